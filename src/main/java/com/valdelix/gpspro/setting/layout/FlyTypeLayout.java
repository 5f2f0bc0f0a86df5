/*
 * Edits the flight limits (distance, height and return height) plus a beginner mode, and sends
 * them when the panel is closed. initData loads a SettingBean from mACache or builds defaults,
 * sizes the three seek bars and fills them through onDataSetChanged. After that, every bar change
 * updates the bean in onProgressChanged, and the check box locks and resets the bars. Closing
 * writes the values to SPUtils and subscribes a VisonSaveDataConsumer to an RxThread observable.
 * The popup closes when that stream ends or fails, or on SETTING_SAVE_DATA_SUCCESS, which alone
 * stores the bean in mACache.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.bean.SettingBean;
import com.valdelix.gpspro.constant.CacheConstants;
import com.valdelix.gpspro.constant.StatusConstants;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxThread;
import com.valdelix.gpspro.thread.vison.VisonSaveDataConsumer;
import com.valdelix.gpspro.utils.ToastUtils;
import com.valdelix.gpspro.view.dialog.TipDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class FlyTypeLayout extends BaseLayout implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * SPUtils keys that the close handler writes the four values under.
     */
    public static final String UPDATE_BACKHEIGHT
            = "UPDATE_BACKHEIGHT";
    public static final String UPDATE_HEIGHT
            = "UPDATE_HEIGHT";
    public static final String UPDATE_DISTANCE
            = "UPDATE_DISTANCE";
    public static final String UPDATE_BEGINNER
            = "UPDATE_BEGINNER";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ck_beginner)
    CheckBox ckBeginner;
    @BindView(R.id.sb_distance)
    SeekBar sbDistance;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.sb_height)
    SeekBar sbHeight;
    @BindView(R.id.tv_height)
    Button tvHeight;
    @BindView(R.id.sb_return)
    SeekBar sbReturn;
    @BindView(R.id.tv_return)
    Button tvReturn;

    /**
     * Each bar's progress is its value minus the matching minimum, so a default of 30 with a
     * minimum of 20 sits at progress 10.
     */
    private int mBackHeightDefault = 30;
    private int mDistanceDefault = 30;
    private int mHeightDefault = 30;
    private int mDistanceMin = 20;
    private int mHeightMin = 20;
    private int mBackHeightMin = 20;


    private VisonSaveDataConsumer mSaveDataConsumer;
    private SettingBean mSettingBean;
    private Disposable mSaveDataDisposable;
    private LoadingPopupView mLoadingPopupView;
    /**
     * Confirmation shown when the height bar is released above progress 100.
     */
    private TipDialog dialog;


    TipDialog.onBtnClickListener onBtnClickListener = new TipDialog.onBtnClickListener() {
        @Override
        public void onCancel(View v) {
            // Cancel puts the height back to the default: progress 30 - 20 = 10, which
            // onProgressChanged turns back into 30 in both the bean and the label.
            dialog.dismiss();
            sbHeight.setProgress(mHeightDefault - mHeightMin);
        }

        @Override
        public void onAgree(View v) {
            dialog.dismiss();
        }
    };


    public FlyTypeLayout(Context context) {
        super(context);
    }

    public FlyTypeLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }


    @Override
    public void initData() {
        super.initData();
        LogUtils.d("initData");

        // Settings are cached under VIDEO_INFO. When none are cached, defaults are built with
        // beginner off.
        mSettingBean = (SettingBean) mACache.getAsObject(CacheConstants.VIDEO_INFO, null);
        if (mSettingBean == null) {
            mSettingBean = new SettingBean();
            mSettingBean.setBeginner(false);
            mSettingBean.setDistance(mDistanceDefault);
            mSettingBean.setHeight(mHeightDefault);
            mSettingBean.setBackHeight(mBackHeightDefault);
        }
        dialog = new TipDialog(getContext());
        dialog.setOnBtnClickListener(onBtnClickListener);
        // With the minimum of 20 added, distance runs from 20 to 5200, height from 20 to 500 and
        // return height from 20 to 120.
        sbDistance.setMax(5180);
        sbHeight.setMax(480);
        sbReturn.setMax(100);
        // Listeners are attached before onDataSetChanged, so the first setProgress and setChecked
        // calls also update the labels and the bean.
        sbDistance.setOnSeekBarChangeListener(this);
        sbHeight.setOnSeekBarChangeListener(this);
        sbReturn.setOnSeekBarChangeListener(this);
        ckBeginner.setOnCheckedChangeListener(this);
        onDataSetChanged();
    }

    @Override
    public int getResId() {
        return R.layout.setting_param;
    }

    private boolean isSend = false;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value;
        switch (seekBar.getId()) {
            case R.id.sb_distance:
                value = progress + mDistanceMin;
                // Values up to 5000 are shown as they are, 5001 to 5180 all show 5000, and 5181 to
                // 5200 show the unlimited text in a smaller size. For example, progress 5170 gives
                // 5190 and shows as unlimited, while the bean still gets 5190.
                if (value > 5000) {
                    if (value > 5180) {
                        tvDistance.setTextSize(12);
                        tvDistance.setText(getContext().getString(R.string.unlimited));
                    } else {
                        tvDistance.setTextSize(15);
                        tvDistance.setText(String.valueOf(5000));
                    }
                } else {
                    tvDistance.setTextSize(15);
                    tvDistance.setText(String.valueOf(value));
                }
                mSettingBean.setDistance(value);
                break;
            case R.id.sb_height:
                value = progress + mHeightMin;
                tvHeight.setText(String.valueOf(value));
                mSettingBean.setHeight(value);
                break;
            case R.id.sb_return:
                value = progress + mBackHeightMin;
                tvReturn.setText(String.valueOf(value));
                mSettingBean.setBackHeight(value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the height bar asks for confirmation, once per release; progress above 100 means a
        // height above 120.
        if (seekBar.getId() == R.id.sb_height && seekBar.getProgress() > 100) {
            dialog.show();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The bars are disabled first, then reset to the defaults if beginner is on; setProgress
        // still works on a disabled bar. Unchecking re-enables the bars but keeps their current
        // values.
        setEnabled(isChecked);
        setBeginnerPro(isChecked);
        mSettingBean.setBeginner(isChecked);
    }

    private void setEnabled(boolean isChecked) {
        sbDistance.setEnabled(!isChecked);
        sbHeight.setEnabled(!isChecked);
        sbReturn.setEnabled(!isChecked);
    }

    /**
     * Resets the seek bars to the beginner defaults.
     */
    private void setBeginnerPro(boolean isChecked) {
        if (!isChecked)
            return;
        sbDistance.setProgress(mDistanceDefault - mDistanceMin);
        sbHeight.setProgress(mHeightDefault - mHeightMin);
        sbReturn.setProgress(mBackHeightDefault - mBackHeightMin);
    }


    private void dispose() {
        RxThread.getInstance().dispose(mSaveDataDisposable);
    }

    private void onDataSetChanged() {
        // setChecked fires onCheckedChanged only when the state changes. For a beginner bean the
        // bars are not set from the bean; the checked listener, when it fires, applies the
        // defaults instead.
        ckBeginner.setChecked(mSettingBean.isBeginner());
        if (!mSettingBean.isBeginner()) {
            sbDistance.setProgress(mSettingBean.getDistance() - mDistanceMin);
            sbHeight.setProgress(mSettingBean.getHeight() - mHeightMin);
            sbReturn.setProgress(mSettingBean.getBackHeight() - mBackHeightMin);
        }
    }

    /**
     * The SPUtils writes happen before any send result is known, so they hold the last values
     * attempted even when the send fails.
     */
    @OnClick(R.id.iv_close)
    public void onClick() {
        // The values go to SP first, then are sent. ACache is updated only after
        // SETTING_SAVE_DATA_SUCCESS arrives in onNotifyStatus.
        loadShow();
        //保存控制指令至SP

        SPUtils.getInstance(getContext()).put(UPDATE_DISTANCE
                , mSettingBean.getDistance());
        SPUtils.getInstance(getContext()).put(UPDATE_HEIGHT
                , mSettingBean.getHeight());
        SPUtils.getInstance(getContext()).put(UPDATE_BACKHEIGHT
                , mSettingBean.getBackHeight());
        SPUtils.getInstance(getContext()).put(UPDATE_BEGINNER
                , mSettingBean.isBeginner());


        // A new consumer is made on each close and holds the bean to send. Its being non-null is
        // also what onNotifyStatus checks.
        mSaveDataConsumer = new VisonSaveDataConsumer();
        mSaveDataConsumer.setSettingBean(mSettingBean);

        // The subscription is kept so that dispose can stop it. The error and completion handlers
        // both close the panel without writing mACache or showing the toast.
        mSaveDataDisposable = RxThread.getInstance().getObservable(1L, 3L, 0L, 800L)
                .subscribe(mSaveDataConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dispose();
                        loadDismiss();
                        popupView.dismiss();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dispose();
                        loadDismiss();
                        popupView.dismiss();
                    }
                });
    }

    private void loadShow() {
        // A new loading popup is built on every close, and only the latest one is kept for
        // loadDismiss.
        mLoadingPopupView = new XPopup.Builder(getContext()).asLoading();
        mLoadingPopupView.show();
    }

    private void loadDismiss() {
        // Several paths call this, so it does nothing when no popup was shown or the popup is
        // already closed.
        if (mLoadingPopupView != null && mLoadingPopupView.isShow())
            mLoadingPopupView.dismiss();
    }

    @Override
    public <T> void onNotifyStatus(int status, T data) {
        super.onNotifyStatus(status, data);
        if (status == StatusConstants.SETTING_SAVE_DATA_SUCCESS) {
            // mSaveDataConsumer is non-null only after close has been pressed and before
            // onDestroy. The status at any other time is ignored.
            if (mSaveDataConsumer != null) {
                //保存信息至 ACache
                mACache.put(CacheConstants.VIDEO_INFO, mSettingBean);
                dispose();
                loadDismiss();
                popupView.dismiss();
                ToastUtils.showShortSafe(R.string.save_success);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any send still running, and clearing the consumer makes later
        // SETTING_SAVE_DATA_SUCCESS notifications a no-op.
        dispose();
        mSaveDataConsumer = null;
    }
}

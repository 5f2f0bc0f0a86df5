/*
 * A popup page that picks one of three speeds. The choice is kept as an index in the static
 * SPEED_TAG, so it survives reopening the page. initData reselects the stored index. A
 * speed-button click first selects that button through setBg, which stores the new index, and then
 * posts that speed's code on RxBus. The close button dismisses the popup.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxBus;

public class PlaneSpeedLayout extends BaseLayout implements SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.btn_30)
    Button btn30;
    @BindView(R.id.btn_60)
    Button btn60;
    @BindView(R.id.btn_100)
    Button btn100;
    @BindView(R.id.layout_sp)
    LinearLayout layoutSp;

    /**
     * Holds 0, 1 or 2 for btn30, btn60 and btn100. It is static, so all instances share it and
     * initData reads it on each opening.
     */
    public static int SPEED_TAG = 0;
    public static final int SPEED_30 = 6030;
    public final static int SPEED_60 = 6060;
    public final static int SPEED_100 = 6100;


    public PlaneSpeedLayout(Context context) {
        super(context);
    }

    public PlaneSpeedLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();

        setBg(SPEED_TAG);
    }

    /**
     * Marks exactly one button as selected and records the tag. Any tag other than 0 or 1 falls to
     * the last branch. For example, setBg(5) selects btn100 but stores 5, and a later initData
     * then repeats the same result.
     */
    public void setBg(int tag) {
        if (tag == 0) {
            btn30.setSelected(true);
            btn60.setSelected(false);
            btn100.setSelected(false);

        } else if (tag == 1) {
            btn30.setSelected(false);
            btn60.setSelected(true);
            btn100.setSelected(false);
        } else {
            btn30.setSelected(false);
            btn60.setSelected(false);
            btn100.setSelected(true);
        }
        // Stored after the views change, so the index always matches what is shown.
        SPEED_TAG = tag;
    }

    /**
     * The index given to setBg and the code posted must stay paired: 0 with SPEED_30, 1 with
     * SPEED_60, and 2 with SPEED_100.
     */
    @OnClick({R.id.iv_close, R.id.btn_30, R.id.btn_60, R.id.btn_100})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                popupView.dismiss();
                break;

            case R.id.btn_30:
                // Example: tapping btn30 selects it, deselects the other two, sets SPEED_TAG to 0,
                // and then posts SPEED_30.
                setBg(0);
                RxBus.getInstance().post(SPEED_30);
                break;

            case R.id.btn_60:
                setBg(1);
                RxBus.getInstance().post(SPEED_60);
                break;

            case R.id.btn_100:
                setBg(2);
                RxBus.getInstance().post(SPEED_100);
                break;
        }
    }

    @Override
    public int getResId() {
        return R.layout.setting_flysudu;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}

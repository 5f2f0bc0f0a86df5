/*
 * Full-screen popup with a list of page icons and a content frame. On create it fills the list,
 * registers one page object per type with SettingFactory and shows page 0. Tapping an icon moves
 * the selection mark and asks the factory to swap the frame's content. dismiss tears the pages
 * down through SettingFactory.onDestroy before closing, and status passed to setNotifyStatus
 * reaches only the page currently on screen.
 */
package com.valdelix.gpspro.setting;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.layout.CompassLayout;
import com.valdelix.gpspro.setting.layout.ControllerLayout;
import com.valdelix.gpspro.setting.layout.FindDroneLayout;
import com.valdelix.gpspro.setting.layout.FlyTypeLayout;
import com.valdelix.gpspro.setting.layout.GyroCalibrationLayout;
import com.valdelix.gpspro.setting.layout.HelperLayout;
import com.valdelix.gpspro.setting.layout.PTZLayout;
import com.valdelix.gpspro.setting.layout.PlaneSpeedLayout;
import com.valdelix.gpspro.setting.layout.SetRecordLayout;
import com.valdelix.gpspro.utils.ScreenUtils;
import com.valdelix.gpspro.utils.VUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingPopupView extends CenterPopupView {

    /**
     * Icon order must match SetLayoutType positions 0 to 8, because a tapped row's index is passed
     * straight to SettingFactory.replace; reordering one without the other shows the wrong page.
     */
    private Integer[] array = {R.drawable.img_setplane, R.drawable.img_settuoluo, R.drawable.img_setzhinan, R.drawable.img_setsudu,
            R.drawable.img_setjilu, R.drawable.img_setyaokongqi, R.drawable.img_helper_line, R.drawable.img_pzt, R.drawable.img_find_drone};

    private List<SettingBean> mData;
    private Adapter mAdapter;
    private RecyclerView mRvFunction;
    private LinearLayout mLayout;
    private FrameLayout mFrameLayout;


    public SettingPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        // Both limits are the screen's pixel size, so the popup may cover the whole screen.
        return ScreenUtils.getPxWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return ScreenUtils.getPxHeight(getContext());
    }

    @Override
    protected void onCreate() {

        super.onCreate();
        initView();

    }

    private void initView() {
        mLayout = findViewById(R.id.setting_layout);
        mRvFunction = findViewById(R.id.rv_setting_function);
        mFrameLayout = findViewById(R.id.fl_setting_content);

        // Translucent black behind the list and content.
        mLayout.setBackgroundColor(Color.parseColor("#98000000"));
        mRvFunction.setLayoutManager(new LinearLayoutManager(getContext()));
        mData = new ArrayList<>();

        for (int i = 0; i < array.length; i++) {
            SettingBean bean = new SettingBean();
            bean.setRes(array[i]);

            // Only the first icon starts selected, which matches the setChildLayout(0) call below.
            if (i == 0) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
            mData.add(bean);
        }
        mAdapter = new Adapter(mData);
        mRvFunction.setAdapter(mAdapter);


        // Each add replaces the static map entry, so this popup's instances are used. Because
        // mOldLayout is empty or points at an earlier instance, the first replace inflates afresh.
        SettingFactory.add(SetLayoutType.FlyType, new FlyTypeLayout(getContext(), this));
        SettingFactory.add(SetLayoutType.GyroCalibration, new GyroCalibrationLayout(getContext(), this));
        SettingFactory.add(SetLayoutType.Compress, new CompassLayout(getContext(), this));
        SettingFactory.add(SetLayoutType.PlaneSpeed, new PlaneSpeedLayout(getContext(), this));
        SettingFactory.add(SetLayoutType.SetRecord, new SetRecordLayout(getContext(), this));
        SettingFactory.add(SetLayoutType.Controller, new ControllerLayout(getContext(), this));
        SettingFactory.add(SetLayoutType.Helper, new HelperLayout(getContext(), this));
        SettingFactory.add(SetLayoutType.PZT, new PTZLayout(getContext(), this));
        SettingFactory.add(SetLayoutType.FIND, new FindDroneLayout(getContext(), this));
        setChildLayout(0);
        // This fires for the icon view registered through addOnClickListener in convert, not for
        // taps elsewhere on the row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every other flag so exactly one icon is highlighted, then redraws the
                // whole list before switching the page.
                for (int j = 0; j < mData.size(); j++) {
                    if (position == j) {
                        mData.get(j).setSelected(true);
                    } else {
                        mData.get(j).setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                setChildLayout(position);
            }
        });
    }

    public void setChildLayout(int position) {
        SettingFactory.replace(position, mFrameLayout);
    }

    /**
     * Pages not on screen get nothing; they read their data again in initData when they are next
     * inflated.
     */
    public <T> void setNotifyStatus(int status, T data) {
        SettingFactory.onNotifyStatus(status, data);
    }

    @Override
    public void dismiss() {
        // Pages are torn down first, so the current one gets onDestroy while the popup's views
        // still exist.
        SettingFactory.onDestroy();
        super.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_setting_layout;
    }

    private class Adapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

        public Adapter(@Nullable List<SettingBean> data) {
            super(R.layout.item_setting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SettingBean item) {
            CustomButton button = helper.getView(R.id.iv_setting);
            helper.setImageResource(R.id.iv_setting, item.getRes());
            // The selected icon is drawn with a cyan status; the others get the unselected look.
            VUtils.setStatus(item.isSelected(), button, "#00FFFF");
            helper.addOnClickListener(R.id.iv_setting);
        }
    }


}

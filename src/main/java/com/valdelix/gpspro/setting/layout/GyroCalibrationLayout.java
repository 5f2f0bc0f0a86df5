/*
 * Works as a one-shot trigger: checking the box posts LEVEL_CALIBRATION on RxBus and closes the
 * popup. The box is unchecked again at setup and on destroy.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxBus;

public class GyroCalibrationLayout extends BaseLayout implements CompoundButton.OnCheckedChangeListener {

    public static final int LEVEL_CALIBRATION = 1000;

    @BindView(R.id.tuoluo_check)
    CheckBox gyroCalibration;

    public GyroCalibrationLayout(Context context) {
        super(context);
    }

    public GyroCalibrationLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();
        // The box is unchecked before the listener is attached, so setup never posts. Unchecking
        // later posts nothing either, because only true is acted on.
        gyroCalibration.setChecked(false);
        gyroCalibration.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            RxBus.getInstance().post(LEVEL_CALIBRATION);
            popupView.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unchecks now and again 200 ms later. Each change reaches onCheckedChanged with false and
        // so posts nothing.
        gyroCalibration.postDelayed(new Runnable() {
            @Override
            public void run() {
                gyroCalibration.setChecked(false);
            }
        }, 200L);
        gyroCalibration.setChecked(false);
    }


    @OnClick(R.id.iv_close)
    public void onClick() {
        popupView.dismiss();
    }

    @Override
    public int getResId() {
        return R.layout.setting_tuoluo;
    }
}

/*
 * A popup page offering PTZ commands. initData unchecks both check boxes and then attaches all the
 * listeners. Toggling the calibration box, or tapping the roll or pitch button, posts that
 * action's code on RxBus and dismisses the popup. Checking the resume box writes reset values
 * straight into PTZConsumer's static state and dismisses. The close button only dismisses.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.PTZConsumer;
import com.valdelix.gpspro.thread.RxBus;

/**
 * PTZ 设置页
 */
public class PTZLayout extends BaseLayout {

    //云台校准消息
    public static final int PTZ_CALIBRATION = 301;
    /**
     * Bare codes, like PTZ_CALIBRATION. They tell a subscriber which action was chosen and carry
     * no value with them.
     */
    public static final int PTZ_ROLL = 302;
    public static final int PTZ_PITCH = 303;

    @BindView(R.id.iv_close)
    ImageButton ivClose;
    @BindView(R.id.cb_pzt)
    CheckBox cbPzt;
    @BindView(R.id.btn_roll)
    ImageView btnRoll;
    @BindView(R.id.btn_pitch)
    ImageView btnPitch;
    @BindView(R.id.cb_resume)
    CheckBox cbResume;


    public PTZLayout(Context context) {
        super(context);
    }

    public PTZLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();

        // Both boxes start unchecked on each setup, so after initData the first toggle of either
        // box is always to checked.
        cbPzt.setChecked(false);
        cbResume.setChecked(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        cbPzt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RxBus.getInstance().post(PTZ_CALIBRATION);
                popupView.dismiss();
            }
        });

        btnRoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action ends with dismiss, so one opening of the page issues one command at
                // most.
                RxBus.getInstance().post(PTZ_ROLL);
                popupView.dismiss();
            }
        });

        btnPitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RxBus.getInstance().post(PTZ_PITCH);
                popupView.dismiss();
            }
        });

        cbResume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the change to checked does anything. It sets the PTZ data to 0 and both
                // trims to 128, with the trims assigned before setPTZTrim is called. Unlike the
                // other controls, this goes to PTZConsumer directly rather than through RxBus.
                if (isChecked) {
                    PTZConsumer.setPTZData(0);
                    PTZConsumer.PTZ_ROLL_TRIM = 128;
                    PTZConsumer.PTZ_PITCH_TRIM = 128;
                    PTZConsumer.setPTZTrim();
                    popupView.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getResId() {
        return R.layout.setting_ptz_layout;
    }

}

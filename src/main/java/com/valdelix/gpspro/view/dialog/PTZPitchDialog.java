/*
 * Wraps a full-screen PopupWindow with two buttons. Each press plays a click sound, moves the
 * pitch trim in PTZConsumer's static fields down or up by PTZ_TRIM_VALUE, clamps it to the min and
 * max trim, and calls setPTZTrim to apply it. Because the trim lives in PTZConsumer and not in
 * this object, it persists across instances. An optional ImageView is shown with the popup and
 * hidden again by dismiss.
 */
package com.valdelix.gpspro.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.SoundPoolUtil;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.thread.PTZConsumer;

public class PTZPitchDialog {
    private ImageView mImageView;
    private View contentView;
    private CustomButton reduceBtn;
    private CustomButton addBtn;

    private PopupWindow popupWindow;

    /**
     * mImageView may be null, in which case show and dismiss only handle the popup.
     */
    public PTZPitchDialog(Context context, ImageView mImageView) {
        this.mImageView = mImageView;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ptz_pitch, null);
        reduceBtn = contentView.findViewById(R.id.reduce_btn);
        addBtn = contentView.findViewById(R.id.add_btn);
        // Match-parent size with focusable true makes the popup cover the screen and take focus,
        // so a tap outside the buttons lands on contentView.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Background taps close through dismiss, so the indicator image is hidden as well.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.play(AppUtils.getApplicationContext(), R.raw.btn_trim_click);
                // Clamped after subtracting: with min trim M and the trim at M plus half a step,
                // one press would go below M and is set to M instead.
                PTZConsumer.PTZ_PITCH_TRIM -= PTZConsumer.PTZ_TRIM_VALUE;
                if (PTZConsumer.PTZ_PITCH_TRIM < PTZConsumer.PTZ_MIN_TRIM) {
                    PTZConsumer.PTZ_PITCH_TRIM = PTZConsumer.PTZ_MIN_TRIM;
                }
                // Runs after clamping on every press, even when the value was already at the limit
                // and did not change.
                PTZConsumer.setPTZTrim();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.play(AppUtils.getApplicationContext(), R.raw.btn_trim_click);
                PTZConsumer.PTZ_PITCH_TRIM += PTZConsumer.PTZ_TRIM_VALUE;
                if (PTZConsumer.PTZ_PITCH_TRIM > PTZConsumer.PTZ_MAX_TRIM) {
                    PTZConsumer.PTZ_PITCH_TRIM = PTZConsumer.PTZ_MAX_TRIM;
                }
                PTZConsumer.setPTZTrim();
            }
        });

    }

    /**
     * Anchored below view, but the popup's own size still fills the screen.
     */
    public void show(View view) {
        popupWindow.showAsDropDown(view);
        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
        if (mImageView != null) {
            mImageView.setVisibility(View.GONE);
        }
    }
}

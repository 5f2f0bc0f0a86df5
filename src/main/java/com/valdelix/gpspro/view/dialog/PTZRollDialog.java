/*
 * Wraps a full-screen PopupWindow whose two buttons step the roll trim, held in PTZConsumer's
 * static fields, down or up by PTZ_TRIM_VALUE. Each press plays a click sound, keeps the trim
 * between the min and max trim and calls setPTZTrim to apply it. Since the value lives in
 * PTZConsumer, it persists across instances. An optional ImageView is shown while the popup is
 * open and hidden by dismiss.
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

public class PTZRollDialog {
    private ImageView mImageView;
    private View contentView;
    private CustomButton reduceBtn;
    private CustomButton addBtn;

    private PopupWindow popupWindow;

    /**
     * The image view may be null; show and dismiss then only open and close the popup.
     */
    public PTZRollDialog(Context context, ImageView mImageView) {
        this.mImageView = mImageView;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ptz_roll, null);
        reduceBtn = contentView.findViewById(R.id.reduce_btn);
        addBtn = contentView.findViewById(R.id.add_btn);
        // Filling the screen with a focusable popup lets a tap anywhere outside the buttons reach
        // contentView.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Closing through dismiss here also hides the indicator image, which a bare popup dismiss
        // would not do.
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
                // Clamped after subtracting: if a step would take the roll trim below
                // PTZ_MIN_TRIM, it is set to PTZ_MIN_TRIM instead.
                PTZConsumer.PTZ_ROLL_TRIM -= PTZConsumer.PTZ_TRIM_VALUE;
                if (PTZConsumer.PTZ_ROLL_TRIM < PTZConsumer.PTZ_MIN_TRIM) {
                    PTZConsumer.PTZ_ROLL_TRIM = PTZConsumer.PTZ_MIN_TRIM;
                }
                PTZConsumer.setPTZTrim();
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.play(AppUtils.getApplicationContext(), R.raw.btn_trim_click);
                PTZConsumer.PTZ_ROLL_TRIM += PTZConsumer.PTZ_TRIM_VALUE;
                if (PTZConsumer.PTZ_ROLL_TRIM > PTZConsumer.PTZ_MAX_TRIM) {
                    PTZConsumer.PTZ_ROLL_TRIM = PTZConsumer.PTZ_MAX_TRIM;
                }
                // Called on every press, even when the clamp leaves the value unchanged at
                // PTZ_MAX_TRIM.
                PTZConsumer.setPTZTrim();
            }
        });
    }

    /**
     * Anchored below view, but the popup's match-parent size still covers the screen.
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

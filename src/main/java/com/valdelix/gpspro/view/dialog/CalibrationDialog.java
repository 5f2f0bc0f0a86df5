/*
 * Shows a styled calibration prompt whose title, message, side icon and picture are chosen by the
 * integer type given to the constructor. The views are inflated and filled in onCreate, so nothing
 * is built until the dialog is first shown. Types 1 and 2 also start a frame animation, type 3
 * shows its image without starting one, and any other type leaves the layout as inflated. setTitle
 * and setMessage can overwrite the text afterwards.
 */
package com.valdelix.gpspro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.gpspro.R;

public class CalibrationDialog extends Dialog {

    /**
     * Kept from the constructor and used in onCreate to inflate the layout.
     */
    private Context context;

    private TextView tvMessage;
    private ImageView imageAnim;
    private TextView tvTitle;
    /**
     * Read only in onCreate to pick one of three contents; values other than 1, 2 and 3 pick none,
     * so no title, message or image is set.
     */
    private int type;/* 1 -> calibration level; 2 -> cal vertical; 3 -> level tip*/

    public CalibrationDialog(@NonNull Context context, int type) {
        super(context, R.style.calibrationDialog);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_calibation, null);
        setContentView(contentView);

        tvMessage =  contentView.findViewById(R.id.tv_message);
        imageAnim = contentView.findViewById(R.id.image_anim);
        tvTitle = contentView.findViewById(R.id.tv_title);
        if (type == 1) {
            Drawable drawableTemp = getContext().getResources().getDrawable(R.drawable.ic_cal_tip_1);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // intrinsic size before it goes to the left of the message.
            drawableTemp.setBounds(0, 0, drawableTemp.getIntrinsicWidth(), drawableTemp.getIntrinsicHeight());
            tvMessage.setCompoundDrawables(drawableTemp, null, null, null);
            // The animation-list resource is cast to AnimationDrawable and started right after
            // being set, because the frames do not run by themselves.
            imageAnim.setImageResource(R.drawable.anim_list_cal_level);
            ((AnimationDrawable) imageAnim.getDrawable()).start();
            tvTitle.setText(R.string.calibration_title_level);
            tvMessage.setText(R.string.calibration_message_level);
        }else if(type==2){
            Drawable drawableTemp = getContext().getResources().getDrawable(R.drawable.ic_cal_tip_2);
            drawableTemp.setBounds(0, 0, drawableTemp.getIntrinsicWidth(), drawableTemp.getIntrinsicHeight());
            tvMessage.setCompoundDrawables(drawableTemp, null, null, null);
            imageAnim.setImageResource(R.drawable.anim_list_cal_vertical);
            ((AnimationDrawable) imageAnim.getDrawable()).start();
            tvTitle.setText(R.string.calibration_title_vartical);
            tvMessage.setText(R.string.calibration_message_vartical);

        }else if (type == 3) {
            Drawable drawableTemp = getContext().getResources().getDrawable(R.drawable.ic_cal_tip_1);
            drawableTemp.setBounds(0, 0, drawableTemp.getIntrinsicWidth(), drawableTemp.getIntrinsicHeight());
            tvMessage.setCompoundDrawables(drawableTemp, null, null, null);
            // Unlike types 1 and 2, nothing is started here, so this image is shown as set.
            imageAnim.setImageResource(R.drawable.ic_cal_level_3);
            tvTitle.setText(R.string.level_title);
            tvMessage.setText(R.string.level_message);

        }

    }

    /**
     * Overloads Dialog.setTitle for a String; the text views stay null until onCreate runs, so a
     * call made before the first show is dropped.
     */
    public void setTitle(String str) {
        if (tvTitle != null) {
            tvTitle.setText(str);
        }
    }

    /**
     * Same rule as setTitle: it has no effect until onCreate has found the message view.
     */
    public void setMessage(String str) {
        if (tvMessage != null) {
            tvMessage.setText(str);
        }
    }
}

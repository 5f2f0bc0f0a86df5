package com.valdelix.baselibrary.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * The app's image button; its active state is drawn with a colour filter (VUtils.setStatus).
 */
public class CustomButton extends AppCompatImageButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

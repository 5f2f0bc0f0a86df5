/*
 * Extends ViewUtils with helpers that show an ImageButton as on or off by tinting it. The tint
 * goes on the image drawable when one is set, otherwise on the background. Turning off clears the
 * filter on the target chosen by that same rule.
 */
package com.valdelix.gpspro.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageButton;

import com.valdelix.baselibrary.utils.ViewUtils;

/**
 *
 * 设置ViewUtils 的工具类
 *
 */

public class VUtils extends ViewUtils {

    /**
     * 控制ImageButton的选中状态
     * active,       是否是选中状态，true表示选中状态，false表示关闭状态
     * imageButton,  控制的主页按钮
     */
    public static void setStatus(boolean active, ImageButton imageButton) {
        if (imageButton == null) {
            return;
        }
        if (active) {
            if (imageButton.getDrawable() != null) {
                imageButton.setColorFilter(Color.parseColor("#31FF6F"));
            } else if (imageButton.getBackground() != null) {
                // SRC_ATOP tints only the pixels the background already draws, keeping its shape
                // and transparency.
                imageButton.getBackground().setColorFilter(
                        Color.parseColor("#31FF6F"),
                        PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (imageButton.getDrawable() != null) {
                imageButton.clearColorFilter();
            } else if (imageButton.getBackground() != null) {
                imageButton.getBackground().clearColorFilter();

            }
        }
    }

    /**
     * 控制ImageButton的选中状态
     * active,       是否是选中状态，true表示选中状态，false表示关闭状态
     * im,           控制的主页按钮
     * color,        选中状态时使用的颜色
     */
    public static void setStatus(boolean active, ImageButton im, String color) {
        // Unlike the two-argument form, this one has no null check, and color goes to
        // Color.parseColor, which throws IllegalArgumentException for strings it cannot parse.
        if (active) {
            if (im.getDrawable() != null) {
                im.setColorFilter(Color.parseColor(color));
            } else if (im.getBackground() != null) {
                im.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (im.getDrawable() != null) {
                im.clearColorFilter();
            } else if (im.getBackground() != null) {
                im.getBackground().clearColorFilter();
            }
        }
    }

}

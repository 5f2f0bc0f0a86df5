/*
 * Puts an activity's or dialog's window into sticky immersive full screen with a transparent
 * status bar, hiding the status and navigation bars while content is laid out beneath them. Both
 * methods apply the same flags. They do nothing when isFull is false or below Lollipop, so passing
 * false does not undo earlier flags.
 */
package com.valdelix.gpspro.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 
 * 使设置是全屏的
 * 
 */

public class FullUtils {

    public static void setFull(boolean isFull, Activity activity) {
        if (isFull && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // setStatusBarColor needs API 21, which the Lollipop check guarantees.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setDialogFull(boolean isFull, Window window) {
        if (isFull && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}

/*
 * Null-tolerant visibility check: false for a null view and for INVISIBLE or GONE.
 */
package com.valdelix.baselibrary.utils;

import android.view.View;

public class ViewUtils {

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}

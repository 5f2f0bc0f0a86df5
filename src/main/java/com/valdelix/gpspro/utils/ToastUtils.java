/*
 * Shows short or long toasts with the application context, either at once or by posting to the
 * main thread.
 */
package com.valdelix.gpspro.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valdelix.baselibrary.utils.AppUtils;

/**
 * Toasts; the Safe ones may be called from any thread.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so show posts each Safe toast there whatever thread calls it.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the toast on the calling thread, unlike the Safe ones, so it needs a thread with a
     * Looper, normally the main one.
     */
    public static void showShort(CharSequence text) {
        Toast.makeText(AppUtils.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortSafe(final int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(final int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    private static void show(final int resId, final int duration) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppUtils.getApplicationContext(), resId, duration).show();
            }
        });
    }
}

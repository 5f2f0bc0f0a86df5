/*
 * Logs to android.util.Log at four levels under one fixed tag; each level turns its arguments into
 * one message with join.
 */
package com.valdelix.baselibrary.utils;

import android.util.Log;

/**
 * Debug log with the caller's values joined by spaces.
 */
public class LogUtils {
    private static final String TAG = "gpspro";

    public static void d(Object... values) {
        Log.d(TAG, join(values));
    }

    public static void i(Object... values) {
        Log.i(TAG, join(values));
    }

    public static void e(Object... values) {
        Log.e(TAG, join(values));
    }

    public static void print(Object... values) {
        Log.v(TAG, join(values));
    }

    private static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) sb.append(' ');
            // A Throwable becomes its full stack trace text and anything else goes through
            // String.valueOf, so null prints "null"; e.g. e("open", ex) logs "open " followed by
            // the trace. No arguments log an empty message.
            sb.append(value instanceof Throwable ? Log.getStackTraceString((Throwable) value) : String.valueOf(value));
        }
        return sb.toString();
    }
}

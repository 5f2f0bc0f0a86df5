package com.valdelix.baselibrary.utils;

import android.content.Context;

import com.valdelix.baselibrary.base.BaseApplication;

import java.util.Locale;

public class AppUtils {

    public static Context getApplicationContext() {
        return BaseApplication.getContext();
    }

    /**
     * True when the phone's language is Chinese; the map then uses the Gaode backend.
     */
    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}

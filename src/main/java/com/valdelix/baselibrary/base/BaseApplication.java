package com.valdelix.baselibrary.base;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Keeps the application context and the folder where photos and videos are saved.
 */
public class BaseApplication extends Application {
    private static Context mContext;

    /**
     * Set by initMainSaveFilePath once storage permission is granted.
     */
    public static String SAVE_PATH;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    public static Context getContext() {
        return mContext;
    }

    public void initMainSaveFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "GPSPro");
        dir.mkdirs();
        SAVE_PATH = dir.getPath();
    }
}

package com.valdelix.baselibrary.egl.manager;

import android.content.Context;

import com.valdelix.baselibrary.egl.filter.type.FilterType;

/**
 * Shared state of the picture pipeline: what the picture tools set, which the renderer shows and
 * the recorder records.
 */
public class ParamsManager {
    public static Context context;
    public static volatile FilterType filterType = FilterType.SOURCE;
    public static volatile boolean isVR;
    public static volatile float scale = 1f;
    public static volatile float translationX;
    public static volatile float translationY;
    /**
     * Corners bottom-left, bottom-right, top-left, top-right, as a triangle strip samples them.
     */
    public static volatile float[] texCoord = {0, 1, 1, 1, 0, 0, 1, 0};

    /**
     * Back to the plain picture, for a new screen.
     */
    public static void reset() {
        filterType = FilterType.SOURCE;
        isVR = false;
        scale = 1f;
        translationX = 0;
        translationY = 0;
        texCoord = new float[]{0, 1, 1, 1, 0, 0, 1, 0};
    }
}

package com.valdelix.baselibrary.egl.manager;

import android.content.Context;

/**
 * Shared state of the picture pipeline.
 */
public class ParamsManager {
    public static Context context;
}

package com.valdelix.baselibrary.helper;

/**
 * Size of the recorded video.
 */
public class PixelHelper {
    public static int PIXEL_WIDTH = 640;
    public static int PIXEL_HEIGHT = 360;
}

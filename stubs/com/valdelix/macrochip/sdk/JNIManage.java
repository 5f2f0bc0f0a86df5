/*
 * Stand-in for the native vision library (gesture detection and target tracking), which can't be
 * had here. It reads the signs the stand-in drone's camera draws: a gesture is a row of pure white
 * bars (Y 250 and up) across the middle of the picture, two for a V and five for a palm; a target
 * is a block of light grey (Y 225 to 245).
 */
package com.valdelix.macrochip.sdk;

public class JNIManage {

    /**
     * @return 2 for a V, 5 for a palm, -1 when there is no sign
     */
    public static int detectorHand(int width, int height, byte[] yuv) {
        if (yuv == null || yuv.length < width * height) return -1;
        int row = height / 2 * width;
        int bars = 0;
        boolean inBar = false;
        for (int x = 0; x < width; x++) {
            boolean white = (yuv[row + x] & 0xFF) >= 250;
            if (white && !inBar) bars++;
            inBar = white;
        }
        return bars == 2 || bars == 5 ? bars : -1;
    }

    /**
     * Follows the target: writes its box (x, y, width, height) into resultRect. While follow is
     * off it only reports the last box.
     *
     * @return true when the target is lost
     */
    public static boolean setYUVData(byte[] yuv, int width, int height, int[] resultRect, boolean follow, int[] followData) {
        if (!follow) return false;
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = yuv[y * width + x] & 0xFF;
                if (value >= 225 && value <= 245) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return true;
        resultRect[0] = left;
        resultRect[1] = top;
        resultRect[2] = right - left + 1;
        resultRect[3] = bottom - top + 1;
        return false;
    }
}

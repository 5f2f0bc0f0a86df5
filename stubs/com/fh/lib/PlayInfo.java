/*
 * Stand-in for the camera SDK's PlayInfo (com.fh.lib), which can't be had here: the state of the
 * camera stream that the app reads.
 */
package com.fh.lib;

public class PlayInfo {
    /**
     * The camera's firmware version, null until the camera has reported it.
     */
    public static String firmwareVer;
    public static int frameWidth;
    public static int frameHeight;
}

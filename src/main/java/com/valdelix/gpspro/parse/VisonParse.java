/*
 * Decodes a frame by its command byte at index 3, rendered as upper-case hex text, and forwards
 * the results to an AnalysisListener under the type codes declared here. Command 00 is split into
 * fixed-position fields read directly from the whole frame. Every other recognised command passes
 * on the payload unsplit; the payload is the bytes between the four-byte header and the trailing
 * byte.
 */
package com.valdelix.gpspro.parse;

import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.utils.ObjectUtils;

public class VisonParse extends Parse {

    public static final int TYPE_PLANE_V = 4000;
    public static final int TYPE_CONTROL_V = 4001;
    public static final int TYPE_LOCATION = 4002;
    public static final int TYPE_GPS_NUMBER = 4003;
    public static final int TYPE_HEAD_ANGLE = 4004;
    public static final int TYPE_LEVEL_DISTANCE = 4005;
    public static final int TYPE_VERTICAL_DISTANCE = 4006;
    public static final int TYPE_VERTICAL_SPEED = 4007;
    public static final int TYPE_LEVEL_SPEED = 4008;
    public static final int TYPE_PHOTO_VIDEO = 4010;
    public static final int TYPE_SETTING_DATA = 4011;
    public static final int TYPE_DRONE_STATUS = 4012;
    public static final int TYPE_SETTING_STATUS = 4013;
    public static final int TYPE_MOTOR_INFO = 4014;



    /**
     *数据解析
     * @param listener
     * @param data
     */
    public static void parse(AnalysisListener listener, byte[] data) {
        int newBuf = 2 + 1 + 1;
        // A frame needs at least five bytes, the header plus the trailing byte. With exactly five
        // bytes the payload is empty but is still forwarded for commands 01 to 06.
        if (data == null || data.length < newBuf + 1) {
            return;
        }
        byte[] doNewBuf = new byte[data.length - newBuf - 1];
        System.arraycopy(data, newBuf, doNewBuf, 0, doNewBuf.length);
        String commandWords = ObjectUtils.bytesToHexString(new byte[]{data[2 + 1]}).toUpperCase();
        switch (commandWords) {
            case "00":
                // Reads absolute indices 4 through 26 of data rather than the payload, so 27 bytes
                // is the minimum: seven 2-byte values, one 8-byte location and a single GPS count
                // byte. Level speed comes before vertical speed in the frame, even though its type
                // code is higher.
                if (null != listener && data.length >= 27) {
                    listener.data(TYPE_PLANE_V, new byte[]{data[4], data[5]});
                    listener.data(TYPE_CONTROL_V, new byte[]{data[6], data[7]});
                    listener.data(TYPE_LOCATION, new byte[]{data[8], data[9],data[10], data[11],data[12], data[13],data[14], data[15]});
                    listener.data(TYPE_GPS_NUMBER, new byte[]{data[16]});
                    listener.data(TYPE_HEAD_ANGLE, new byte[]{data[17], data[18]});
                    listener.data(TYPE_LEVEL_DISTANCE, new byte[]{data[19], data[20],});
                    listener.data(TYPE_VERTICAL_DISTANCE, new byte[]{data[21], data[22],});
                    listener.data(TYPE_LEVEL_SPEED, new byte[]{data[23], data[24]});
                    listener.data(TYPE_VERTICAL_SPEED, new byte[]{data[25], data[26]});
                }
                break;
            case "01":
                if (null != listener) {
                    listener.data(TYPE_PHOTO_VIDEO, doNewBuf);
                }
                break;
            case "02":
                if (null != listener) {
                    listener.data(TYPE_DRONE_STATUS, doNewBuf);
                }
                break;
            case "03":
                if (null != listener) {
                    listener.data(TYPE_SETTING_DATA, doNewBuf);
                }
                break;
            case "04":
                if (null != listener) {
                    listener.data(TYPE_MOTOR_INFO, doNewBuf);
                }
                break;
            case "05":
                if (null != listener) {
                    listener.data(TYPE_SETTING_STATUS, doNewBuf);
                }
                break;
            case "06":
                if (null != listener) {
                    // Uses the bare code 1000 rather than one of this class's constants, so
                    // listeners must match that literal.
                    listener.data(1000, doNewBuf);

                }
                break;
            default:
                break;
        }
    }


}

/*
 * Splits an incoming frame into typed values and hands each one to an AnalysisListener under the
 * type codes declared here, choosing the fields by the command byte at index 3. Frames have a
 * four-byte header and one trailing byte; check compares that trailing byte against an XOR of the
 * bytes from index 2 on. parse does not call check itself.
 */
package com.valdelix.gpspro.parse;

import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.utils.ObjectUtils;

/**
 *<pre>
 *     desc   :协议解析
 * </pre>
 */
public class LiHuangParse extends Parse {
    public static final int TYPE_PLANE_V = 2000;
    public static final int TYPE_CONTROL_V = 2001;
    public static final int TYPE_LOCATION = 2002;
    public static final int TYPE_GPS_NUMBER = 2003;
    public static final int TYPE_HEAD_ANGLE = 2004;
    public static final int TYPE_DRONE_STATUS = 2012;
    public static final int TYPE_SETTING_STATUS = 2013;
    public static final int TYPE_HEAD_HORIZONTAL_ANGLE = 2015;
    public static final int TYPE_ELEVATION_INFO = 2016;
    public static final int TYPE_SEARCH_PHOTO = 2017;
    public static final int TYPE_SEARCH_VIDEO = 2018;
    public static final int TYPE_INFO_FOLLOW = 2019;
    public static final int TYPE_POINT_FLY = 2020;
    public static final int TYPE_FLY_ALERT = 2021;

    /**
     * 数据解析
     *
     * @param listener
     * @param data
     */
    public static void parse(AnalysisListener listener, byte[] data) {
        if (listener == null) {
            return;
        }
        if (data == null || data.length < (2 + 1 + 1) + 1) {
            return;
        }
        // The payload is everything between the four-byte header and the trailing byte: a 10-byte
        // frame gives a 5-byte payload copied from indices 4 to 8. The length test above
        // guarantees that index 3 exists.
        byte[] doNewBuf = new byte[data.length - (2 + 1 + 1) - 1];
        System.arraycopy(data, 2 + 1 + 1, doNewBuf, 0, doNewBuf.length);
        switch (ObjectUtils.bytesToHexString(new byte[]{data[3]})) {
            case "00":
                // The length guards silently skip a short payload. Command 01 needs 13 bytes: an
                // 8-byte location, a GPS count byte and two 2-byte angles.
                if (doNewBuf.length >= 3) {
                    listener.data(TYPE_PLANE_V, new byte[]{doNewBuf[0]});
                    listener.data(TYPE_CONTROL_V, new byte[]{doNewBuf[1]});
                    listener.data(TYPE_DRONE_STATUS, new byte[]{doNewBuf[2]});
                }
                break;
            case "01":
                if (doNewBuf.length >= 13) {
                    listener.data(TYPE_LOCATION,
                            new byte[]{doNewBuf[0], doNewBuf[1],doNewBuf[2], doNewBuf[3],doNewBuf[4], doNewBuf[5],doNewBuf[6], doNewBuf[7]});
                    listener.data(TYPE_GPS_NUMBER, new byte[]{doNewBuf[8]});
                    listener.data(TYPE_HEAD_ANGLE, new byte[]{doNewBuf[9], doNewBuf[10]});
                    listener.data(TYPE_HEAD_HORIZONTAL_ANGLE, new byte[]{doNewBuf[11], doNewBuf[12] });
                }
                break;
            case "02":
                listener.data(TYPE_ELEVATION_INFO,doNewBuf);
                break;
            case "03":
                //搜索照片
                listener.data(TYPE_SEARCH_PHOTO,doNewBuf);
                break;
            case "04":
                //搜索视频
                listener.data(TYPE_SEARCH_VIDEO,doNewBuf);
                break;
            case "05":
                //告警数据字节不为null 解锁无数据
                listener.data(TYPE_FLY_ALERT,doNewBuf);
                break;
            case "06":
                // Reports the same alert type as command 05 but with null data, so listeners tell
                // the two cases apart by the null argument.
                listener.data(TYPE_FLY_ALERT,null);
                break;
            case "07":
                listener.data(TYPE_INFO_FOLLOW,doNewBuf);
                break;
            case "08":
                listener.data(TYPE_POINT_FLY,doNewBuf);
                break;
            case "0b":
                listener.data(TYPE_SETTING_STATUS, doNewBuf);
                break;
            case "0c":
                break;
            default:
                break;
        }
    }

    /**
     * 数据校验
     *
     * @param data
     * @return
     */
    public static boolean check(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        byte sum = 0x00;
        // Starts at index 2, skipping the first two bytes, and stops before the last byte, which
        // holds the expected XOR. For example, the frame {x, y, 0x01, 0x02, 0x03} gives 0x01 ^
        // 0x02 = 0x03, which matches the last byte, so check returns true.
        for (int i = 2; i < data.length - 1; i++) {
            sum ^= data[i];
        }
        return sum == data[data.length - 1];
    }
}

/*
 * Splits received frames from two protocol variants into typed pieces and hands each piece to an
 * AnalysisListener. vison and liHuang both read the message kind from byte 3 as a two-digit hex
 * string. They take bytes from index 4 up to, but not including, the last byte as the payload.
 * Each piece goes to listener.data keyed by one of the TYPE_ constants. liHuangCheck verifies a
 * frame's trailing XOR byte; the parsers do not call it. Unknown kinds are dropped without a
 * callback.
 */
package com.valdelix.gpspro.utils;

import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.utils.ObjectUtils;

public class DataUtils {

    /**
     * These codes are the keys passed to AnalysisListener.data; receivers switch on them, so the
     * values must stay distinct.
     */
    public static final int TYPE_PLANE_V = 2000;//飞行器电池电压
    public static final int TYPE_CONTROL_V = 2001;//遥控器电池电压
    public static final int TYPE_LOCATION = 2002;//飞行器经纬度
    public static final int TYPE_GPS_NUMBER = 2003;//卫星数量
    public static final int TYPE_HEAD_ANGLE = 2004;//飞行器航向角
    public static final int TYPE_LEVEL_DISTANCE = 2005;//飞行器水平距离
    public static final int TYPE_VERTICAL_DISTANCE = 2006;//飞行器垂直距离
    public static final int TYPE_VERTICAL_SPEED = 2007;//飞行器垂直速度
    public static final int TYPE_LEVEL_SPEED = 2008;//飞行器水平速度
    public static final int TYPE_CUSTOMER_INFO = 2009;//用户信息
    public static final int TYPE_PHOTO_VIDEO = 2010;//视频像素 帧率等;
    public static final int TYPE_SETTING_DATA = 2011;//飞行器的各种参数
    public static final int TYPE_DRONE_STATUS = 2012;//飞行器状态相关数据
    public static final int TYPE_SETTING_STATUS = 2013;//飞行器固件版本 GPS固件 遥控器等

    public static final int TYPE_MOTOR_INFO = 2014;//飞行器电机状态信息返回

    public static final int TYPE_HEAD_HORIZONTAL_ANGLE = 2015;//飞行器水平航向角

    public static final int TYPE_ELEVATION_INFO = 2016;//飞行器海拔和水平气压

    public static final int TYPE_SEARCH_PHOTO = 2017;//进入回放模式时返回存储中照片的信息

    public static final int TYPE_SEARCH_VIDEO = 2018;//进入回放时返回存储器中视频的信息

    public static final int TYPE_INFO_FOLLOW = 2019;//飞行器自动跟随状态反馈

    public static final int TYPE_POINT_FLY = 2020;//飞行器单点飞行页面是否进入

    public static final int TYPE_FLY_ALERT = 2021;//飞行器超出最大飞行距离反馈


    /**
     * Frames shorter than 5 bytes are ignored, which leaves room for byte 3 and a last byte.
     * Payload example: a 10-byte frame gives all = buffer[4..8], five bytes.
     */
    public static void vison(AnalysisListener listener, byte[] buffer) {
        if (listener == null || buffer == null || buffer.length < 5) {
            return;
        }
        byte[] all = new byte[buffer.length - 4 - 1];
        System.arraycopy(buffer, 4, all, 0, all.length);

        // Uppercasing makes the labels match whatever letter case ObjectUtils returns.
        switch (ObjectUtils.bytesToHexString(new byte[]{buffer[3]}).toUpperCase()) {
            //基本信息 GPS 度数
            case "00":
                // Kind 00 is sliced at fixed offsets of the whole frame, not of all: 4-5, 6-7,
                // 8-15 (eight location bytes), 16, 17-18, 19-20, 21-22, 23-24 and 25-26. It
                // therefore needs at least 27 bytes; shorter frames deliver nothing.
                if (buffer.length < 27) {
                    break;
                }
                listener.data(TYPE_PLANE_V, new byte[]{buffer[4], buffer[5]});

                listener.data(TYPE_CONTROL_V, new byte[]{buffer[6], buffer[7]});

                listener.data(TYPE_LOCATION, new byte[]{
                        buffer[8], buffer[9], buffer[10], buffer[11], buffer[12]
                        , buffer[13], buffer[14], buffer[15]
                });

                listener.data(TYPE_GPS_NUMBER, new byte[]{buffer[16]});

                listener.data(TYPE_HEAD_ANGLE, new byte[]{buffer[17], buffer[18]});

                listener.data(TYPE_LEVEL_DISTANCE, new byte[]{buffer[19], buffer[20]});

                listener.data(TYPE_VERTICAL_DISTANCE, new byte[]{buffer[21], buffer[22]});

                listener.data(TYPE_VERTICAL_SPEED, new byte[]{buffer[23], buffer[24]});

                listener.data(TYPE_LEVEL_SPEED, new byte[]{buffer[25], buffer[26]});

                break;
            //客户ID
            case "06":
                listener.data(TYPE_CUSTOMER_INFO, all);
                break;
            //飞机拍摄信息
            case "01":
                listener.data(TYPE_PHOTO_VIDEO, all);
                break;
            //飞行器状态信息
            case "02":
                listener.data(TYPE_DRONE_STATUS, all);
                break;
            //飞行器参数设置信息
            case "03":
                listener.data(TYPE_SETTING_DATA, all);
                break;
            //飞行器电机状态信息
            case "04":
                listener.data(TYPE_MOTOR_INFO, all);
                break;
            //飞行器固件版本信息 GPS固件版本信息 遥控器固件版本信息
            case "05":
                listener.data(TYPE_SETTING_STATUS, all);
                break;
        }
    }

    /**
     * Same framing as vison. Here kind 00 carries three one-byte values and kind 01 carries
     * location, satellite count and two angles, both indexed into all rather than into the frame.
     */
    public static void liHuang(AnalysisListener listener, byte[] buffer) {
        if (listener == null || buffer == null || buffer.length < 5) {
            return;
        }
        byte[] all = new byte[buffer.length - 4 - 1];
        System.arraycopy(buffer, 4, all, 0, all.length);

        // The string is not uppercased, so case "0b" matches only if ObjectUtils returns lowercase
        // hex.
        switch (ObjectUtils.bytesToHexString(new byte[]{buffer[3]})) {

            //飞行器固件版本等信息
            case "0b":
                listener.data(TYPE_SETTING_STATUS, all);
                break;
            //基本飞行的信息
            case "00":
                // all needs three bytes, which means a frame of at least 8 bytes.
                if (all.length < 3) {
                    break;
                }
                listener.data(TYPE_PLANE_V, new byte[]{all[0]});

                listener.data(TYPE_CONTROL_V, new byte[]{all[1]});

                listener.data(TYPE_DRONE_STATUS, new byte[]{all[2]});

                break;
            //基本飞行的信息
            case "01":
                // Needs 13 payload bytes: 0-7 location, 8 satellites, 9-10 and 11-12 the two
                // angles.
                if (all.length < 13) {
                    break;
                }
                listener.data(TYPE_LOCATION, new byte[]{
                        all[0], all[1], all[2], all[3], all[4]
                        , all[5], all[6], all[7]
                });
                listener.data(TYPE_GPS_NUMBER, new byte[]{all[8]});

                listener.data(TYPE_HEAD_ANGLE, new byte[]{all[9], all[10]});

                listener.data(TYPE_HEAD_HORIZONTAL_ANGLE, new byte[]{all[11], all[12]});
                break;
            //海拔和气压信息
            case "02":
                listener.data(TYPE_ELEVATION_INFO, all);
                break;
            //进入回放模式时返回存储器中照片的信息
            case "03":
                listener.data(TYPE_SEARCH_PHOTO, all);
                break;
            //进入回放时返回存储器中视频的信息
            case "04":
                listener.data(TYPE_SEARCH_VIDEO, all);
                break;
            //飞行器超出最大飞行距离反馈
            case "05":
                listener.data(TYPE_FLY_ALERT, all);
                break;
            //飞行距离反馈，不带数据
            case "06":
                // Kinds 05 and 06 share TYPE_FLY_ALERT, and listeners can tell them apart only by
                // the null payload of 06, so they must accept null.
                listener.data(TYPE_FLY_ALERT, null);
                break;
            //自动跟随回传信息
            case "07":
                listener.data(TYPE_INFO_FOLLOW, all);
                break;
            //进入单点飞行回传信息
            case "08":
                listener.data(TYPE_POINT_FLY, all);
                break;
        }
    }

    //验证校验和是否正确的
    public static boolean liHuangCheck(byte[] id) {
        // The checksum is the XOR of bytes from index 2 through the second-to-last byte, compared
        // with the last byte. Example: {AA, 55, 01, 02, 03} gives 01^02 = 03, equal to the last
        // byte, so the result is true. Null or empty input returns false; a 1- or 2-byte array
        // compares 0 with its last byte.
        if (id == null || id.length == 0) {
            return false;
        }
        //校验和的
        byte Checksum = 0x00;
        for (int i = 2; i < id.length - 1; i++) {
            Checksum ^= id[i];
        }
        return Checksum == id[id.length - 1];
    }


}

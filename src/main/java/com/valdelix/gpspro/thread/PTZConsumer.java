/*
 * Static helpers that send gimbal commands through the application's UDP writer; setPTZTrim packs
 * the shared static roll and pitch trim fields, so callers adjust those fields before calling it.
 */
package com.valdelix.gpspro.thread;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.app.MyApplication;

public class PTZConsumer {

    public static int PTZ_TRIM_VALUE = 5;

    /**
     * These bounds match the 0 to 255 range that one trim byte carries.
     */
    public static final int PTZ_MAX_TRIM = 255;
    public static final int PTZ_MIN_TRIM = 0;

    public static int PTZ_ROLL_TRIM = 128;
    public static int PTZ_PITCH_TRIM = 128;

    public static void setPTZData(int dir) {
        byte[] btn = new byte[]{};
        MyApplication.getInstance().writeUDPCmd(btn);
    }

    /**
     * 请求云台电机状态
     */
    public static void getPTZReadyStats() {
        byte[] btn = new byte[]{};
        MyApplication.getInstance().writeUDPCmd(btn);
    }

    /**
     * 设置云台Trim
     */
    public static void setPTZTrim() {
        // The byte cast keeps only the low 8 bits of each trim, so the default 128 goes out as
        // 0x80 and a value of 256 would go out as 0x00.
        byte[] btn = new byte[6];

        btn[0] = (byte) 0xFF;
        btn[1] = (byte) 0x53;
        btn[2] = (byte) 0x54;
        btn[3] = (byte) 0x10;
        //HIGH	ROLL
        btn[4] = (byte) PTZ_ROLL_TRIM;
        //LOW	PITCH
        btn[5] = (byte) PTZ_PITCH_TRIM;
        LogUtils.i(PTZ_ROLL_TRIM, PTZ_PITCH_TRIM);
        MyApplication.getInstance().writeUDPCmd(btn);
    }

    /**
     * 获取云台角度
     */
    public static void requestPTZAngle() {
        byte[] btn = new byte[]{};
        MyApplication.getInstance().writeUDPCmd(btn);
    }

    public static void sendCalibration() {
        byte[] btn = new byte[]{};
        MyApplication.getInstance().writeUDPCmd(btn);
    }
}

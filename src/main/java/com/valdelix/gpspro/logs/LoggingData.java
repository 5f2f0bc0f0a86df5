/*
 * Writes flight events and telemetry as text lines through LogRecordUtils.addLog. The int
 * constants are keys: writeState accepts TAKE_OFF through LOW_BAT, setLgFaultInfo accepts the
 * sensor keys INSINITOK through FLOWINITOK, and writeAngleInfo accepts the three attitude keys.
 * Any other value writes nothing. Each of the other methods formats its arguments into one line,
 * except writeGPSinfo, which writes three lines. writeAppInfo, writeLog and writeException pass
 * the message through unchanged.
 */
package com.valdelix.gpspro.logs;

import com.valdelix.baselibrary.utils.LogRecordUtils;

/**
 * <H1>logging data</H1>
 * Logging data key
 */

public class LoggingData {

    /**
     * Key values run from 0 to 17 without gaps or repeats. Each switch method accepts only its own
     * range, so a key passed to the wrong method is dropped silently.
     */
    public static final int TAKE_OFF = 0;
    public static final int LANDING = 1;
    /*主模式*/
    public static final int MODE_GPS = 2;
    public static final int MODE_INDOOR = 3;
    /*子模式*/
    public static final int MODE_FOLLOW = 4;
    public static final int MODE_POINT = 5;
    public static final int MODE_ARROUND = 6;
    public static final int MODE_RETURN = 7;
    /*磁力干扰*/
    public static final int GEOMAGNETIC = 8;
    /*低电警告*/
    public static final int LOW_BAT = 9;
    public static final int ATTITUDEROLL = 10;
    public static final int ATTITUDEPITCH = 11;
    public static final int ATTITUDEYAW = 12;
    public static final int INSINITOK = 13;
    public static final int BAROINITOK = 14;
    public static final int MAGINITOK = 15;
    public static final int GPSINITOK = 16;
    public static final int FLOWINITOK = 17;

    public static void writeState(int state) {
        switch (state) {
            case TAKE_OFF:
                // Each state writes a single line framed by dashes so that it stands out among the
                // telemetry lines.
                LogRecordUtils.addLog("---------------------飞行器起飞---------------------");
                break;
            case LANDING:
                LogRecordUtils.addLog("---------------------飞行器降落---------------------");
                break;
            case MODE_GPS:
                LogRecordUtils.addLog("---------------------GPS模式---------------------");
                break;
            case MODE_INDOOR:
                LogRecordUtils.addLog("---------------------室内模式---------------------");
                break;
            case MODE_FOLLOW:
                LogRecordUtils.addLog("---------------------跟随模式---------------------");
                break;
            case MODE_POINT:
                LogRecordUtils.addLog("---------------------航点模式---------------------");
                break;
            case MODE_ARROUND:
                LogRecordUtils.addLog("---------------------环绕模式---------------------");
                break;
            case MODE_RETURN:
                LogRecordUtils.addLog("---------------------飞机返航---------------------");
                break;
            case GEOMAGNETIC:
                LogRecordUtils.addLog("---------------------地磁干扰---------------------");
                break;
            case LOW_BAT:
                LogRecordUtils.addLog("---------------------飞机低电---------------------");
                break;
        }
    }

    public static void writeGPSinfo(int num, float craftbat, float remotebat) {
        // Writes three separate lines: satellite count, aircraft battery and remote battery. The
        // floats print in Java's default float text form.
        LogRecordUtils.addLog("GPS卫星信号数量 ===> " + num);
        LogRecordUtils.addLog("飞机电池电量 ===> " + craftbat);
        LogRecordUtils.addLog("遥控电池电量 ===> " + remotebat);
    }

    public static void setLgFaultInfo(int key, int state) {
        switch (key) {
            case INSINITOK:
                // A state of 0 logs the sensor as absent, and any other value, negatives included,
                // logs it as normal.
                LogRecordUtils.addLog("陀螺仪 ===> " + (state == 0 ? "无陀螺仪" : "正常"));
                break;
            case BAROINITOK:
                LogRecordUtils.addLog("气压计 ===> " + (state == 0 ? "无气压计" : "正常"));
                break;
            case MAGINITOK:
                LogRecordUtils.addLog("罗盘 ===> " + (state == 0 ? "无罗盘" : "正常"));
                break;
            case GPSINITOK:
                LogRecordUtils.addLog("GPS ===> " + (state == 0 ? "无GPS" : "正常"));
                break;
            case FLOWINITOK:
                LogRecordUtils.addLog("光流 ===> " + (state == 0 ? "无光流" : "正常"));
                break;
        }
    }

    public static void writeAppInfo(String msg) {
        LogRecordUtils.addLog(msg);
    }

    public static void writeLocation(float latitude, float longtitude, int angle) {
        // %s prints each float with Float.toString, so 22.5f appears as 22.5 with no rounding or
        // fixed decimals.
        LogRecordUtils.addLog(String.format("飞机坐标[%s , %s]  角度:%s ", latitude, longtitude, angle));

    }

    public static void writeDistance(float hspacing, float vspacing, float hspeed, float vspeed) {
        LogRecordUtils.addLog(String.format("飞机距离[水平距离 = %s , 垂直距离 = %s , 水平速度 = %s , 垂直速度 = %s] ", hspacing, vspacing, hspeed, vspeed));
    }

    public static void writeAngleInfo(int rollpitchyaw, float angle) {
        switch (rollpitchyaw) {
            case ATTITUDEROLL:
                // Roll and pitch are shifted down by 180, so a raw 180 logs as 0.0 and a raw 90 as
                // -90.0. Yaw is logged without a shift.
                LogRecordUtils.addLog("横滚角 ===> " + (angle - 180f));
                break;
            case ATTITUDEPITCH:
                LogRecordUtils.addLog("俯仰角 ===> " + (angle - 180f));
                break;
            case ATTITUDEYAW:
                LogRecordUtils.addLog("偏航角 ===> " + angle);
                break;
        }
    }

    public static void writeCalibrationInfo(int horizontal, int magnetix, int magnetiy) {
        // The three calibration values are printed as plain integers, each inside brackets on a
        // single line.
        LogRecordUtils.addLog(String.format("水平校准 ===> [%s]  地磁X校准 ===> [%s]  地磁Y校准 ===> [%s] ", horizontal, magnetix, magnetiy));
    }

    /**
     * Behaves exactly like writeAppInfo and writeException: the message goes to the log unchanged.
     */
    public static void writeLog(String msg) {
        LogRecordUtils.addLog(msg);
    }

    /**
     * 记录崩溃信息
     */
    public static void writeException(String errorLog) {
        LogRecordUtils.addLog(errorLog);
    }
}

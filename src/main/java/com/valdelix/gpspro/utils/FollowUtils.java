/*
 * Turns a tracked target's position in the camera image, and a distance measured against the
 * flight height, into stick values for following. Each get method computes an error, runs a PID
 * step on it, and clamps the result to 0..127 with 64 as neutral. Each axis keeps its last error
 * and integral sum in static fields shared by all callers. Each method should therefore be called
 * once per new measurement, with cancelPid before a new session, or old state leaks into the first
 * outputs.
 */
package com.valdelix.gpspro.utils;

public class FollowUtils {
    /**
     * Target point for each axis; the dead zones below are measured around these values.
     */
    private static final int CENTER_WIDTH = 640;
    private static final int CENTER_HEIGHT = 360;
    private static final int CENTER_ROTATE = 640;

    //左右方向的PID机参数
    private static final float WIDTH_PID_KP = 0.08f;        //比例常数 Proportional Const
    private static final float WIDTH_PID_KI = 0.002f;        //积分常数 Integral Const
    private static final float WIDTH_PID_KD = 1.2f;        //微分常数 Derivative Const
    private static float widthPidLastErr = 0;        //Error[-1]
    private static float widthPidI = 0;        //保存积分数值

    //上下方向的PID参数
    private static final float HEIGHT_PID_KP = 0.17f;    //比例常数 Proportional Const
    private static final float HEIGHT_PID_KI = 0.002f;        //积分常数 Integral Const
    private static final float HEIGHT_PID_KD = 1.2f;        //微分常数 Derivative Const
    private static float heightPidLastErr = 0;        //Error[-1]
    private static float heightPidI = 0;        //保存积分数值

    //旋转的PID参数
    private static float ROTATE_PID_KP = 0.1f;    //比例常数 Proportional Const
    private static final float ROTATE_PID_KI = 0.002f;        //积分常数 Integral Const
    private static final float ROTATE_PID_KD = 1.2f;        //微分常数 Derivative Const
    private static float rotatePidLastErr = 0;        //Error[-1]
    private static float rotatePidI = 0;        //保存积分数值

    //距离的PID参数
    private static final float DISTANCE_PID_KP = 0.3f;    //比例常数 Proportional Const
    private static final float DISTANCE_PID_KI = 0.001f;        //积分常数 Integral Const
    private static final float DISTANCE_PID_KD = 1.2f;        //微分常数 Derivative Const
    private static float distancePidLastErr = 0;        //Error[-1]
    private static float distancePidI = 0;        //保存积分数值


    //将数据按照PID值进行处理
    public static int getPidWidth(int lastX) {

        float error;    //偏差

        // Dead zone 548..731 is about 640 ± 91; inside it, error and integral reset to zero.
        // Outside, error counts from the zone edge. Example lastX=800: sub=-160, error=-69,
        // P=-5.52, I=-0.138 from a fresh integral, D=1.2*(-69-0)=-82.8. The sum of about -88.5
        // casts to -88, giving speed 64+88=152, which is clamped to 127.
        if (lastX < 548 || lastX > 731) {

            int sub = CENTER_WIDTH - lastX;

            if (sub > 0) {
                error = sub - 91;
            } else {
                error = sub + 91;
            }

        } else {
            error = 0;
            widthPidI = 0;
        }

        float speedLeftRigh = WIDTH_PID_KP * error + WIDTH_PID_I(error) + WIDTH_PID_KD * (error - widthPidLastErr);

        // The output is subtracted here but added for height and distance, which sets each axis's
        // stick direction.
        int speed = 64 - (int) speedLeftRigh;

        widthPidLastErr = error;

        speed = speed < 0 ? 0 : speed > 127 ? 127 : speed;
        return speed;
    }

    /**
     * 上下方向的PID数值控制
     *
     * @param lastY 目标的Y坐标
     * @return the pid height
     */
    public static int getPidHeight(int lastY) {
        float error;    //偏差

        // 360/5 is 72 in integer math, so the dead zone is 288..432 and error counts from its
        // edge.
        if (lastY < (CENTER_HEIGHT - CENTER_HEIGHT / 5) || lastY > (CENTER_HEIGHT + CENTER_HEIGHT / 5)) {
            int sub = CENTER_HEIGHT - lastY;

            if (sub > 0) {
                error = sub - 72;
            } else {
                error = sub + 72;
            }

        } else {
            error = 0;
            heightPidI = 0;
        }
        float speedLeftRigh = HEIGHT_PID_KP * error + HEIGHT_PID_I(error) + HEIGHT_PID_KD * (error - heightPidLastErr);

        int speed = 64 + (int) speedLeftRigh;

        heightPidLastErr = error;
        speed = speed < 0 ? 0 : speed > 127 ? 127 : speed;
        return speed;
    }

    public static int getPidRotate(int lastRotate) {
        // Overwrites the 0.1 initial value on every call, so 0.11 is the gain in effect.
        ROTATE_PID_KP = 0.11f;
        float error;    //偏差

        // 640/9 is 71, so the dead zone is 569..711. Example lastRotate=500: sub=140, error=69,
        // and 0.11*69=7.59 casts to 7, giving speed 57.
        if (lastRotate < (CENTER_ROTATE - CENTER_ROTATE / 9) || lastRotate > (CENTER_ROTATE + CENTER_ROTATE / 9)) {

            int sub = CENTER_ROTATE - lastRotate;

            if (sub > 0) {
                error = sub - 71;
            } else {
                error = sub + 71;
            }
        } else {
            error = 0;
            rotatePidI = 0;
        }
        float speedLeftRigh = ROTATE_PID_KP * error;
        // 积分值只累计，旋转速度只用比例项
        ROTATE_PID_I(error);

        int speed = 64 - (int) speedLeftRigh;

        rotatePidLastErr = error;
        speed = speed < 0 ? 0 : speed > 127 ? 127 : speed;
        return speed;
    }

    //上下方向距离的PID控制
    public static int getPidDistance(int lastDistance, int flyHeight) {
        float error;    //偏差

        // No dead zone: any difference moves the output, with the error signed as distance minus
        // height.
        error = lastDistance - flyHeight;
        float speedLeftRigh = DISTANCE_PID_KP * error + DISTANCE_PID_I(error) + DISTANCE_PID_KD * (error - distancePidLastErr);

        int speed = 64 + (int) speedLeftRigh;

        distancePidLastErr = error;
        speed = speed < 0 ? 0 : speed > 127 ? 127 : speed;
        return speed;
    }

    /**
     * Integral limited to ±20 so a lasting offset cannot saturate the output alone; height uses
     * ±30, rotate and distance ±35.
     */
    private static float WIDTH_PID_I(float error) {

        widthPidI += WIDTH_PID_KI * error;
        if (widthPidI > 20) {
            widthPidI = 20;
        } else if (widthPidI < -20) {
            widthPidI = -20;
        }

        return widthPidI;
    }

    private static float HEIGHT_PID_I(float error) {

        heightPidI += HEIGHT_PID_KI * error;
        if (heightPidI > 30) {
            heightPidI = 30;
        } else if (heightPidI < -30) {
            heightPidI = -30;
        }
        return heightPidI;
    }

    private static float ROTATE_PID_I(float error) {

        rotatePidI += ROTATE_PID_KI * error;
        if (rotatePidI > 35) {
            rotatePidI = 35;
        } else if (rotatePidI < -35) {
            rotatePidI = -35;
        }
        return rotatePidI;
    }

    private static float DISTANCE_PID_I(float error) {

        distancePidI += DISTANCE_PID_KI * error;
        if (distancePidI > 35) {
            distancePidI = 35;
        } else if (distancePidI < -35) {
            distancePidI = -35;
        }
        return distancePidI;
    }

    //重置PID状态
    public static void cancelPid() {
        // With last errors zeroed, the next derivative term is KD times the full first error.
        widthPidLastErr = 0;        //Error[-1]
        widthPidI = 0;        //保存积分数值

        heightPidLastErr = 0;        //Error[-1]
        heightPidI = 0;        //保存积分数值

        rotatePidLastErr = 0;        //Error[-1]
        rotatePidI = 0;        //保存积分数值

        distancePidLastErr = 0;        //Error[-1]
        distancePidI = 0;        //保存积分数值

    }
}

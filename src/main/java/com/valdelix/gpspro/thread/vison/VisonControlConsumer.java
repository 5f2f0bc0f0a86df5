/*
 * On each tick, builds a 15-byte control frame from two RockerView joysticks and the flag fields,
 * and sends it over UDP. Setters change the fields from outside. Each tick starts from a fresh
 * zeroed array, so a flag goes out on every tick while its field holds it and stops only once its
 * setter is given 0.
 */
package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.widgets.RockerView;
import com.valdelix.gpspro.app.MyApplication;

import io.reactivex.functions.Consumer;

public class VisonControlConsumer implements Consumer<Long> {

    // 	用作急停
    private int stopValue = 0;
    //    用作实现航电起飞
    private int toFlyValue = 0;
    //    用作实现一键降落
    private int toLandValue = 0;
    //    无头模式
    private int noHeadValue = 0;
    //    锁头/解锁
    private int unLockValue = 0;
    //    高低速
    private int speedValue = 0;
    //    返航
    private int goHome = 0;
    private int levelCalibrateValue = 0;
    private int gCalibrateValue = 0;
    private RockerView rockerLeft;
    private RockerView rockerRight;

    /**
     * Chooses which stick feeds bytes 5 and 7: true takes the doubled left Y and the right Y,
     * false takes the doubled right Y and the left Y, while bytes 6 and 8 use the left and right X
     * either way.
     */
    private boolean isHandUj = true;

    private boolean isImageFollow = false;

    private int rotate = 0x40;//64

    public VisonControlConsumer(RockerView rockerLeft, RockerView rockerRight) {
        this.rockerLeft = rockerLeft;
        this.rockerRight = rockerRight;
    }


    @Override
    public void accept(Long aLong) throws Exception {
        byte[] c = new byte[15];

        //帧头
        c[0] = (byte) 0xFF;
        c[1] = (byte) 0xFD;
        //命令长度
        c[2] = 0x0C;
        //命令编号
        c[3] = 0x01;
        c[4] = 0x04;
        //数据
        if (isHandUj) {
            c[5] = (byte) getRockerValue(rockerLeft.getYV() * 2);
            // In image follow mode the stored rotate value replaces the left stick's X.
            if (isImageFollow) {
                c[6] = (byte) rotate;
            } else {
                c[6] = (byte) rockerLeft.getXV();
            }

            c[7] = (byte) rockerRight.getYV();
            c[8] = (byte) rockerRight.getXV();

        } else {
            c[5] = (byte) getRockerValue(rockerRight.getYV() * 2);
            if (isImageFollow) {
                c[6] = (byte) rotate;
            } else {
                c[6] = (byte) rockerLeft.getXV();
            }

            c[7] = (byte) rockerLeft.getYV();
            c[8] = (byte) rockerRight.getXV();

        }

        // Bytes 9 to 11 are fixed, and bytes 12 and 13 below are bit fields. In byte 12,
        // speedValue goes in unshifted under goHome at bit 3, then noHead 4, stop 5, fly 6 and
        // land 7. In byte 13, G calibration is bit 0, level bit 1 and unlock bit 2. Each shifted
        // flag expects 0 or 1; noHeadValue 2, for example, would set bit 5, the stop bit.
        c[9] = (byte) 16;
        c[10] = (byte) 16;
        c[11] = (byte) 16;

        // 速度
        c[12] |= speedValue;

        // 返航
        c[12] |= (goHome << 3);

        // 无头
        c[12] |= (noHeadValue << 4);
        // 急停
        c[12] |= (stopValue << 5);
        //一键起飞
        c[12] |= (toFlyValue << 6);
        //一键降落
        c[12] |= (toLandValue << 7);
        //一键G校准
        c[13] |= gCalibrateValue;
        //水平校准
        c[13] |= (levelCalibrateValue << 1);

        //锁头
        c[13] |= (unLockValue << 2);



        //校验
        c[14] = (byte) (c[2] ^ c[3] ^ c[4] ^ c[5] ^ c[6] ^ c[7] ^ c[8] ^ c[9] ^ c[10] ^ c[11] ^ c[12] ^ c[13]);

        // The length byte 12 counts bytes 3 to 14, and the checksum XORs bytes 2 to 13.
        MyApplication.getInstance().writeUDPCmd(c);

    }

    public void setStopValue(int stopValue) {
        this.stopValue = stopValue;
    }

    public void setToFlyValue(int toFlyValue) {
        this.toFlyValue = toFlyValue;
    }

    public void setToLandValue(int toLandValue) {
        this.toLandValue = toLandValue;
    }

    public void setGoHome(int goHome) {
        this.goHome = goHome;
    }

    public void setUnLockValue(int unLockValue) {
        this.unLockValue = unLockValue;
    }

    public void setSpeedValue(int speedValue) {
        this.speedValue = speedValue;
    }

    public void setNoHeadValue(int noHeadValue) {
        this.noHeadValue = noHeadValue;
    }

    public void setLevelCalibrateValue(int levelCalibrateValue) {
        this.levelCalibrateValue = levelCalibrateValue;
    }

    public void setGCalibrateValue(int gCalibrateValue) {
        this.gCalibrateValue = gCalibrateValue;
    }

    public void setHandUj(boolean handUj) {
        isHandUj = handUj;
    }

    public void setImageFollow(boolean imageFollow) {
        isImageFollow = imageFollow;
    }

    public void setRotate(int mRotate) {
        rotate = mRotate;
    }

    /**
     * Snaps values strictly between 125 and 131 to 128: a Y of 63.5 doubles to 127 and becomes
     * 128, while 66 doubles to 132 and stays 132. The byte cast then keeps the low 8 bits.
     */
    private int getRockerValue(float value) {
        return 131 > value && value > 125 ? 128 : (int) value;
    }
}

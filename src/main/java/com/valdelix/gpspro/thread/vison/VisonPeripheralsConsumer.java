/*
 * On each tick, sends a 12-byte TCP command 0x02 carrying the stored type, off, direction and
 * distance values, but only while setSend(true) is in effect.
 */
package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.app.MyApplication;

import io.reactivex.functions.Consumer;

public class VisonPeripheralsConsumer implements Consumer<Long> {

    private int direction = 0x80;
    private int distance = 0x00;

    private int type = 0x00;
    private int off = 0x00;

    /**
     * Starts false, so ticks send nothing until setSend(true); the other fields keep their last
     * values between sends.
     */
    private boolean isSend = false;

    @Override
    public void accept(Long aLong) throws Exception {

        if(!isSend){
            return;
        }

        byte[] c = new byte[12];

        //帧头
        c[0] = (byte) 0xFF;
        c[1] = (byte) 0xFD;
        //命令长度
        c[2] = 0x09;
        //命令编号
        c[3] = 0x02;
        //数据
        c[4] = (byte) type;
        c[5] = (byte) off;
        c[6] = (byte) direction;
        c[7] = (byte) 0x00;
        c[8] = (byte) 0x00;
        // Each stored int is cut to its low 8 bits; a distance of 260, for example, goes out as
        // 0x04.
        c[9] = (byte) distance;
        c[10] = (byte) 0x00;

        LogUtils.d("", distance, type, direction, off);
        //校验位
        c[11] = (byte) (c[2] ^ c[3] ^ c[4] ^ c[5] ^ c[6] ^ c[7] ^ c[8] ^ c[9] ^ c[10]);

        // The length byte 9 counts bytes 3 to 11, and the checksum XORs bytes 2 to 10.
        MyApplication.getInstance().writeTCPCmd(c);
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setDirection(int mDirection){
        direction = mDirection;
    }

    public void setType(int mType){
        type = mType;
    }

    public void setDistance(int mDistance){
        distance = mDistance;
    }

    public void setOff(int mOff){
        off = mOff;
    }
}

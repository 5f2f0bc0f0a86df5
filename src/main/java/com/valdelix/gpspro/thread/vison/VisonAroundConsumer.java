/*
 * On each tick, sends an 8-byte command 0x07 over TCP carrying the stored radius and an on/off
 * byte that depends on the tick value.
 */
package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.gpspro.app.MyApplication;

import io.reactivex.functions.Consumer;

public class VisonAroundConsumer implements Consumer<Long> {

    private int radius;

    @Override
    public void accept(Long aLong) throws Exception {
        byte[] c = new byte[8];

        //帧头
        c[0] = (byte) 0xFF;
        c[1] = (byte) 0xFD;
        //命令长度
        c[2] = 0x05;
        //命令编号
        c[3] = 0x07;
        //数据
        c[4] = 0x00;//模式位
        // Only the low 8 bits go out, so a radius of 300 is sent as 0x2C.
        c[5] = (byte) radius;//半径位
        // Ticks 0 to 4 send 0xFF, and tick 5 and later send 0x00.
        c[6] = aLong >= 0x05 ? (byte)0x00:(byte)0xFF;//开关位

        LogUtils.d("VisonAroundConsumer","aLong = "+aLong, ObjectUtils.bytesToHexString(new byte[]{c[4]}).toUpperCase(), ObjectUtils.bytesToHexString(new byte[]{c[5]}).toUpperCase(),ObjectUtils.bytesToHexString(new byte[]{c[6]}).toUpperCase());
        //校验位
        c[7] = (byte) (c[2] ^ c[3] ^ c[4] ^ c[5] ^ c[6]);

        // The length byte 5 counts bytes 3 to 7, and the checksum XORs bytes 2 to 6.
        MyApplication.getInstance().writeTCPCmd(c);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}

/*
 * On each tick, sends a 7-byte TCP request, command 0x04, with both target bytes set to 0xFF.
 */
package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.app.MyApplication;

import io.reactivex.functions.Consumer;

public class VisonGetDataConsumer implements Consumer<Long> {
    @Override
    public void accept(Long aLong) throws Exception {
        byte[] c = new byte[7];

        //帧头
        c[0] = (byte) 0xFF;
        c[1] = (byte) 0xFD;
        //命令长度
        c[2] = 0x04;
        //命令编号
        c[3] = 0x04;
        //目标位
        c[4] = (byte) 0xFF;
        c[5] = (byte) 0xFF;
        LogUtils.d("发送获取设置", aLong);
        //校验位
        c[6] = (byte) (c[2] ^ c[3] ^ c[4] ^ c[5]);


        // The length byte 4 counts bytes 3 to 6, and the checksum XORs bytes 2 to 5.
        MyApplication.getInstance().writeTCPCmd(c);
    }
}

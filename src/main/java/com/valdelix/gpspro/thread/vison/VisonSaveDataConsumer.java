/*
 * On each tick, turns the stored SettingBean into a 9-byte TCP command 0x03 and logs the values;
 * setSettingBean must come before the first tick.
 */
package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.bean.SettingBean;
import com.valdelix.gpspro.logs.LoggingData;

import io.reactivex.functions.Consumer;

public class VisonSaveDataConsumer implements Consumer<Long> {

    private SettingBean mSettingBean;

    @Override
    public void accept(Long aLong) throws Exception {

        // Height is halved before the byte cast, so 300 goes out as 150 (0x96). Back height is
        // sent as its low 8 bits.
        byte[] c = new byte[9];

        //帧头
        c[0] = (byte) 0xFF;
        c[1] = (byte) 0xFD;
        //命令长度
        c[2] = 0x06;
        //命令编号
        c[3] = 0x03;
        //数据
        c[4] = (byte) (mSettingBean.getHeight() / 2);//高度
        // Distance goes in steps of 20 up to 5000, so 1000 gives 50 and 5000 gives 250 (0xFA).
        // Values from 5001 to 5180 also send 0xFA, and anything above sends 0xFF.
        if (mSettingBean.getDistance() > 5000) {//距离

            if(mSettingBean.getDistance() > 5180){
                c[5] = (byte) 0xFF;
            }else{
                c[5] = (byte) 0xFA;
            }
        } else {
            c[5] = (byte) (mSettingBean.getDistance() / 20);
        }
        c[6] = (byte) mSettingBean.getBackHeight();//返航高度

        if(mSettingBean.isBeginner()){
            c[7] = (byte) 0xFF;
        }else{
            c[7] = 0x00;
        }

        //校验位
        c[8] = (byte) (c[2] ^ c[3] ^ c[4] ^ c[5] ^ c[6]^c[7]);

        // The checksum above XORs bytes 2 to 7, and the length byte 6 counts bytes 3 to 8.
        String s = String.format("保存设置 %s" + " 高度：%s" + " 距离：%s" + " 返航高度：%s", ObjectUtils.bytesToHexString(new byte[]{c[5]}), mSettingBean.getHeight(), mSettingBean.getDistance(),mSettingBean.getBackHeight());
        LoggingData.writeLog(s);
        LogUtils.d(s);

        MyApplication.getInstance().writeTCPCmd(c);
    }

    public void setSettingBean(SettingBean settingBean){
        this.mSettingBean = settingBean;
    }

}

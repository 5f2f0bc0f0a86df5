/*
 * On each tick, sends a 19-byte UDP frame, big-endian, with the phone's position, accuracy,
 * bearing and a follow flag, taken from the Location stored by setLocation.
 */
package com.valdelix.gpspro.thread.vison;

import android.location.Location;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.app.MyApplication;

import io.reactivex.functions.Consumer;

public class VisonFollowConsumer implements Consumer<Long> {

    private boolean isFollow;
    private Location mLocation;

    @Override
    public void accept(Long aLong) throws Exception {
        int lon =0;
        int lat = 0;

        if (null != mLocation) {
            // Coordinates are sent only when the reported accuracy is 10 metres or better, and
            // otherwise stay 0. Accuracy and bearing are still sent for any non-null location.
            if (mLocation.getAccuracy() <= 10) {
                //纬度
                lat = (int) (mLocation.getLatitude() * 10000000);
                //经度
                lon = (int) (mLocation.getLongitude() * 10000000);

                LogUtils.d("lat  " + lat + "  lon" + lon);
            }
        }
        // Each coordinate is degrees times 10^7 as a signed int, high byte first: a latitude of
        // 22.5 becomes 225000000, sent as 0D 69 3A 40.
        byte[] c = new byte[19];

        //帧头
        c[0] = (byte) 0xFF;
        c[1] = (byte) 0xFD;
        //命令长度
        c[2] = 0x10;
        //命令编号
        c[3] = 0x00;
        //数据
        c[4] = (byte) ((lat & 0xFF000000) >> 24);//高8位
        c[5] = (byte) ((lat & 0x00FF0000) >> 16);
        c[6] = (byte) ((lat & 0x0000FF00) >> 8);
        c[7] = (byte) (lat & 0x000000FF);//低8位

        c[8] = (byte) ((lon & 0xFF000000) >> 24);
        c[9] = (byte) ((lon & 0x00FF0000) >> 16);
        c[10] = (byte) ((lon & 0x0000FF00) >> 8);
        c[11] = (byte) (lon & 0x000000FF);

        if(mLocation != null){
            // The short cast drops the fraction, so a bearing of 271.6 goes out as 271, bytes 0x01
            // 0x0F.
            c[12] = (byte) ((((short) mLocation.getAccuracy()) & 0xFF00) >> 8);//高位
            c[13] = (byte) (((short) mLocation.getAccuracy()) & 0xFF);//低位

            c[14] = (byte) ((((short) mLocation.getBearing()) & 0xFF00) >> 8);//高位 真北角度
            c[15] = (byte) (((short) mLocation.getBearing()) & 0xFF);//低位
        }else{
            c[12] = 0x00;
            c[13] = 0x00;
            c[14] = 0x00;
            c[15] = 0x00;
        }

        if(isFollow){
            c[16] = (byte) 0XFF;
            c[17] = (byte) 0XFF;
        }else{
            c[16] = 0x00;
            c[17] = 0x00;
        }

        // The length byte 16 counts bytes 3 to 18, and the checksum XORs bytes 2 to 17.
        c[18] = (byte) (c[2] ^ c[3] ^ c[4] ^ c[5] ^ c[6] ^ c[7] ^ c[8] ^ c[9] ^ c[10] ^ c[11] ^ c[12] ^ c[13] ^ c[14] ^ c[15] ^ c[16] ^ c[17]);

        MyApplication.getInstance().writeUDPCmd(c);
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }
}

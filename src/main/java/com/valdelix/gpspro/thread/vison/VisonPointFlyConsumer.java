/*
 * On each tick, sends a fixed 255-byte TCP frame, command 0x06, holding the point count and each
 * point's latitude and longitude, then a flag byte that depends on the tick.
 */
package com.valdelix.gpspro.thread.vison;

import com.valdelix.base_map.LngLat;
import com.valdelix.gpspro.app.MyApplication;

import io.reactivex.functions.Consumer;

import java.util.List;

public class VisonPointFlyConsumer implements Consumer<Long> {

    private List<LngLat> lngLats;


    @Override
    public void accept(Long aLong) throws Exception {
        byte[] c = new byte[255];

        //帧头
        c[0] = (byte) 0xFF;
        c[1] = (byte) 0xFD;
        //命令长度
        c[2] = (byte) 0xFC;
        //命令编号
        c[3] = 0x06;
        //数据
        c[4] = (byte) getLngLatSize();

        // Point i takes 8 bytes starting at 5 + 8i: latitude, then longitude, each as degrees
        // times 10^7, high byte first. With 31 points the data ends at byte 252, just below the
        // flag. setLngLats must come before the first tick, since the list is read here.
        for (int i = 0; i < lngLats.size(); i++) {
            //纬度
            int latE7 = (int) (lngLats.get(i).getLatitude() * 10000000);
            //经度
            int lonE7 = (int) (lngLats.get(i).getLongitude() * 10000000);

            c[5+(i*8)] = (byte) ((latE7 & 0xFF000000) >> 24);
            c[6+(i*8)] = (byte) ((latE7 & 0x00FF0000) >> 16);
            c[7+(i*8)] = (byte) ((latE7 & 0x0000FF00) >> 8);
            c[8+(i*8)] = (byte) (latE7 & 0x000000FF);

            c[9+(i*8)] = (byte) ((lonE7 & 0xFF000000) >> 24);
            c[10+(i*8)] = (byte) ((lonE7 & 0x00FF0000) >> 16);
            c[11+(i*8)] = (byte) ((lonE7 & 0x0000FF00) >> 8);
            c[12+(i*8)] = (byte) (lonE7 & 0x000000FF);
        }

        // Ticks 0 to 4 set 0xFF, and later ticks set 0x00.
        if(aLong < 5){
            c[253] = (byte) 0xFF;
        }else{
            c[253] = (byte) 0x00;
        }

        //校验位
        byte b = 0;
        // Byte 254 is still 0 here, so including it in the XOR over bytes 2 onward leaves the
        // checksum unchanged.
        for (int i = 2; i < c.length; i++) {
            b ^= c[i];
        }
        c[254] = b;

        MyApplication.getInstance().writeTCPCmd(c);
    }

    private int getLngLatSize() {
        return lngLats.size();
    }

    public void setLngLats(List<LngLat> list){
        this.lngLats = list;
    }
}

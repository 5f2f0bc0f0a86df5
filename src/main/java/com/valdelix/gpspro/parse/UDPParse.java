/*
 * Reads the command byte at index 3 of a datagram and forwards one status or angle byte to the
 * listener under one of two notify codes. Frames shorter than five bytes are ignored.
 */
package com.valdelix.gpspro.parse;

import com.valdelix.baselibrary.listeners.AnalysisListener;

/**
 *<pre>
 *     desc   :udp数据解析
 * </pre>
 */
public class UDPParse {

    public static final int NOTIFY_PTZ_STATS = 0xFC6;
    public static final int NOTIFY_PTZ_ANGLE = 0xFC7;

    /**
     * ptz状态
     * @param listener
     * @param data
     */
    public static void ptz(AnalysisListener listener,byte[] data){
        if(data.length>=5){
            switch (data[3]){
                case (byte)21:
                    // This command reads index 5, so it needs a sixth byte beyond the five-byte
                    // minimum.
                    if(listener!=null && data.length>5){
                        listener.data(NOTIFY_PTZ_ANGLE,new byte[]{data[5]});
                    }
                    break;
                case (byte)07:
                    if(listener!=null){
                        listener.data(NOTIFY_PTZ_STATS,new byte[]{data[4]});
                    }
                    break;
            }
        }
    }

}

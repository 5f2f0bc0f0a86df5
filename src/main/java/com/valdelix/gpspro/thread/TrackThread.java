/*
 * Runs a native object tracker on its own thread over the latest YUV frame given through
 * setYuvInfo, and posts the outcome to a Handler. Each pass sends TRACK_LOSE when the tracker
 * reports loss, then the result rectangle as TRACK_RESULT and the elapsed milliseconds as
 * TRACK_TIME. setFollowData supplies a target and turns following on, and a loss turns it off
 * again. cancel ends the loop after the current pass.
 */
package com.valdelix.gpspro.thread;

import android.os.Handler;
import android.os.Message;

import com.valdelix.macrochip.sdk.JNIManage;

//目标跟踪线程
public class TrackThread extends Thread {

    /**
     * Distinct what codes let the receiving Handler tell the three message kinds apart.
     */
    public static final int TRACK_LOSE = 180600;
    public static final int TRACK_RESULT = 180601;
    public static final int TRACK_TIME = 180602;

    private Handler callBackHandler;

    private int[] resultRect = new int[4];
    private int[] followData = new int[4];
    private volatile byte[] nowYuvData;
    private int yuvWidth;
    private int yuvHeight;

    private volatile boolean run = true;
    private boolean follow;

    public TrackThread(Handler handler) {
        this.callBackHandler = handler;
    }

    @Override
    public void run() {
        super.run();
        while (run) {
            // The field is read once, so the native call and the compare below refer to the same
            // frame even if setYuvInfo swaps it meanwhile.
            byte[] yuv = nowYuvData;
            if (null != yuv) {
                //可以跟踪帧
                long startTime = System.currentTimeMillis();
                boolean isLose = JNIManage.setYUVData(yuv, yuvWidth, yuvHeight, resultRect, follow, followData);
                if (isLose) {
                    // Following stays off for later frames until setFollowData is called again.
                    follow = false;
                    callBackHandler.sendEmptyMessage(TRACK_LOSE);
                }
                Message msg = new Message();
                // A copy, so the next frame's tracking can't change what the handler reads.
                msg.obj = resultRect.clone();
                msg.what = TRACK_RESULT;
                callBackHandler.sendMessage(msg);

                long useTime = System.currentTimeMillis() - startTime;
                Message msgT = new Message();
                msgT.obj = useTime;
                msgT.what = TRACK_TIME;
                callBackHandler.sendMessage(msgT);

                // A frame set while this one was tracked stays for the next round.
                synchronized (this) {
                    if (nowYuvData == yuv) nowYuvData = null;
                }
            }
        }
    }

    public synchronized void setYuvInfo(byte[] nowYuvData, int yuvWidth, int yuvHeight) {
        this.nowYuvData = nowYuvData;
        this.yuvWidth = yuvWidth;
        this.yuvHeight = yuvHeight;
    }

    public void setFollowData(int[] data) {
        followData = data;
        follow = true;
    }

    public void setFollow(boolean mFollow) {
        this.follow = mFollow;
    }

    public void cancel() {
        this.run = false;
    }

}

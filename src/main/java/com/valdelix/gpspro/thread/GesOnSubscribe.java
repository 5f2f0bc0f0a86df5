/*
 * Runs a native hand detector over camera frames on the subscribing thread and emits a hand value
 * once two detections in a row agree. Frames arrive from another thread through setBean, and the
 * loop consumes each one by setting data back to null. After an emission it stops detecting until
 * reset() restores the starting state. setGestures(true) must come before subscription, because
 * the loop exits at once while isGestures is false.
 */
package com.valdelix.gpspro.thread;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.macrochip.sdk.JNIManage;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class GesOnSubscribe implements ObservableOnSubscribe<Integer> {

    private int width;
    private int height;
    private volatile byte[] data;
    private int curHand = -1;
    private int lastHand = -1;

    private volatile boolean isGestures;
    private boolean isRecording;

    /**
     * Cleared after an emission, so no later frame is examined until reset() sets it back to true.
     */
    private boolean isAction = true;

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {

        LogUtils.i(isGestures + "");
        // Disposing the subscription ends the loop too, even when its interrupt hit a sleep.
        while (isGestures && !emitter.isDisposed()) {
            LogUtils.i(isAction + "");
            LogUtils.i(data + "");
            if (data != null && isAction) {
                curHand = JNIManage.detectorHand(width, height, data);
                LogUtils.i(curHand + "");
                // While recording, any result other than 0 is skipped. The continue bypasses the
                // lastHand update and the clearing of data, so the same frame is checked again
                // after the pause unless setBean has replaced it.
                if (isRecording && curHand != 0) {//录像中，跳过
                    LogUtils.i("录像中，跳过");
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if (-2 == curHand) {
                    LogUtils.i("curHand，-2");
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (-1 == curHand) {
                    LogUtils.i("curHand，-1");
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Two equal results in a row are needed: for example 3 then 3 emits 3, while 3
                    // then 4 only stores 4 as lastHand.
                    if (curHand == lastHand) {
                        isAction = false;
                        emitter.onNext(curHand);
                    }
                }

                lastHand = curHand;
                data = null;
            }
        }
    }

    public void setBean(byte[] data, int mWidth, int mHeight) {
        this.data = data;
        this.width = mWidth;
        this.height = mHeight;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public void setGestures(boolean gestures) {
        isGestures = gestures;
    }

    public boolean isGestures() {
        return isGestures;
    }

    public void reset() {
        isAction = true;
        curHand = -1;
        lastHand = -1;
    }

}

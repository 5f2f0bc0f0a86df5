/*
 * Drives a GLSurfaceView preview and its recording. init binds the view to a BaseSurfaceRenderer.
 * The frame setters copy incoming frames, queue them onto the GL thread with queueEvent and
 * request a redraw. YUV420P frames are cut into planes sized by setFrameSize, so that call must
 * come before frames arrive; encoded images are decoded to a Bitmap that sets the size itself.
 * While isVideoRecoding is true, sendRecordData passes plane copies to RecordManager, directly or
 * through a repeating Timer. mEncoderListener moves the recording state and, once the encoder is
 * released, publishes, deletes or music-merges the output.
 */
package com.valdelix.baselibrary.egl.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fh.lib.PlayInfo;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.egl.encoder.MediaEncoder;
import com.valdelix.baselibrary.egl.filter.data.BufferBean;
import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.egl.render.BaseSurfaceRenderer;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.helper.PixelHelper;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.macrochip.sdk.FFmpegJni;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绘制操作管理
 */
public class DrawManager {


    public interface OnMediaListener {
        void onStarted();

        void onStopped();

    }


    /**
     * Created lazily by getInstance on first call; every caller shares the renderer, view and
     * recording state below.
     */
    private static DrawManager mInstance = null;

    private BaseSurfaceRenderer mFilterRender;

    private GLSurfaceView mSurfaceView;

    private Context mContext;

    //录制的回调
    private OnMediaListener mOnMediaListener;


    private String TAG = "DrawManager";
    //视频是否处于录制状态
    private boolean isVideoRecoding = false;

    private boolean isMergeVideo = false;//视频合并的标志

    //音乐的地址
    private String mMusicPath;

    /**
     * Path of the music-merged output, created in onPrepared one second after recording starts
     * when a merge is pending.
     */
    private String mVideoBgmPath;

    /**
     * When false, the three frame entry points drop incoming frames; set through setResumeRender.
     */
    private boolean isRender = true;

    /**
     * Set by setRecodingError; onReleased then deletes the output instead of publishing it, and
     * onStartVideo clears it.
     */
    private boolean isRecdError = false;//录制报错


    public static DrawManager getInstance() {
        if (mInstance == null) {
            mInstance = new DrawManager();
        }
        return mInstance;
    }

    private DrawManager() {

    }


    /**
     * Must run first: until then mFilterRender is null and most methods return at once.
     * GLSurfaceView needs the client version before setRenderer, and RENDERMODE_WHEN_DIRTY draws
     * only after requestRender, which is why each frame setter calls it.
     */
    public void init(GLSurfaceView surface, BaseSurfaceRenderer filterRender) {
        this.mSurfaceView = surface;
        this.mFilterRender = filterRender;
        buffers = new ByteBuffer[3];
        this.mSurfaceView.setEGLContextClientVersion(2);
        this.mSurfaceView.setRenderer(this.mFilterRender);
        this.mSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mContext = mSurfaceView.getContext();
        ParamsManager.context = mContext;
    }


    /**
     * Only configures RecordManager and starts the recorder; recording itself begins when
     * mEncoderListener.onPrepared sets isVideoRecoding. The frameRate and isInsertFram here go to
     * RecordManager only, while the insert-frame Timer in sendRecordData uses the values from
     * setFrameRate.
     */
    public void onStartVideo(String videoPath, boolean isAudio, int frameRate, boolean isInsertFram, OnMediaListener listener) {
        if (isVideoRecoding) return;
        isRecdError = false;
        this.mOnMediaListener = listener;
        RecordManager.getInstance().initThread();
        RecordManager.getInstance().setInsertPTS(isInsertFram);
        RecordManager.getInstance().setFrameRate(frameRate);
        RecordManager.getInstance().setEnableAudioRecording(isAudio);
        RecordManager.getInstance().enableHighDefinition(false);
        RecordManager.getInstance().setOutputPath(videoPath);
        RecordManager.getInstance().initRecorder(PixelHelper.PIXEL_WIDTH, PixelHelper.PIXEL_HEIGHT, mEncoderListener);
    }


    public void onStopVideo() {
        if (mFilterRender == null) return;
        // Cleared first so sendRecordData stops forwarding frames before RecordManager stops.
        isVideoRecoding = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mFilterRender.callRecording(false);
        RecordManager.getInstance().stopRecording();
    }


    /**
     * Marks the next recording for a music merge, which runs after the encoder is released; null
     * marks it for none.
     */
    public void setMergeMusicPath(String musicPath) {
        isMergeVideo = musicPath != null;
        mMusicPath = musicPath;
    }


    public void onTakePicture(final File path) {
        if (mFilterRender == null) return;
        this.mFilterRender.callTakePicture(path);
    }


    public void switchVR(boolean isOpenVR) {
        if (mFilterRender == null) return;
        this.mFilterRender.switchVR(isOpenVR);
    }

    private Timer mTimer;
    private int mFrameRate = 25;
    private boolean isInsertFrame = false;
    private Bitmap mBitmap;

    /**
     * The rate also sets the insert-frame Timer period, read once when a Timer is scheduled, so a
     * change applies to the next Timer only.
     */
    public void setFrameRate(int rate, boolean isInsertFrame) {
        if (mFilterRender == null) return;
        LogUtils.print("EncoderManager setFrameRate", rate);
        mFrameRate = rate;
        this.isInsertFrame = isInsertFrame;
        mFilterRender.setFrameRate(rate);
    }


    public void setTexCoordArray(final FloatBuffer buffer) {
        if (mFilterRender == null) return;
        this.mFilterRender.setTexCoordArray(buffer);
    }


    public void setResumeRender(boolean isResume) {
        isRender = isResume;
    }


    private FilterType mFilterType;


    public void setFilterType(FilterType filterType) {
        if (mFilterRender == null) return;
        this.mFilterType = filterType;

        // The task reads mFilterType when it runs on the GL thread, so queued calls each apply the
        // latest type.
        mSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mFilterRender.setFilterType(mFilterType);
                mSurfaceView.requestRender();
            }
        });
    }


    private float mScale;

    public void setZoomScale(Zoom zoom, float scale, boolean isZoom) {
        if (mFilterRender == null) return;
        mScale = scale;
        this.mFilterRender.setZoomScale(zoom, mScale, isZoom);
    }


    public void setTranslation(float x, float y) {
        if (mFilterRender == null) return;
        this.mFilterRender.setTranslation(x, y);
    }


    private ByteBuffer[] buffers;
    private long mCounter;
    private BufferBean mBufferBean;

    /**
     * 将 YUV420P 帧拆分为 Y、U、V 三个平面后交给渲染器
     *
     * @param frame
     */
    public void setFrameBufferYUV(final byte[] frame) {
        if (mFilterRender == null) return;
        if (!isRender) {
            return;
        }
        // Expects I420 layout: full-size Y, then quarter-size U and V. For 640x480, Y is 307200
        // bytes and U and V 76800 each, so frames under 460800 bytes are dropped and bytes past
        // that are ignored.
        if (frame != null && frame.length > 0) {
            if (frame.length < yuvFrameLength()) {
                return;
            }

            // Fresh arrays for each frame, so the queued task owns its planes even if the caller
            // reuses frame.
            byte[] bytesY = new byte[mFrameWidth * mFrameHeight];
            byte[] bytesU = new byte[mFrameWidth * mFrameHeight / 4];
            byte[] bytesV = new byte[mFrameWidth * mFrameHeight / 4];

            System.arraycopy(frame, 0, bytesY, 0, bytesY.length);
            System.arraycopy(frame, bytesY.length, bytesU, 0, bytesU.length);
            System.arraycopy(frame, bytesY.length + bytesU.length, bytesV, 0, bytesV.length);

            final ByteBuffer[] planes = {ByteBuffer.wrap(bytesY), ByteBuffer.wrap(bytesU), ByteBuffer.wrap(bytesV)};

            //外接缓存
            if (onUpdateFrameListener != null) {
                // Gets the whole original array on the caller's thread, before the GL upload is
                // queued.
                onUpdateFrameListener.onUpdate(frame, mFrameWidth, mFrameHeight);
            }

            // The task uploads this frame's own planes when it runs on the GL thread, so a later
            // frame can't mix into it. clear() resets position and limit only, not the contents.
            mSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mFilterRender.setFrameData(planes, mFrameWidth, mFrameHeight);
                    mSurfaceView.requestRender();
                    planes[0].clear();
                    planes[1].clear();
                    planes[2].clear();
                }
            });
        }
    }


    /**
     * 录制的时候需要的数据
     *
     * @param frame
     */
    public void sendRecordData(final byte[] frame) {
        if (mFilterRender == null) return;
        // Paused rendering drops real frames. A null or empty frame still passes, and when not
        // recording it reaches the branch that cancels the Timer.
        if (!isRender && frame != null && frame.length > 0) return;
        if (isVideoRecoding) {
            if (frame == null || frame.length < yuvFrameLength()) {
                return;
            }
            byte[] bytesY = new byte[mFrameWidth * mFrameHeight];
            byte[] bytesU = new byte[mFrameWidth * mFrameHeight / 4];
            byte[] bytesV = new byte[mFrameWidth * mFrameHeight / 4];

            System.arraycopy(frame, 0, bytesY, 0, bytesY.length);
            System.arraycopy(frame, bytesY.length, bytesU, 0, bytesU.length);
            System.arraycopy(frame, bytesY.length + bytesU.length, bytesV, 0, bytesV.length);

            BufferBean bufferBean = new BufferBean();
            bufferBean.setY(ByteBuffer.wrap(bytesY));
            bufferBean.setU(ByteBuffer.wrap(bytesU));
            bufferBean.setV(ByteBuffer.wrap(bytesV));

            // Sizes are sent only once the height is known, then again with every frame.
            if (mFrameHeight != 0) {
                RecordManager.getInstance().setTextureSize(mFrameWidth, mFrameHeight);
                RecordManager.getInstance().setDisplaySize(PixelHelper.PIXEL_WIDTH, PixelHelper.PIXEL_HEIGHT);
            }

            if (isInsertFrame) {
                // 插帧模式：定时器按帧率重复提交最新的一帧
                this.mBufferBean = bufferBean;
                if (mTimer == null) {
                    mTimer = new Timer();
                    // Repeats with no initial delay every 1000 / mFrameRate ms: 40 ms at 25 fps,
                    // and 33 ms at 30 fps through integer division.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mCounter++;
                            LogUtils.print("EncoderManager sendRecordData", mCounter);
                            RecordManager.getInstance().drawRecorderBuffer(mBufferBean);
                        }
                    }, 0, 1000 / mFrameRate);
                }
            } else {
                // Without insert mode each frame is submitted once, at the pace the source
                // delivers frames.
                RecordManager.getInstance().drawRecorderBuffer(bufferBean);
            }
        } else {
            // onStopVideo cancels the timer too, in case no frame arrives after recording stops.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }

    }


    /**
     * 汇显的数据
     *
     * @param frame
     */
    public void setFrameBufferVGA(final byte[] frame) {
        if (mFilterRender == null) return;
        if (!isRender) {
            return;
        }
        if (frame != null) {

            // Accepts any format BitmapFactory can decode; a failed decode is only logged, and
            // nothing is drawn.
            mBitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
            if (mBitmap == null) {
                LogUtils.print("mBitmap == null");

            } else {
                // The decoded image's dimensions become the frame size, which also changes the
                // plane sizes setFrameBufferYUV expects.
                setFrameSize(mBitmap.getWidth(), mBitmap.getHeight());

                // The task reads mBitmap and the size fields when it runs, so it draws the most
                // recently decoded bitmap.
                mSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mFilterRender.setFrameData(mBitmap, mFrameWidth, mFrameHeight);
                        mSurfaceView.requestRender();
                    }
                });
            }
        }
    }


    private int mFrameWidth;
    private int mFrameHeight;

    /**
     * Size of one I420 frame, computed in long so the product can't overflow: 1280x720 gives
     * 921600 + 2 * 230400 = 1382400. The division rounds down, like the plane arrays.
     */
    private long yuvFrameLength() {
        long ySize = (long) mFrameWidth * mFrameHeight;
        return ySize + 2 * (ySize / 4);
    }

    /**
     * Publishes the size to PlayInfo's static fields on every call; the local fields change only
     * when the size differs.
     */
    public void setFrameSize(int width, int height) {
        PlayInfo.frameWidth = width;
        PlayInfo.frameHeight = height;
        if (mFrameWidth != width || mFrameHeight != height) {
            mFrameWidth = width;
            mFrameHeight = height;
        }
    }

    /**
     * 设置获取帧数据的回调
     */
    public void setOnBitmapListener(BaseSurfaceRenderer.onBitmapListener onBitmapListener) {
        if (mFilterRender == null) return;
        mFilterRender.setOnBitmapListener(onBitmapListener);
    }


    /**
     * 设置是否获取缓存数据
     *
     * @param isGainBitmap
     */
    public void setGainBitmap(boolean isGainBitmap) {
        // Needs init to have run, since mFilterRender is used here without a null check.
        mFilterRender.setGainBitmap(isGainBitmap);
    }


    /**
     * 释放
     */
    public void release() {
        if (mFilterRender == null) return;
        mFilterRender.release();
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }


    /**
     * 录制器状态回调
     */
    private MediaEncoder.MediaEncoderListener mEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(MediaEncoder encoder) {
            // The start task is queued onto the GL thread so that eglGetCurrentContext returns the
            // view's context for RecordManager.startRecording. Setting isVideoRecoding afterwards
            // makes sendRecordData start forwarding frames.
            Log.d(TAG, "录制器准备完成");
            if (!isVideoRecoding) {
                mSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "启动录制，发送EGL上下文");
                        RecordManager.getInstance().startRecording(EGL14.eglGetCurrentContext());
                    }
                });
            }
            mFilterRender.callRecording(true);
            isVideoRecoding = true;

            if (isMergeVideo) {
                // The Handler binds to the looper of the thread running this callback, and it
                // creates the merged output path one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoBgmPath = FileUtils.createVideoFileByGL(BaseApplication.SAVE_PATH);
                    }
                }, 1000);

            }
        }

        @Override
        public void onStarted(MediaEncoder encoder) {
            Log.d(TAG, "录制器开始录制");
            // Listener callbacks are posted to the main looper, whatever thread the encoder
            // reports on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mOnMediaListener != null) {
                        mOnMediaListener.onStarted();
                    }
                }
            });
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
            Log.d(TAG, "录制器停止录制");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mOnMediaListener != null) {
                        mOnMediaListener.onStopped();
                    }
                }
            });

            // Also cleared here, so frame forwarding stops even when stopping did not come through
            // onStopVideo.
            isVideoRecoding = false;
        }

        @Override
        public void onReleased(MediaEncoder encoder) {
            Log.d(TAG, "录制器释放");
            // After setRecodingError the output file is deleted, and neither the refresh nor the
            // music merge runs.
            if (isRecdError) {
                FileUtils.deleteFile(RecordManager.getInstance().getOutputPath());
                isRecdError = false;
                return;
            }
            if (!TextUtils.isEmpty(RecordManager.getInstance().getOutputPath())) {
                FileUtils.refreshDatabase(RecordManager.getInstance().getOutputPath());
            }

            if (isMergeVideo) {
                // Runs FFmpegJni.addBgMusic on a new thread with the recording, mMusicPath and
                // mVideoBgmPath. Only a result of 0 refreshes the merged file, deletes the plain
                // recording and clears the merge state; any other result keeps the recording and
                // leaves isMergeVideo set.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        LogUtils.d("开始添加音乐");
                        int result = FFmpegJni.addBgMusic(RecordManager.getInstance().getOutputPath(), mMusicPath, mVideoBgmPath);

                        LogUtils.d("添加音乐完毕", result);
                        if (result == 0) {
                            if (!TextUtils.isEmpty(mVideoBgmPath)) {
                                FileUtils.refreshDatabase(mVideoBgmPath);
                            }
                            FileUtils.deleteFile(RecordManager.getInstance().getOutputPath());
                            isMergeVideo = false;
                            mMusicPath = null;
                            mVideoBgmPath = null;
                        }
                    }
                }.start();
            }
            isVideoRecoding = false;

        }
    };


    /**
     * Call before the encoder is released so that onReleased deletes the output.
     */
    public void setRecodingError() {
        isRecdError = true;
    }

    public interface onUpdateFrameListener {
        void onUpdate(byte[] data, int width, int height);
    }

    private onUpdateFrameListener onUpdateFrameListener;

    /**
     * The listener gets each full YUV frame from setFrameBufferYUV; null turns it off.
     */
    public void setOnUpdateFrameListener(onUpdateFrameListener listener) {
        this.onUpdateFrameListener = listener;
    }

    public Context getContext() {
        return mContext;
    }
}

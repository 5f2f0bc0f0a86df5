/*
 * A singleton recorder: initThread starts the recorder thread, and initRecorder, startRecording,
 * drawRecorderBuffer and stopRecording each post their work to it. Frames are therefore encoded in
 * the order they were handed in, and a stop runs after every frame queued before it. Each frame's
 * planes go through BaseSurfaceRenderer.toArgb and render, and the resulting pixels are converted
 * to YUV420 and encoded to H.264. Each packet is held back until the next frame gives its
 * duration. With audio enabled, video goes to a side file while a second thread keeps microphone
 * PCM in memory, and on stop both are written out and merged by FFmpegJni into the output path.
 */
package com.valdelix.baselibrary.egl.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

import com.valdelix.baselibrary.egl.encoder.MediaEncoder;
import com.valdelix.baselibrary.egl.filter.data.BufferBean;
import com.valdelix.baselibrary.egl.render.BaseSurfaceRenderer;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.macrochip.sdk.FFmpegJni;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the YUV frames it is handed, as the picture tools show them, into an H.264 MP4 with
 * JCodec, on its own thread, and with audio on also the microphone, muxed under the video when the
 * recording stops.
 */
public class RecordManager {
    /**
     * Microphone sample rate in hertz; with 16-bit mono samples, one second is 16000 bytes.
     */
    private static final int AUDIO_RATE = 8000;
    private static RecordManager mInstance;

    private Handler mHandler;
    private String mOutputPath;
    /**
     * Used only for each packet's default duration of 1000 / rate milliseconds, which addPending
     * replaces with the real gap.
     */
    private int mFrameRate = 25;
    private boolean isAudio;
    private int mTextureWidth;
    private int mTextureHeight;
    private MediaEncoder mEncoder;
    private MediaEncoder.MediaEncoderListener mListener;
    private SeekableByteChannel mChannel;
    private MP4Muxer mMuxer;
    private MuxerTrack mTrack;
    private H264Encoder mH264Encoder;
    private ByteBuffer mEncodeBuffer;
    private int mFrameNo;
    private long mStartTime;
    private Packet mPending;
    private File mVideoFile;
    private AudioRecord mAudioRecord;
    private ByteArrayOutputStream mAudioData;
    /**
     * Set by any encoding or finishing error; later frames are then dropped and finish deletes the
     * output.
     */
    private boolean isFailed;
    private boolean isStarted;

    /**
     * Lazily created on first call; synchronized so that two threads get the same instance.
     */
    public static synchronized RecordManager getInstance() {
        if (mInstance == null) {
            mInstance = new RecordManager();
        }
        return mInstance;
    }

    /**
     * Must run before initRecorder and startRecording, which post to the handler without checking
     * it; later calls reuse the same thread.
     */
    public void initThread() {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("recorder");
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
    }

    /**
     * Every frame is encoded as it comes, stamped with the time it was handed in.
     */
    public void setInsertPTS(boolean insertPTS) {
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    public void setEnableAudioRecording(boolean enable) {
        isAudio = enable;
    }

    /**
     * The size is that of the frames handed in.
     */
    public void enableHighDefinition(boolean enable) {
    }

    public void setOutputPath(String path) {
        mOutputPath = path;
    }

    public String getOutputPath() {
        return mOutputPath;
    }

    public void setTextureSize(int width, int height) {
        mTextureWidth = width;
        mTextureHeight = height;
    }

    /**
     * The video keeps the frames' own size.
     */
    public void setDisplaySize(int width, int height) {
    }

    /**
     * Prepares the encoder for the output path and tells the listener.
     */
    public void initRecorder(int width, int height, MediaEncoder.MediaEncoderListener listener) {
        // These fields are set on the caller's thread and the file is chosen on the recorder
        // thread; the frame size comes from setTextureSize, not from these arguments.
        mListener = listener;
        mEncoder = new MediaEncoder();
        isFailed = false;
        isStarted = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With audio, the video goes to a side file (the output path plus .video), and
                // finish merges it into the output path.
                mVideoFile = isAudio ? new File(mOutputPath + ".video") : new File(mOutputPath);
                mListener.onPrepared(mEncoder);
            }
        });
    }

    /**
     * The shared context is not needed: frames arrive as YUV.
     */
    public void startRecording(EGLContext sharedContext) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    private void start() {
        // Guards against a second start, and against a start that arrives after stop has cleared
        // mEncoder.
        if (mEncoder == null || isStarted) return;
        isStarted = true;
        if (isAudio) startAudio();
        mListener.onStarted(mEncoder);
    }

    private void startAudio() {
        // At least 1600 bytes, which is 800 samples or 100 ms of 16-bit mono at 8000 Hz.
        int size = Math.max(AudioRecord.getMinBufferSize(AUDIO_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 1600);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        mAudioRecord = record;
        mAudioData = new ByteArrayOutputStream();
        // The thread keeps its own references, so it writes to this recording's buffer even after
        // the fields change.
        final ByteArrayOutputStream data = mAudioData;
        record.startRecording();
        new Thread("microphone") {
            @Override
            public void run() {
                byte[] buffer = new byte[1600];
                long start = System.currentTimeMillis();
                // The loop ends once finish stops the AudioRecord, or when a sleep is interrupted.
                while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) data.write(buffer, 0, read);
                    // The microphone gives AUDIO_RATE samples a second; a source that reads faster
                    // is held to that.
                    long ahead = data.size() / 2 * 1000L / AUDIO_RATE - (System.currentTimeMillis() - start);
                    // Example: after 16000 bytes (8000 samples, 1000 ms of sound) in 900 ms of
                    // wall time, it sleeps 100 ms.
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }.start();
    }

    public void drawRecorderBuffer(final BufferBean bean) {
        if (mHandler == null || bean == null) return;
        // Stamped on the caller's thread so that time spent waiting in the queue does not shift
        // the frame; the bean is read later on the recorder thread, so its buffers must stay
        // unchanged until then.
        final long time = System.currentTimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                encode(bean, time);
            }
        });
    }

    private void encode(BufferBean bean, long time) {
        // mVideoFile is null until initRecorder's task has run, so frames that arrive before that
        // are dropped.
        if (isFailed || mVideoFile == null) return;
        try {
            // The first frame of a recording opens the file and muxer at the texture size, and its
            // time becomes PTS 0.
            if (mMuxer == null) {
                mChannel = NIOUtils.writableChannel(mVideoFile);
                mMuxer = MP4Muxer.createMP4MuxerToChannel(mChannel);
                mTrack = mMuxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(
                        new Size(mTextureWidth, mTextureHeight), ColorSpace.YUV420J));
                mH264Encoder = H264Encoder.createH264Encoder();
                // Room for three bytes a pixel, more than the 1.5 bytes a pixel of raw YUV420.
                mEncodeBuffer = ByteBuffer.allocate(mTextureWidth * mTextureHeight * 3);
                mFrameNo = 0;
                mStartTime = time;
                mPending = null;
            }
            int[] shown = BaseSurfaceRenderer.render(BaseSurfaceRenderer.toArgb(bean.getY().array(), bean.getU().array(),
                    bean.getV().array(), mTextureWidth, mTextureHeight), mTextureWidth, mTextureHeight);
            Picture picture = toPicture(shown, mTextureWidth, mTextureHeight);
            mEncodeBuffer.clear();
            VideoEncoder.EncodedFrame frame = mH264Encoder.encodeFrame(picture, mEncodeBuffer);
            // A frame lasts until the next one comes, so each is written when its successor arrives.
            addPending(time - mStartTime);
            // Copied because mEncodeBuffer is cleared and reused for the next frame while this
            // packet waits.
            ByteBuffer data = ByteBuffer.allocate(frame.getData().remaining());
            data.put(frame.getData()).flip();
            // A timescale of 1000 makes PTS milliseconds; the duration defaults to 1000 /
            // mFrameRate, which is 40 ms at 25 fps.
            mPending = Packet.createPacket(data, time - mStartTime, 1000, 1000 / mFrameRate, mFrameNo,
                    frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null);
            mFrameNo++;
        } catch (IOException | RuntimeException e) {
            LogUtils.e(e);
            isFailed = true;
        }
    }

    private void addPending(long until) throws IOException {
        if (mPending == null) return;
        // Example: a pending PTS of 40 with the next frame at 95 gives a duration of 55; a gap of
        // zero or less, as with until 0 at stop, keeps the default.
        if (until > mPending.getPts()) mPending.setDuration(until - mPending.getPts());
        mTrack.addFrame(mPending);
        mPending = null;
    }

    /**
     * ARGB pixels to a YUV420 picture (BT.601, full range as JCodec's YUV420J keeps it: value - 128).
     */
    private static Picture toPicture(int[] argb, int width, int height) {
        byte[] y = new byte[width * height];
        byte[] u = new byte[width * height / 4];
        byte[] v = new byte[width * height / 4];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = argb[row * width + col];
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                // BT.601 weights scaled by 256 (77 + 150 + 29 = 256); white (255, 255, 255) gives
                // Y 255, stored as 127, and U and V of 0.
                y[row * width + col] = (byte) (((77 * r + 150 * g + 29 * b) >> 8) - 128);
                // Chroma is sampled from the top-left pixel of each 2x2 block, not averaged, into
                // planes of width / 2 columns.
                if (row % 2 == 0 && col % 2 == 0) {
                    int i = row / 2 * (width / 2) + col / 2;
                    u[i] = (byte) ((-43 * r - 85 * g + 128 * b) >> 8);
                    v[i] = (byte) ((128 * r - 107 * g - 21 * b) >> 8);
                }
            }
        }
        return Picture.createPicture(width, height, new byte[][]{y, u, v}, ColorSpace.YUV420J);
    }

    /**
     * Finishes the file on the recorder's thread, after the frames already queued; a recording
     * that failed or got no frame leaves no file.
     */
    public void stopRecording() {
        // There is nothing to stop when no thread exists, or when this recording's encoder has
        // already been cleared on the recorder thread.
        if (mHandler == null || mEncoder == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A second stop finds the recording finished and is ignored.
                if (mEncoder == null) return;
                // A stop that comes before the start still reports started first.
                start();
                finish();
                mListener.onStopped(mEncoder);
                mListener.onReleased(mEncoder);
                // Cleared last so that a later stop or start finds no recording.
                mEncoder = null;
            }
        });
    }

    private void finish() {
        if (mAudioRecord != null) {
            // Stopping changes the recording state, which ends the microphone thread's loop.
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
        try {
            // until 0 never exceeds the PTS, so the last frame keeps its default duration.
            if (mPending != null) addPending(0);
            if (mMuxer != null) mMuxer.finish();
            if (mChannel != null) mChannel.close();
        } catch (IOException | RuntimeException e) {
            LogUtils.e(e);
            isFailed = true;
        }
        // Cleared so that the next recording's first frame opens a new file.
        mMuxer = null;
        mChannel = null;
        // Covers a failure, a file never opened and an empty file; in each case both paths are
        // deleted, and getOutputPath then returns null.
        if (isFailed || !mVideoFile.exists() || mVideoFile.length() == 0) {
            mVideoFile.delete();
            new File(mOutputPath).delete();
            mOutputPath = null;
            return;
        }
        if (isAudio) {
            File wav = new File(mOutputPath + ".wav");
            try {
                writeWav(wav, mAudioData.toByteArray());
                // A nonzero result from the merge, or a WAV write error, leaves the silent video
                // renamed to the output path.
                if (FFmpegJni.addBgMusic(mVideoFile.getPath(), wav.getPath(), mOutputPath) != 0) {
                    mVideoFile.renameTo(new File(mOutputPath));
                }
            } catch (IOException e) {
                LogUtils.e(e);
                mVideoFile.renameTo(new File(mOutputPath));
            }
            wav.delete();
            // After a rename this finds no file; otherwise it removes the side video once the
            // merge is done.
            mVideoFile.delete();
        }
    }

    private static void writeWav(File file, byte[] pcm) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte PCM header in little-endian order: a RIFF size of 36 plus the data length, a
        // 16-byte fmt chunk, format 1, one channel, 8000 Hz, 16000 bytes a second, 2-byte blocks
        // and 16 bits; one second of sound gives a RIFF size of 16036.
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(AUDIO_RATE).putInt(AUDIO_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
        // try-with-resources closes the stream even when a write fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
    }
}

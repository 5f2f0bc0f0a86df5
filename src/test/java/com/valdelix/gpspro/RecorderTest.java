/*
 * Exercises the recording and drawing managers directly, without the app's screens. Each recording
 * test feeds blank YUV frames of 32 by 16 to the RecordManager singleton and stops it one or more
 * times. It then checks the encoder callbacks, logged in order into calls, and the MP4 in the
 * cache directory. The last test checks that DrawManager passes on only buffers long enough for
 * the frame size.
 */
package com.valdelix.gpspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.valdelix.baselibrary.egl.encoder.MediaEncoder;
import com.valdelix.baselibrary.egl.filter.data.BufferBean;
import com.valdelix.baselibrary.egl.manager.DrawManager;
import com.valdelix.baselibrary.egl.manager.RecordManager;
import com.valdelix.baselibrary.egl.render.BaseSurfaceRenderer;

import org.jcodec.containers.mp4.MP4Util;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    /**
     * Callbacks arrive on encoder threads while the test thread reads, hence the copy-on-write
     * list; JUnit makes a new instance per test, so each test starts empty.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private File record(int frames) throws InterruptedException {
        return record(frames, false, 1);
    }

    private File record(int frames, boolean audio, int stops) throws InterruptedException {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.mp4");
        RecordManager recorder = RecordManager.getInstance();
        recorder.initThread();
        recorder.setEnableAudioRecording(audio);
        recorder.setOutputPath(out.getPath());
        recorder.setTextureSize(32, 16);
        recorder.initRecorder(32, 16, new MediaEncoder.MediaEncoderListener() {
            @Override
            public void onPrepared(MediaEncoder encoder) {
                calls.add("prepared");
                // Recording begins only after the encoder reports it is prepared.
                RecordManager.getInstance().startRecording(null);
            }

            @Override
            public void onStarted(MediaEncoder encoder) {
                calls.add("started");
            }

            @Override
            public void onStopped(MediaEncoder encoder) {
                calls.add("stopped");
            }

            @Override
            public void onReleased(MediaEncoder encoder) {
                calls.add("released");
            }
        });
        for (int i = 0; i < frames; i++) {
            BufferBean frame = new BufferBean();
            // Y holds one byte per pixel, 32 × 16 = 512, and U and V each hold 16 × 8 = 128, a
            // quarter of that, as in 4:2:0 sampling.
            frame.setY(ByteBuffer.wrap(new byte[32 * 16]));
            frame.setU(ByteBuffer.wrap(new byte[8 * 16]));
            frame.setV(ByteBuffer.wrap(new byte[8 * 16]));
            recorder.drawRecorderBuffer(frame);
            // Pacing frames 40 ms apart gives about 25 per second.
            Thread.sleep(40);
        }
        for (int i = 0; i < stops; i++) recorder.stopRecording();
        // Waits at most 100 × 20 ms = 2 s for the released callback, and returns even if it never
        // comes.
        for (int i = 0; i < 100 && !calls.contains("released"); i++) Thread.sleep(20);
        return out;
    }

    @Test
    public void encoderCallbacksComeInOrderAndTheVideoHoldsTheFrames() throws Exception {
        File video = record(5);
        assertEquals(List.of("prepared", "started", "stopped", "released"), calls);
        assertTrue(MP4Util.parseMovie(video).getDuration() > 0);
    }

    @Test
    public void aSecondStopIsIgnoredAndKeepsTheVideo() throws Exception {
        File video = record(5, true, 2);
        // The pause gives any extra callback from the second stop time to land before the list is
        // compared.
        Thread.sleep(200);
        assertEquals(List.of("prepared", "started", "stopped", "released"), calls);
        assertTrue(video.exists());
    }

    @Test
    public void aRecordingWithoutFramesLeavesNoFile() throws Exception {
        // Even with no frame drawn, all four callbacks must still come, yet no file may remain.
        File video = record(0);
        assertEquals(List.of("prepared", "started", "stopped", "released"), calls);
        assertFalse(video.exists());
    }

    @Test
    public void shortYuvFramesAreDropped() {
        DrawManager draw = DrawManager.getInstance();
        draw.init(new GLSurfaceView(RuntimeEnvironment.getApplication()), new BaseSurfaceRenderer());
        draw.setOnUpdateFrameListener((data, width, height) -> calls.add(data.length + ""));
        // A 4×4 frame needs 16 luma bytes plus 4 + 4 chroma bytes, 24 in all, so only the 24-byte
        // buffer reaches the listener.
        draw.setFrameSize(4, 4);
        draw.setFrameBufferYUV(new byte[23]);
        draw.setFrameBufferYUV(new byte[24]);
        assertEquals(List.of("24"), calls);
        // DrawManager is a singleton, so the listener is cleared and the manager released to leave
        // no state for other tests.
        draw.setOnUpdateFrameListener(null);
        draw.release();
    }
}

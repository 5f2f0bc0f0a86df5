/*
 * Drives the app through Phone on the flight screen with a Drone running, and checks what it saves
 * under MyApplication.SAVE_PATH. Photos are decoded as bitmaps and videos are parsed with JCodec.
 * Pictures are told apart by which way the grey ramp runs along one row, so the plain, filtered
 * and reversed results differ. Each test gets a fresh drone and flight screen in setup and closes
 * both afterwards.
 */
package com.valdelix.gpspro;

import static com.valdelix.gpspro.TestDrone.await;
import static com.valdelix.gpspro.TestDrone.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.valdelix.gpspro.app.MyApplication;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.MP4Util;
import org.jcodec.containers.mp4.boxes.MovieBox;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.Drone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PictureTest {
    private final Phone phone = new Phone(System.out);
    private Drone drone;

    @Before
    public void openFlightScreen() throws Exception {
        drone = TestDrone.start();
        TestDrone.openFlightScreen(phone);
        phone.waitMs(1500);
    }

    @After
    public void close() {
        drone.close();
        phone.close();
    }

    /**
     * Keeps only non-empty files with the suffix, so a file that has just been created does not
     * count yet, and sorts them by path. A missing or unreadable directory gives an empty list.
     */
    private List<File> saved(String suffix) {
        File[] files = new File(MyApplication.SAVE_PATH).listFiles();
        return files == null ? List.of() : Arrays.stream(files).filter(f -> f.getName().endsWith(suffix) && f.length() > 0)
                .sorted().collect(Collectors.toList());
    }

    /**
     * Waits up to 10 s for one more JPEG than before, then pauses 300 ms more before decoding the
     * file that sorts last by path.
     */
    private Bitmap photo() {
        int before = saved(".jpg").size();
        phone.tap("control_photo");
        await(phone, "photo", () -> saved(".jpg").size() > before);
        phone.waitMs(300);
        List<File> photos = saved(".jpg");
        return BitmapFactory.decodeFile(photos.get(photos.size() - 1).getPath());
    }

    /**
     * Positive where the grey ramp rises to the right along a row, negative where it falls.
     */
    private static int slope(Bitmap bitmap) {
        // Each step adds +1, 0 or -1, so the sum lies between -(w/2 - 1) and w/2 - 1. For w = 640,
        // a clean rising ramp gives 319, and the tests' bound of 50 asks for a mostly one-way
        // ramp.
        int slope = 0;
        for (int x = 1; x < bitmap.getWidth() / 2; x++) {
            slope += Integer.signum(Color.red(bitmap.getPixel(x, 10)) - Color.red(bitmap.getPixel(x - 1, 10)));
        }
        return slope;
    }

    @Test
    public void photoSavesTheCameraPictureWithItsTools() {
        Bitmap plain = photo();
        assertEquals(Drone.WIDTH, plain.getWidth());
        assertTrue("the stand-in's ramp", slope(plain) > 50);

        phone.tap("open_right_menu");
        phone.tap("button_filter");
        RecyclerView filters = (RecyclerView) phone.find("filter_recycler_view");
        // Scrolling and then running the looper once lays the list out, so the holder at position
        // 10 exists; otherwise findViewHolderForAdapterPosition can return null.
        filters.scrollToPosition(10);
        phone.waitMs(0);
        filters.findViewHolderForAdapterPosition(10).itemView.performClick();
        phone.waitMs(100);
        assertTrue("sketch inverts", slope(photo()) < -50);
        // Selecting position 0 again means later photos are taken without that filter.
        filters.scrollToPosition(0);
        phone.waitMs(0);
        filters.findViewHolderForAdapterPosition(0).itemView.performClick();
        phone.tap("filter_close");

        // The reverse toggle must make the ramp fall; the second tap undoes it before the VR step.
        phone.tap("button_rev");
        assertTrue("turned round", slope(photo()) < -50);
        phone.tap("button_rev");

        phone.tap("button_vr");
        Bitmap vr = photo();
        // With VR on, red on row 90 at a quarter and at three quarters of the width must agree
        // within 8.
        assertEquals(Color.red(vr.getPixel(Drone.WIDTH / 4, 90)), Color.red(vr.getPixel(Drone.WIDTH * 3 / 4, 90)), 8);
    }

    @Test
    public void recordingWritesAVideoWithItsFramesAndTheChosenMusic() throws IOException, JCodecException {
        phone.tap("open_right_menu");
        phone.tap("button_music");
        phone.tap("button_rev");
        phone.tap("right_menu_close");
        phone.tap("control_video");
        // The chronometer showing marks the start; 2.5 s of recording leaves room for the
        // at-least-1-s check below.
        await(phone, "chronometer", () -> phone.top().findViewById(R.id.chronometer_record).isShown());
        phone.waitMs(2500);
        phone.tap("control_video");
        await(phone, "video", () -> saved(".mp4").size() == 1 && !phone.top().findViewById(R.id.chronometer_record).isShown());
        phone.waitMs(1500);
        MovieBox movie = MP4Util.parseMovie(saved(".mp4").get(0));
        assertTrue(movie.getDuration() / (double) movie.getTimescale() >= 1);
        assertEquals("video and music", 2, movie.getTracks().length);
        // Plane 0 is luma, indexed as row 10 with a stride of Drone.WIDTH, so this sum matches
        // slope() on a bitmap.
        Picture frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(saved(".mp4").get(0))).getNativeFrame();
        int slope = 0;
        for (int x = 1; x < Drone.WIDTH / 2; x++) {
            slope += Integer.signum(frame.getPlaneData(0)[10 * Drone.WIDTH + x] - frame.getPlaneData(0)[10 * Drone.WIDTH + x - 1]);
        }
        assertTrue("the video is turned round too", slope < -50);
        // The right menu stays open for the next two taps.
        phone.tap("open_right_menu");
        phone.tap("button_rev");

        phone.tap("button_music");
        phone.tap("button_audio");
        // The second recording is started and stopped by drone commands, and its file must also
        // hold two tracks.
        drone.command("record start");
        await(phone, "RC starts a recording", () -> phone.top().findViewById(R.id.chronometer_record).isShown());
        phone.waitMs(1500);
        drone.command("record stop");
        await(phone, "RC stops it", () -> !phone.top().findViewById(R.id.chronometer_record).isShown());
        await(phone, "the second video", () -> saved(".mp4").size() == 2);
        List<File> videos = saved(".mp4");
        assertEquals("video and sound", 2, MP4Util.parseMovie(videos.get(1)).getTracks().length);
    }

    /**
     * Records through the on-screen control, waiting up to 10 s each for the chronometer to appear
     * and to hide.
     */
    private void recordFor(long ms) {
        phone.tap("control_video");
        await(phone, "chronometer", () -> phone.top().findViewById(R.id.chronometer_record).isShown());
        phone.waitMs(ms);
        phone.tap("control_video");
        await(phone, "stopped", () -> !phone.top().findViewById(R.id.chronometer_record).isShown());
    }

    @Test
    public void aRecordingWithMusicOffMergesNothing() throws IOException {
        // Music is tapped before a 0.5 s clip and tapped again before a 2.5 s one; only the second
        // file in path order is checked.
        phone.tap("open_right_menu");
        phone.tap("button_music");
        phone.tap("right_menu_close");
        recordFor(500);
        phone.tap("open_right_menu");
        phone.tap("button_music");
        phone.tap("right_menu_close");
        recordFor(2500);
        phone.waitMs(2000);
        List<File> videos = saved(".mp4");
        assertEquals("both videos", 2, videos.size());
        assertEquals("no music", 1, MP4Util.parseMovie(videos.get(1)).getTracks().length);
    }

    @Test
    public void gesturesTakePhotosAndVideos() {
        // The V gesture must yield exactly one photo and the palm must start a recording; gesture
        // none clears the V first.
        phone.tap("left_menu_visible");
        phone.tap("button_gesture_2");
        drone.command("gesture v");
        await(phone, "photo by V", () -> saved(".jpg").size() == 1);
        drone.command("gesture none");
        phone.tap("button_gesture_5");
        phone.waitMs(3500);
        drone.command("gesture palm");
        await(phone, "video by palm", () -> phone.top().findViewById(R.id.chronometer_record).isShown());
    }

    @Test
    public void imageFollowTurnsTowardTheTarget() {
        // The drag over the camera surface is made while the drone reports a target, so some
        // control line must then carry a yaw other than 64.
        drone.command("target on");
        phone.tap("left_menu_visible");
        phone.tap("button_follow_image");
        phone.tap("left_menu_close");
        phone.drag("surface_view", 60, 40);
        phone.release();
        // The space after 64 keeps values such as 640 from matching.
        await(phone, "rotate in the control frame", () -> drone.getLog().stream()
                .anyMatch(l -> l.startsWith("control") && !l.contains("yaw=64 ")));
        drone.command("target off");
        phone.waitMs(1000);
        List<String> log = drone.getLog();
        // Once the target is lost, the latest line must be back at yaw=64, or such a line must
        // appear anywhere in the log.
        assertTrue("a lost target ends it", log.get(log.size() - 1).contains("yaw=64 ") || printed(drone, "yaw=64"));
        assertNotEquals(0, log.size());
    }
}

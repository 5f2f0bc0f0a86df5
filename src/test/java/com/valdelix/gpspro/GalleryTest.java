/*
 * Exercises the media gallery on files written straight into the app's save directory. Each test
 * opens the gallery from the launch screen with permissions granted, creates files with chosen
 * sizes and ages, starts a refresh and inspects the adapter and its rows. Phone output is captured
 * in a byte stream so the video test can search it for the intent that was fired. Zero-byte files
 * are created to check that they are deleted rather than listed.
 */
package com.valdelix.gpspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.valdelix.gpspro.activity.MediaActivity;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.bean.AlbumBean;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GalleryTest {
    /**
     * One day in milliseconds, 86,400,000; it places a file under an earlier day header.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Phone phone = new Phone(new PrintStream(printed, true));
    private File dir;

    @Before
    public void openGallery() {
        phone.launch();
        phone.tap("phone_video");
        phone.answerPermissions(true);
        dir = new File(MyApplication.SAVE_PATH);
    }

    @After
    public void close() {
        phone.close();
    }

    /**
     * Writes size zero bytes and moves the modification time back by age milliseconds; size 0
     * gives an empty file.
     */
    private File file(String name, long age, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    private RecyclerView list() {
        return (RecyclerView) phone.find("content_rv");
    }

    private View row(int position, int id) {
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * setRefreshing(true) on RefreshLayout also calls its refresh callback, so this starts a load;
     * the helper then waits until the adapter has rows, plus 100 ms.
     */
    private void refresh() {
        ((com.valdelix.gpspro.view.RefreshLayout) phone.find("refresh_layout")).setRefreshing(true);
        TestDrone.await(phone, "list", () -> list().getAdapter().getItemCount() > 0);
        phone.waitMs(100);
    }

    @Test
    public void photosShowNewestFirstUnderDayHeadersAndDeleteFromEditMode() throws IOException {
        assertTrue(phone.top() instanceof MediaActivity);
        File old = file("IMG_1.jpg", DAY, 100);
        File recent = file("IMG_2.jpg", 0, 100);
        File empty = file("IMG_3.jpg", 0, 0);
        refresh();
        List<AlbumBean> rows = (List<AlbumBean>) ((com.chad.library.adapter.base.BaseQuickAdapter) list().getAdapter()).getData();
        // Two dated photos give four rows: a header (type 2) before each photo, newest first; the
        // empty file neither appears in the list nor survives on disk.
        assertEquals(4, rows.size());
        assertEquals(2, rows.get(0).getType());
        assertEquals(recent, rows.get(1).getFile());
        assertEquals(2, rows.get(2).getType());
        assertEquals(old, rows.get(3).getFile());
        assertFalse("empty images are deleted", empty.exists());

        row(1, R.id.iv_item_photo).performClick();
        phone.waitMs(0);
        assertTrue(phone.window() instanceof ImageViewerPopupView);
        phone.back();

        // A long press enters edit mode; delete with nothing selected only shows the toast.
        row(1, R.id.iv_item_photo).performLongClick();
        phone.waitMs(0);
        phone.tap("iv_delete");
        assertEquals("请选择要删除的图片", ShadowToast.getTextOfLatestToast());
        // Selecting the older photo at row 3 and deleting it removes its file and leaves three
        // rows.
        row(3, R.id.iv_selected).performClick();
        phone.waitMs(0);
        phone.tap("iv_delete");
        phone.waitMs(100);
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertEquals(3, list().getAdapter().getItemCount());
        ((ViewGroup) phone.find("sliding_layout")).getChildAt(1).performClick();
        phone.waitMs(0);
        assertFalse("leaving the tab leaves edit mode", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(rows.get(1).isEdit());
    }

    @Test
    public void leavingWhileTheListLoadsLeavesNothingRunning() throws InterruptedException {
        ((com.valdelix.gpspro.view.RefreshLayout) phone.find("refresh_layout")).setRefreshing(true);
        Thread.sleep(500); // the loaded list waits on the main thread; the gallery closes first
        phone.close();
        // Runs what is queued on the main looper over 5 s of looper time; nothing may remain
        // scheduled afterwards, so the load started before close leaves no pending task.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void videosShowTheirDurationAndPlayOnTap() throws IOException {
        File video = new File(dir, "VID_1.mp4");
        // 10 frames at 5 frames a second make a 2-second clip, which must show as 0:02.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(video, 5);
        for (int i = 0; i < 10; i++) {
            encoder.encodeNativeFrame(Picture.create(64, 48, ColorSpace.RGB));
        }
        encoder.finish();
        // A zero-byte video must be deleted rather than listed, leaving one header and one video
        // row.
        file("VID_0.mp4", 0, 0);
        ViewGroup tabs = (ViewGroup) phone.find("sliding_layout");
        assertEquals("Video", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        phone.waitMs(0);
        refresh();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("0:02", ((TextView) row(1, R.id.tv_duration)).getText().toString());
        assertFalse(new File(dir, "VID_0.mp4").exists());
        row(1, R.id.iv_item_video).performClick();
        phone.waitMs(0);
        // The tap must fire a VIEW intent of type video/mp4 whose content URI comes from the app's
        // file provider, as printed by Phone.
        assertTrue(printed.toString().contains("intent: android.intent.action.VIEW video/mp4 content://com.valdelix.gpspro.fileprovider/media/" + video.getName()));
    }
}

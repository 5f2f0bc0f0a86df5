/*
 * Drives the flight screen end to end against the Drone started by TestDrone. Each test opens the
 * screen through a Phone object, acts on views by their id names, and asserts on lines in the
 * drone's log or on view state. The TestDrone helpers await, count and printed are used to wait
 * for a condition and to count or find log lines. The landscape qualifier fixes the screen size.
 * After each test both the drone and the phone are closed, so no link or screen carries over into
 * the next test.
 */
package com.valdelix.gpspro;

import static com.valdelix.gpspro.TestDrone.await;
import static com.valdelix.gpspro.TestDrone.count;
import static com.valdelix.gpspro.TestDrone.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.gpspro.activity.control.VisonActivity;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.setting.layout.HelperLayout;
import com.valdelix.gpspro.thread.RxBus;
import com.valdelix.gpspro.view.dialog.CalibrationCompleteDialog;
import com.valdelix.gpspro.view.dialog.CalibrationDialog;
import com.valdelix.gpspro.view.dialog.GPSTipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import standin.Drone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class FlightScreenTest {
    private final Phone phone = new Phone(System.out);
    private Drone drone;

    @Before
    public void startDrone() throws Exception {
        // Started before each test so the screen has a drone to link to when it opens.
        drone = TestDrone.start();
    }

    @After
    public void stopDrone() {
        drone.close();
        phone.close();
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * A 2000-pixel horizontal drag completes the slide; the 30-pixel drag in the take-off test is
     * refused.
     */
    private void slideToConfirm() {
        phone.drag("slide_view", 2000, 0);
        phone.release();
    }

    /**
     * Opens the More popup and taps its item at the given position; the tests use 3 for follow, 4
     * for orbit, 5 for gestures, 6 for unlock/lock and 7 for hand mode.
     */
    private void tapMore(int position) {
        phone.tap("btn_more");
        phone.tap("iv_left_more:" + position);
    }

    @Test
    public void linkSendsControlFramesAndShowsTelemetry() {
        // Set before the screen opens, so the first telemetry already carries these values:
        // battery 7.5 must show as 50% and 4.1V, gps 7 as the number 7 with icon level 3.
        drone.command("battery 7.5");
        drone.command("gps 7");
        TestDrone.openFlightScreen(phone);
        assertTrue(phone.top() instanceof VisonActivity);
        await(phone, "telemetry", () -> text("tv_electricity").equals("50%"));
        // After a further second at least 20 control frames must have gone out; the regex requires
        // the last one to come 10–69 ms after the one before it, with neutral sticks (throttle
        // 128, others 64) and speed 0.
        phone.waitMs(1000);
        List<String> control = drone.getLog().stream().filter(l -> l.startsWith("control")).collect(Collectors.toList());
        assertTrue(control.size() >= 20);
        assertTrue(control.get(control.size() - 1).matches("control \\+[1-6]\\dms throttle=128 yaw=64 pitch=64 roll=64 speed=0"));
        assertEquals("the request stops once answered", 1, count(drone, "get settings"));
        assertEquals("4.1V", text("control_electricity"));
        assertEquals("7", text("tv_level_number"));
        assertEquals(3, ((ImageView) phone.find("iv_level_moon")).getDrawable().getLevel());
        assertEquals("GPS mode", text("tv_tip"));
        // A count of 8 brings up the GPS tip, which must stay open while the count stays at 8; a
        // later 12 closes it.
        drone.command("gps 8");
        await(phone, "GPS tip", () -> ShadowDialog.getLatestDialog() instanceof GPSTipDialog);
        phone.waitMs(1500);
        assertTrue("the tip stays while the count stays", ShadowDialog.getLatestDialog().isShowing());
        drone.command("gps 12");
        await(phone, "tip closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sticksGoIntoTheControlFrameAndHandModeSwapsThem() {
        // Hand-mode flag stored as true before the screen opens; a full upward drag of the left
        // stick then gives throttle 254 with the other axes centred.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).put("usa_japan", true);
        TestDrone.openFlightScreen(phone);
        phone.drag("rocker_left", 0, -100);
        await(phone, "full throttle", () -> printed(drone, "throttle=254 yaw=64 pitch=64"));
        phone.release();
        // After bus event 2, the same drag drives pitch to 127 instead, and throttle is back at
        // 128.
        RxBus.getInstance().post(2);
        phone.drag("rocker_left", 0, -100);
        await(phone, "left stick as pitch", () -> printed(drone, "throttle=128 yaw=64 pitch=127"));
        phone.release();
        // With the flag cleared and bus event 3 posted, the sticks are hidden; More item 7 brings
        // them back and stores the flag as true again.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).put("usa_japan", false);
        RxBus.getInstance().post(3);
        phone.waitMs(0);
        assertFalse(phone.top().findViewById(R.id.rocker_layout).isShown());
        tapMore(7);
        assertTrue(phone.top().findViewById(R.id.rocker_layout).isShown());
        assertTrue("the settings' box follows", SPUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean("usa_japan", false));
        phone.tap("btn_record");
        assertTrue("the sticks leave the Records button free", phone.find("rv_record").isShown());
    }

    /**
     * A view counts as marked when a colour filter is set on it.
     */
    private boolean marked(String id) {
        return ((ImageView) phone.find(id)).getColorFilter() != null;
    }

    @Test
    public void morePopupMarksWhatIsOnAndGestSwitchesBothGestures() {
        TestDrone.openFlightScreen(phone);
        // Turns on follow and one gesture from the left menu so the More popup has states to
        // reflect.
        phone.tap("left_menu_visible");
        phone.tap("button_follow_gps");
        phone.tap("button_gesture_2");
        phone.tap("left_menu_close");
        phone.tap("btn_more");
        phone.waitMs(0);
        assertTrue("follow on", marked("iv_left_more:3"));
        assertFalse("orbit off", marked("iv_left_more:4"));
        assertTrue("a gesture on", marked("iv_left_more:5"));
        // The first tap acts in the popup opened above; tapMore then reopens it and taps the same
        // item again, after which gesture buttons 2 and 5 both carry a filter.
        phone.tap("iv_left_more:5");
        tapMore(5);
        assertTrue("V and palm on", ((ImageView) phone.top().findViewById(R.id.button_gesture_2)).getColorFilter() != null
                && ((ImageView) phone.top().findViewById(R.id.button_gesture_5)).getColorFilter() != null);
    }

    @Test
    public void takeOffIsConfirmedPulsedAndReported() {
        TestDrone.openFlightScreen(phone);
        phone.tap("btn_fly");
        // A 30-pixel drag is too short to confirm, so no take-off frame goes out.
        phone.drag("slide_view", 30, 0);
        phone.release();
        phone.waitMs(300);
        assertFalse("a refused slide sends nothing", printed(drone, "take-off"));
        slideToConfirm();
        await(phone, "flying", () -> text("tv_tip").equals("Flying"));
        phone.waitMs(1500);
        // Counts the control lines containing take-off as all control lines minus the others; for
        // example 40 minus 39 gives 1, meaning the take-off flag was on exactly one frame and then
        // cleared.
        assertEquals("the pulse clears", 1, count(drone, "control") - drone.getLog().stream()
                .filter(l -> l.startsWith("control") && !l.contains("take-off")).count());
    }

    @Test
    public void unlockThenLockSavesOneFlightRecord() {
        TestDrone.openFlightScreen(phone);
        // The count is taken first, so the check below depends only on the records this test adds.
        int before = LiteDao.getAll(RecordBean.class).size();
        tapMore(6);
        // The slide shows the unlock image first, so the first confirm unlocks.
        assertEquals(R.drawable.img_unlock, shadowOf(((ImageView) phone.find("slide_image")).getDrawable()).getCreatedFromResId());
        slideToConfirm();
        await(phone, "unlocked", () -> printed(drone, " unlock"));
        phone.waitMs(1500);
        tapMore(6);
        assertEquals("Lock the motors?", text("slide_title"));
        slideToConfirm();
        // The leading space keeps this from matching the earlier " unlock" line.
        await(phone, "locked", () -> printed(drone, " lock"));
        phone.waitMs(1000);
        // One unlock and lock cycle adds exactly one record.
        assertEquals(before + 1, LiteDao.getAll(RecordBean.class).size());
        // A record at 15:30 local time is saved directly; its row must show 15:30, not a 12-hour
        // form.
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2026, Calendar.DECEMBER, 17, 15, 30);
        RecordBean record = new RecordBean();
        record.setTime(afternoon.getTimeInMillis());
        LiteDao.save(record);
        phone.tap("btn_record");
        RecyclerView list = (RecyclerView) phone.find("rv_record");
        // Two more rows: the flight record plus the one saved directly.
        assertEquals(before + 2, list.getAdapter().getItemCount());
        // Scrolled first because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out.
        list.scrollToPosition(before + 1);
        phone.waitMs(0);
        assertEquals("24-hour clock", "2026/12/17 15:30", ((TextView) list.findViewHolderForAdapterPosition(before + 1)
                .itemView.findViewById(R.id.item_record_time)).getText().toString());
    }

    @Test
    public void settingsPopupOpensNinePagesAndSavesFlyLimits() {
        TestDrone.openFlightScreen(phone);
        // Waits until the drone has been asked for its settings before the popup opens.
        await(phone, "settings read", () -> printed(drone, "get settings"));
        phone.tap("btn_setting");
        RecyclerView rows = (RecyclerView) phone.find("rv_setting_function");
        ViewGroup content = (ViewGroup) phone.find("fl_setting_content");
        assertEquals(9, rows.getAdapter().getItemCount());
        View firstPage = content.getChildAt(0);
        // Rows 1 to 8 are clicked in turn; a row that is off screen is scrolled into view first,
        // since findViewByPosition returns null for it. Each click must leave exactly one page in
        // the content, different from the one before.
        for (int i = 1; i < 9; i++) {
            View row = rows.getLayoutManager().findViewByPosition(i);
            if (row == null) {
                rows.scrollToPosition(i);
                phone.waitMs(0);
                row = rows.getLayoutManager().findViewByPosition(i);
            }
            row.findViewById(R.id.iv_setting).performClick();
            phone.waitMs(0);
            assertEquals(1, content.getChildCount());
            assertTrue(content.getChildAt(0) != firstPage);
            firstPage = content.getChildAt(0);
        }
        rows.getLayoutManager().findViewByPosition(0);
        rows.scrollToPosition(0);
        phone.waitMs(0);
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_setting).performClick();
        phone.waitMs(0);
        // Closing the popup sends the settings; the drone's acknowledgement shows as the "Saved"
        // toast, and at least two save lines with height 30 must be logged.
        phone.tap("iv_close");
        await(phone, "save ack", () -> "Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(count(drone, "save settings height=30") >= 2);
    }

    /**
     * Opens the settings popup and clicks the row at the given position; scrolling first makes
     * sure its view holder exists.
     */
    private void openSettingsPage(int position) {
        phone.tap("btn_setting");
        RecyclerView rows = (RecyclerView) phone.find("rv_setting_function");
        rows.scrollToPosition(position);
        phone.waitMs(0);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_setting).performClick();
        phone.waitMs(0);
    }

    @Test
    public void settingsPagesSetSpeedHelperLinesAndCalibrateTheGyro() {
        TestDrone.openFlightScreen(phone);
        openSettingsPage(3);
        // On the speed page (row 3), the 100 button must show up as speed=2 in the control frame.
        phone.tap("btn_100");
        await(phone, "fast speed", () -> printed(drone, "speed=2"));
        phone.back();
        openSettingsPage(6);
        phone.tap("btn_cross");
        // The cross image's visibility must match the static HelperLayout.isCross flag after the
        // tap, whichever way it toggled.
        assertEquals(HelperLayout.isCross, phone.top().findViewById(R.id.iv_cross).getVisibility() == View.VISIBLE);
        phone.back();
        openSettingsPage(1);
        // Checking the gyro box on row 1 sends a calibration pulse, shows the calibration dialog
        // and then the completion dialog.
        phone.tap("tuoluo_check");
        await(phone, "calibration pulse", () -> printed(drone, "gyro-calibration"));
        await(phone, "calibration dialog", () -> ShadowDialog.getLatestDialog() instanceof CalibrationDialog
                && ShadowDialog.getLatestDialog().isShowing());
        await(phone, "done", () -> ShadowDialog.getLatestDialog() instanceof CalibrationCompleteDialog);
    }

    @Test
    public void orbitAsksForARadiusInRange() {
        TestDrone.openFlightScreen(phone);
        phone.tap("left_menu_visible");
        phone.tap("button_around");
        EditText input = (EditText) phone.find("surround_input");
        // 200 fails the range check and shows the error text with the dialog still open; 12 passes
        // and goes out in an orbit frame.
        input.setText("200");
        phone.tap("surround_ok");
        assertTrue(text("surround_error").startsWith("The radius must be"));
        input.setText("12");
        phone.tap("surround_ok");
        await(phone, "orbit frame", () -> printed(drone, "orbit radius=12 on"));
    }

    @Test
    public void peripheralsGoOutForTheirTimeAndStop() {
        TestDrone.openFlightScreen(phone);
        phone.tap("open_right_menu");
        // Camera-up puts a lens value in the peripheral frame; the floodlight then sets light=1 in
        // later frames.
        phone.tap("button_camera_up");
        await(phone, "lens", () -> printed(drone, "peripherals type=1 light=0 lens=143 far=0"));
        phone.tap("button_floodlight");
        await(phone, "light", () -> printed(drone, "peripherals type=0 light=1"));
        phone.tap("button_long_fly");
        ((android.widget.SeekBar) phone.find("seek_far")).setProgress(100);
        phone.tap("btn_ok");
        await(phone, "far", () -> printed(drone, "far=100"));
        await(phone, "far cleared", () -> drone.getLog().get(drone.getLog().size() - 1).contains("far=0")
                || printed(drone, "light=1 lens=143 far=0"));
        // The count is sampled after 2.5 s and must not grow in the next 0.5 s, so peripheral
        // frames stop being sent.
        phone.waitMs(2500);
        long sent = count(drone, "peripherals");
        phone.waitMs(500);
        assertEquals("sending stops", sent, count(drone, "peripherals"));
    }

    @Test
    public void gimbalIconFollowsTheDroneAndTrimsGoOut() {
        TestDrone.openFlightScreen(phone);
        ImageView icon = (ImageView) phone.find("iv_ptz_stars");
        // Drawable level 1 shows the gimbal reported ready, and level 0 shows it not ready once
        // the drone reports it off.
        await(phone, "gimbal ready", () -> icon.getDrawable().getLevel() == 1);
        drone.command("gimbal off");
        await(phone, "gimbal not ready", () -> icon.getDrawable().getLevel() == 0);
        // After bus event 302, the add button sends a gimbal trim with roll 133 and pitch 128.
        RxBus.getInstance().post(302);
        phone.waitMs(0);
        phone.tap("add_btn");
        await(phone, "trim", () -> printed(drone, "gimbal trim roll=133 pitch=128"));
    }
}

/*
 * Walks the help screens reached from the welcome screen: the support pager, the log list behind
 * it, quick start and learn-to-fly. Each test launches the app fresh and closes it afterwards,
 * taps views by id name, and checks the top activity or the pager's current item.
 */
package com.valdelix.gpspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelix.baselibrary.activity.LogListActivity;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.gpspro.activity.LearnFlyActivity;
import com.valdelix.gpspro.activity.QuickStartActivity;
import com.valdelix.gpspro.activity.SupportActivity;
import com.valdelix.gpspro.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class HelpScreensTest {
    private final Phone phone = new Phone(System.out);

    @Before
    public void launch() {
        phone.launch();
    }

    @After
    public void close() {
        phone.close();
    }

    private ViewPager pager(String id) {
        return (ViewPager) phone.find(id);
    }

    @Test
    public void supportPagesWrapAndBackCloses() {
        phone.tap("support");
        assertTrue(phone.top() instanceof SupportActivity);
        ViewPager pager = pager("support_viewpager");
        assertEquals(3, pager.getAdapter().getCount());
        // Three pages wrap both ways: right from page 2 goes to 0, and left from 0 goes back to 2.
        phone.tap("vp_right");
        phone.tap("vp_right");
        assertEquals(2, pager.getCurrentItem());
        phone.tap("vp_right");
        assertEquals(0, pager.getCurrentItem());
        phone.tap("vp_left");
        assertEquals(2, pager.getCurrentItem());
        phone.tap("support_back_btn");
        assertTrue(phone.top() instanceof WelcomeActivity);
    }

    @Test
    public void eightQuickTapsOpenTheLogListWithTodaysLog() {
        // Written before the screen opens so that today's log exists and contains this line.
        LogRecordUtils.addLog("battery 8.1");
        phone.tap("support");
        ViewPager pager = pager("support_viewpager");
        // Eight taps on the first page leave the support screen on top; the ninth opens the log
        // list.
        for (int i = 0; i < 8; i++) {
            pager.getChildAt(0).performClick();
            phone.waitMs(0);
            assertTrue(phone.top() instanceof SupportActivity);
        }
        pager.getChildAt(0).performClick();
        phone.waitMs(0);
        assertTrue(phone.top() instanceof LogListActivity);
        ListView list = (ListView) phone.find("log_list");
        // Only today's log is listed; opening it must show the line with a space before it and a
        // newline after.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(((TextView) phone.find("log_text")).getText().toString().contains(" battery 8.1\n"));
    }

    @Test
    public void quickStartStepsOnAndBackToTheFirstPage() {
        phone.tap("quick_start");
        assertTrue(phone.top() instanceof QuickStartActivity);
        ViewPager pager = pager("image_vp");
        assertEquals(4, pager.getAdapter().getCount());
        // The scroll button moves to pages 1, 2 and 3, and from the last of the four pages it
        // returns to 0.
        for (int expected = 1; expected <= 3; expected++) {
            phone.tap("scroll_btn");
            assertEquals(expected, pager.getCurrentItem());
        }
        phone.tap("scroll_btn");
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void learnToFlyHasTwelvePagesAndBackCloses() {
        phone.tap("learn_to_fly");
        assertTrue(phone.top() instanceof LearnFlyActivity);
        // Twelve pages; the back button returns to the welcome screen.
        assertEquals(12, pager("image_vp").getAdapter().getCount());
        phone.tap("back_btn");
        assertTrue(phone.top() instanceof WelcomeActivity);
    }
}

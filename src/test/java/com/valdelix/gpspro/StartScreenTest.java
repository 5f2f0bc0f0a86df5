/*
 * Checks the launcher screen: its buttons, the default version choice and info text, and the
 * firmware line that appears once a drone runs. It also checks that the polling ends when the
 * screen closes, and that a refused permission keeps the user on that screen with a toast.
 */
package com.valdelix.gpspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdelix.gpspro.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Drone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartScreenTest {

    @Test
    public void launcherShowsVersionThenFirmwareFromCamera() throws Exception {
        Phone phone = new Phone(System.out);
        Activity activity = phone.launch();
        assertTrue(activity instanceof WelcomeActivity);
        // find throws when a button is not shown, so the loop alone asserts all five.
        for (String button : new String[]{"support", "quick_start", "learn_to_fly", "start_to_fly", "phone_video"}) {
            phone.find(button);
        }
        TextView info = activity.findViewById(R.id.tv_dev_info);
        assertEquals("GC036", ((Spinner) activity.findViewById(R.id.version_spinner)).getSelectedItem());
        assertTrue(info.getText().toString().startsWith("app ver: 1.4.0"));
        // try-with-resources closes the drone once the firmware line has been seen.
        try (Drone drone = TestDrone.start()) {
            phone.waitMs(2500);
            assertEquals("app ver: 1.4.0\nfirmware ver: " + Drone.FIRMWARE, info.getText().toString());
        }
        phone.close();
        // After the screen closes, the cleared text must stay empty for 600 ms, showing that
        // nothing still updates it.
        info.setText("");
        phone.waitMs(600);
        assertEquals("the poll ends with the screen", "", info.getText().toString());
    }

    @Test
    public void aRefusedPermissionShowsTheToastInsteadOfTheFlightScreen() {
        Phone phone = new Phone(System.out);
        phone.launch();
        phone.tap("start_to_fly");
        // Denied results reach the activity that asked, and nothing is granted.
        phone.answerPermissions(false);
        assertTrue(phone.top() instanceof WelcomeActivity);
        assertEquals("Permissions are needed to use this function", ShadowToast.getTextOfLatestToast());
        phone.close();
    }
}

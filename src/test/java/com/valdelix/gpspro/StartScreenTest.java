package com.valdelix.gpspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Spinner;
import android.widget.TextView;

import com.valdelix.gpspro.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startScreenShowsVersionAndButtons() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.support, R.id.quick_start, R.id.learn_to_fly, R.id.start_to_fly, R.id.phone_video}) {
            assertNotNull(activity.findViewById(id));
        }
        TextView info = activity.findViewById(R.id.tv_dev_info);
        assertEquals("app ver: 1.4.0", info.getText().toString());
        assertEquals("GC036", ((Spinner) activity.findViewById(R.id.version_spinner)).getSelectedItem());
    }
}

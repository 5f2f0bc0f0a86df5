/*
 * Feeds raw byte frames into the application's receive path and records every (type, value) pair
 * the analysis listener gets. Each receive call sets the recording listener, delivers the frame
 * and idles the main looper, so callbacks posted there run before the assertions.
 */
package com.valdelix.gpspro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.parse.UDPParse;
import com.valdelix.gpspro.parse.VisonParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DroneLinkTest {
    private final List<Integer> types = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    private void receive(int... bytes) {
        MyApplication app = MyApplication.getInstance();
        app.setAnalysisListener((type, value) -> {
            types.add(type);
            values.add(value);
        });
        byte[] frame = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) frame[i] = (byte) bytes[i];
        app.onReceive(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkedFramesReachTheirParser() {
        // The check byte is the XOR of the bytes after the two header bytes: 0x03 ^ 0x05 ^ 0x01 =
        // 0x07.
        receive(0xFF, 0xFE, 0x03, 0x05, 0x01, 0x07);
        assertEquals(List.of(VisonParse.TYPE_SETTING_STATUS), types);
        assertArrayEquals(new byte[]{1}, values.get(0));
        receive(0xFF, 0x53, 0x54, 0x07, 0x01);
        assertEquals(List.of(VisonParse.TYPE_SETTING_STATUS, UDPParse.NOTIFY_PTZ_STATS), types);
    }

    @Test
    public void aFrameWithABadXorIsDropped() {
        // The same frame with check byte 0x06 instead of the 0x07 that the XOR gives, so nothing
        // is delivered.
        receive(0xFF, 0xFE, 0x03, 0x05, 0x01, 0x06);
        assertEquals(0, types.size());
    }

    @Test
    public void aShortBasicFrameGivesNoCallback() {
        int[] frame = {0xFF, 0xFE, 0x0A, 0x00, 3, 0x20, 1, 0x9A, 0, 0, 0, 0, 0};
        int xor = 0;
        // XOR over every byte from index 2 up to the one before last, stored in the last byte, so
        // the check byte is valid.
        for (int i = 2; i < frame.length - 1; i++) xor ^= frame[i];
        frame[frame.length - 1] = xor;
        receive(frame);
        assertEquals(0, types.size());
    }
}

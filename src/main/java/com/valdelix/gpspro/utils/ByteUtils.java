package com.valdelix.gpspro.utils;

import java.util.Locale;

/**
 * Two-byte values as the drone's frames write them, high byte first.
 */
public class ByteUtils {

    /**
     * Signed: {0xFF, 0xF6} gives -10.
     */
    public static int byte2Short(byte[] value) {
        return (short) (((value[0] & 0xFF) << 8) | (value[1] & 0xFF));
    }

    /**
     * Unsigned: {0x01, 0x2C} gives 300.
     */
    public static int byteToShort(byte[] value) {
        return ((value[0] & 0xFF) << 8) | (value[1] & 0xFF);
    }

    public static String getFloatToString(float value) {
        return String.format(Locale.ENGLISH, "%.1f", value);
    }
}

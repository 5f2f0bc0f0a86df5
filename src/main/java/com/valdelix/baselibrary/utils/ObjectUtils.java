package com.valdelix.baselibrary.utils;

public class ObjectUtils {

    /**
     * Lowercase hex, two digits a byte, e.g. {0x0B, 0xFE} gives "0bfe".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}

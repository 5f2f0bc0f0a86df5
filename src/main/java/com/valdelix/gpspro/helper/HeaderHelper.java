/*
 * Holds header constants; VISON_0 and VISON_1 are the byte forms of the two hex pairs spelled by
 * VISON.
 */
package com.valdelix.gpspro.helper;

public class HeaderHelper {

    public static final String VISON = "fffe";
    public static final byte VISON_0 = (byte) 0xFF;
    public static final byte VISON_1 = (byte) 0xFE;
    public static final String LAN_GUANG = "58";
    public static final String LI_HUANG = "5a60";
}

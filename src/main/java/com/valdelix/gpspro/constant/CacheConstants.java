/*
 * Public string constants whose values are all distinct lower-case names, so code that stores or
 * reads an entry under one of them agrees on a single key for that data.
 */
package com.valdelix.gpspro.constant;

public class CacheConstants {

    public static final String SETTING_DATA = "setting_data";
    public static final String SETTING_AROUND_RADIUS = "around_radius";

    public static final String SETTING_LG_DATA = "setting_lg_data";
    public static final String CONTROLLER_HAND = "controller_hand";

    public static final String VIDEO_INFO = "video_info";

    public static final String DRONE_LONGITUDE = "drone_longitude";

    public static final String DRONE_LATITUDE = "drone_latitude";

    public static final String FACTORY_IDENTIFICATION = "factory_identification";//保存厂商信息
}

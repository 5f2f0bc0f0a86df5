/*
 * Status codes for setting operations: zero marks invalid data and one to four mark distinct
 * successes, while one mutable static integer, zero until assigned, holds process-wide state.
 */
package com.valdelix.gpspro.constant;

public class StatusConstants {
    //保存数据
    public static final int SETTING_SAVE_DATA_SUCCESS = 1;

    //获取数据
    public static final int SETTING_GET_DATA_SUCCESS = 2;

    //保存LH数据
    public static final int SETTING_LH_SAVE_DATA_SUCCESS = 3;

    //保存LG数据
    public static final int SETTING_LG_SAVE_DATA_SUCCESS = 4;

    //无效数据
    public static final int SETTING_STATUS_FAIL = 0;

    //是否进入工厂厂商标识

    public static int FACTORY_IDENTIFICATION;
}

/*
 * Numbered kinds of settings page, where each position is the list index used to pick a page, and
 * getType maps an index back to its constant.
 */
package com.valdelix.gpspro.setting;

public enum SetLayoutType {

    FlyType(0, "FlyType"),
    GyroCalibration(1, "GyroCalibration"),
    Compress(2, "Compress"),
    PlaneSpeed(3, "PlaneSpeed"),
    SetRecord(4, "SetRecord"),
    Controller(5, "Controller"),
    Helper(6, "Helper"),
    PZT(7, "Helper"),
    FIND(8, "Helper");

    SetLayoutType(int position, String value) {
        this.value = value;
        this.position = position;
    }

    private int position;
    private String value;

    public static SetLayoutType getType(int position) {
        for (SetLayoutType typeEnum : SetLayoutType.values()) {
            if (typeEnum.getPosition() == position) {
                return typeEnum;
            }
        }
        // A position with no matching constant, such as 9 or -1, gives null.
        return null;
    }

    public String getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }

}

/*
 * Holds four flight limits as plain fields with no logic of their own; being Serializable lets
 * ACache.put write it to a file and getAsObject read it back.
 */
package com.valdelix.gpspro.bean;

import java.io.Serializable;

/**
 * The drone's flight limits; kept in ACache under "video_info".
 */
public class SettingBean implements Serializable {
    /**
     * A fixed version id keeps a stored copy readable after the class is rebuilt, as long as its
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int height;
    private int distance;
    private int backHeight;
    private boolean beginner;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getBackHeight() {
        return backHeight;
    }

    public void setBackHeight(int backHeight) {
        this.backHeight = backHeight;
    }

    public boolean isBeginner() {
        return beginner;
    }

    public void setBeginner(boolean beginner) {
        this.beginner = beginner;
    }
}

package com.valdelix.gpspro.bean;

/**
 * A gallery row of the video tab: type 1 is a video, with its duration, type 2 the header of a day.
 */
public class VideoBean extends AlbumBean {
    private String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}

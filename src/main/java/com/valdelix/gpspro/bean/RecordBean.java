package com.valdelix.gpspro.bean;

/**
 * One flight, from unlock to lock: start time in ms, duration in s, and the largest mileage,
 * speed and altitude seen.
 */
public class RecordBean {
    private long time;
    private float duration;
    private float mileage;
    private float speed;
    private float altitude;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }
}

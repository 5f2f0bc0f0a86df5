/*
 * Reports the phone's heading to one listener: setCompassLister stores the listener and registers
 * this object for the default orientation sensor, after which each sensor event passes its first
 * value on. A call to stop unregisters it, and on a phone without that sensor nothing is ever
 * reported.
 */
package com.valdelix.base_map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The phone's heading from the orientation sensor, in degrees from north.
 */
public class CompassUtils implements SensorEventListener {
    private final SensorManager mSensorManager;
    private CompassLister mLister;

    public CompassUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setCompassLister(CompassLister lister) {
        mLister = lister;
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor the first value is the azimuth in degrees, from 0 to 360.
        if (mLister != null) mLister.onOrientationChange(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface CompassLister {
        void onOrientationChange(float value);
    }
}

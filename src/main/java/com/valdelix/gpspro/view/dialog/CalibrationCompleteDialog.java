/*
 * Shows a message dialog in the calibration style that puts a calibration name, chosen by type, in
 * front of the shared completion text, using the message view of the GPS tip layout.
 */
package com.valdelix.gpspro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.valdelix.gpspro.R;

/**
 * Says that a calibration has finished: type 0 the compass, 1 the gyro.
 */
public class CalibrationCompleteDialog extends Dialog {
    private final int type;

    public CalibrationCompleteDialog(Context context, int type) {
        super(context, R.style.calibrationDialog);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gps_tip);
        // Only 0 selects the compass title; every other value, not just 1, gives the gyro title.
        String title = getContext().getString(type == 0 ? R.string.compass_calibration : R.string.gyro_calibration);
        ((TextView) findViewById(R.id.tv_message)).setText(title + ": " + getContext().getString(R.string.calibration_complete));
    }
}

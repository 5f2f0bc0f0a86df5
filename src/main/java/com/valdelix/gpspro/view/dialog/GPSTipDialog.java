/*
 * Shows a fixed GPS tip with the calibration dialog style; the layout is inflated in onCreate, so
 * nothing is built until the dialog is first shown, and no text is changed at run time.
 */
package com.valdelix.gpspro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valdelix.gpspro.R;

public class GPSTipDialog extends Dialog {

    private Context context;

    private TextView tvMessage;

    public GPSTipDialog(@NonNull Context context) {
        super(context, R.style.calibrationDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gps_tip, null);
        setContentView(contentView);

        tvMessage = contentView.findViewById(R.id.tv_message);

    }

}

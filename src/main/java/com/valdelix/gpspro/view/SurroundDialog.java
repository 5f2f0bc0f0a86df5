/*
 * Shows a dialog that reads a whole number from a text field and passes it to the listener only
 * when it lies within the min..max bounds, inclusive, that were given at construction. The title
 * and the out-of-range message both format those same two bounds. Cancel only dismisses. OK parses
 * the text, checks the range and, on success, dismisses before calling back, so the listener runs
 * with the dialog already closed.
 */
package com.valdelix.gpspro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelix.gpspro.R;

/**
 * Asks for the orbit radius in metres; a value outside min..max is refused with a message and the
 * dialog stays open.
 */
public class SurroundDialog extends Dialog {
    private final int mMin;
    private final int mMax;
    private OnInputListener mListener;

    public SurroundDialog(Context context, int min, int max) {
        super(context, R.style.calibrationDialog);
        mMin = min;
        mMax = max;
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_surround);
        final EditText input = findViewById(R.id.surround_input);
        final TextView error = findViewById(R.id.surround_error);
        ((TextView) findViewById(R.id.surround_title)).setText(getContext().getString(R.string.orbit_radius, mMin, mMax));
        findViewById(R.id.surround_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.surround_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric text, and numbers beyond int range, throw
                // NumberFormatException; -1 then marks the lack of a value, which the range check
                // refuses whenever min is at least 0.
                int radius;
                try {
                    radius = Integer.parseInt(input.getText().toString().trim());
                } catch (NumberFormatException e) {
                    radius = -1;
                }
                // Example with bounds 5..100: "200" and "abc" (taken as -1) both set the error
                // text and return, leaving the dialog open; "12" falls through.
                if (radius < mMin || radius > mMax) {
                    error.setText(getContext().getString(R.string.radius_out_of_range, mMin, mMax));
                    return;
                }
                dismiss();
                // The listener is optional; with none set, a valid OK only closes the dialog.
                if (mListener != null) mListener.onInput(radius);
            }
        });
    }

    public interface OnInputListener {
        void onInput(int radius);
    }
}

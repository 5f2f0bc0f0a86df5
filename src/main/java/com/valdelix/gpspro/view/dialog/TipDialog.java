/*
 * Shows a modal dialog with cancel and agree buttons, using the calibrationDialog theme. Each
 * button tap is passed, with the tapped view, to the onBtnClickListener the caller sets. The
 * dialog never closes itself: the back key and outside touches are disabled and neither button
 * dismisses it, so the listener must call dismiss.
 */
package com.valdelix.gpspro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.valdelix.gpspro.R;

public class TipDialog extends Dialog {

    private onBtnClickListener onBtnClickListener;
    private Context mContext;

    Button btnCancel;
    Button btnAgree;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.calibrationDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        btnCancel = findViewById(R.id.btn_cancel);
        btnAgree = findViewById(R.id.btn_agree);

        // Without these two calls the back key or a tap outside would close the dialog without
        // either callback running.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on either button are ignored.
                if (onBtnClickListener != null){
                    onBtnClickListener.onCancel(v);
                }
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null){
                    onBtnClickListener.onAgree(v);
                }
            }
        });
    }

    public void setOnBtnClickListener(TipDialog.onBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface onBtnClickListener{
        void onCancel(View view);

        void onAgree(View view);
    }
}

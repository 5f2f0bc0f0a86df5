/*
 * Replacement for XPopup (com.lxj.xpopup), which no registry here serves: a spinning wait sign.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {

    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        centerPopupContainer.addView(new ProgressBar(getContext()));
    }
}

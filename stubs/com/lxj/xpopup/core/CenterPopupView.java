/*
 * Replacement for XPopup (com.lxj.xpopup), which no registry here serves: a popup laid over the
 * activity's window, centred on a dimmed background, that inflates getImplLayoutId() and keeps
 * within getMaxWidth() and getMaxHeight(). onCreate runs once, before it is first shown.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends FrameLayout {
    protected FrameLayout centerPopupContainer;
    private boolean isCreated;
    private boolean isShow;

    public CenterPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        centerPopupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
            }
        };
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static int limit(int measureSpec, int max) {
        if (max <= 0) return measureSpec;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : mode);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    public CenterPopupView show() {
        if (!isCreated) {
            isCreated = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
                // A layout that matches its parent fills the popup, up to the maximum size.
                ViewGroup.LayoutParams content = centerPopupContainer.getChildAt(0).getLayoutParams();
                centerPopupContainer.getLayoutParams().width = content.width;
                centerPopupContainer.getLayoutParams().height = content.height;
            }
            onCreate();
        }
        if (getParent() == null) {
            ViewGroup decor = (ViewGroup) getActivity(getContext()).getWindow().getDecorView();
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        isShow = true;
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        isShow = false;
    }

    public boolean isShow() {
        return isShow;
    }

    private static Activity getActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}

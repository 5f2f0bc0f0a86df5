/*
 * Clips the layout's children to a rounded rectangle the size of the view, with a corner radius
 * given in dp through setRadius.
 */
package com.valdelix.base_map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout drawn with round corners.
 */
public class RCRelativeLayout extends RelativeLayout {
    private final Path mPath = new Path();
    private float mRadius;

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radiusDp) {
        // Converted to pixels with the display density, so 8 dp on a density-2 screen gives a 16
        // px radius.
        mRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows size changes; only the children are clipped,
        // not the background drawn before dispatchDraw.
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

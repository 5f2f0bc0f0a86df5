/*
 * A joystick view. onTouchEvent turns the finger's position into an offset from the view's centre,
 * limited to the inscribed circle; onDraw draws the base circle and a knob at that offset; getXV
 * and getYV scale the offset to the output range. The two offset fields are the only state shared
 * between these paths.
 */
package com.valdelix.baselibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on-screen stick. getXV grows to the right and getYV upwards, each from 1 to 127 with 64 at
 * the centre, where the stick springs back on release.
 */
public class RockerView extends View {
    private static final int CENTER = 64;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Knob offset from the centre in pixels. y grows downwards as on screen, which is why getYV
     * negates it.
     */
    private float mDx;
    private float mDy;

    public RockerView(Context context) {
        super(context);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    public int getXV() {
        return toValue(mDx);
    }

    public int getYV() {
        return toValue(-mDy);
    }

    private int toValue(float offset) {
        float radius = getRadius();
        // ±radius maps to 64±63, i.e. 1 to 127. E.g. radius 100 and offset 50 give 64 +
        // round(31.5) = 96. Before layout the radius is 0, and the centre value is returned rather
        // than dividing by zero.
        return radius == 0 ? CENTER : CENTER + Math.round(offset / radius * (CENTER - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float distance = (float) Math.hypot(dx, dy);
                float radius = getRadius();
                // A touch outside the circle is pulled back onto the rim along the same direction;
                // e.g. radius 100 and a touch at (300, 400) from the centre, distance 500, give
                // (60, 80).
                if (distance > radius) {
                    dx = dx * radius / distance;
                    dy = dy * radius / distance;
                }
                mDx = dx;
                mDy = dy;
                break;
            // UP, CANCEL and any other action put the knob back at the centre, so both values read
            // 64 again.
            default:
                mDx = 0;
                mDy = 0;
                break;
        }
        invalidate();
        // Returning true keeps the gesture, so MOVE and UP keep coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getRadius();
        mPaint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        mPaint.setColor(Color.argb(200, 49, 255, 111));
        // The knob is a third of the base's radius and is drawn at the current offset.
        canvas.drawCircle(getWidth() / 2f + mDx, getHeight() / 2f + mDy, radius / 3, mPaint);
    }
}

/*
 * Draws a white ring and a green triangle inside it, turned about the centre by mAngle degrees;
 * setAngle stores the angle and invalidates so onDraw runs again. One Paint is reused, so its
 * style and colour are set before each shape.
 */
package com.valdelix.gpspro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The drone's heading: an arrow turned by the angle in degrees, 0 pointing up.
 */
public class AngleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mAngle;

    public AngleView(Context context) {
        super(context);
    }

    public AngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(int angle) {
        mAngle = angle;
        invalidate();
    }

    public int getAngle() {
        return mAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r - 1, mPaint);
        canvas.save();
        // Save and restore bracket the turn so only the arrow rotates, not the ring; positive
        // angles turn clockwise.
        canvas.rotate(mAngle, cx, cy);
        mPath.reset();
        // For a 100 by 100 view r is 50: tip (50, 0), base corners (25, 75) and (75, 75).
        mPath.moveTo(cx, cy - r);
        mPath.lineTo(cx - r / 2, cy + r / 2);
        mPath.lineTo(cx + r / 2, cy + r / 2);
        mPath.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(49, 255, 111));
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}

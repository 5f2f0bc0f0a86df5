/*
 * Draws a dark grey disc with a red bar from the centre upward; isAutoRotate picks a filled bar or
 * only its outline. setAutoRotate just stores the flag, which shows at the next draw.
 */
package com.valdelix.gpspro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The map's compass button; a filled needle means the map turns with the phone.
 */
public class CompassView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isAutoRotate;

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAutoRotate() {
        return isAutoRotate;
    }

    public void setAutoRotate(boolean autoRotate) {
        isAutoRotate = autoRotate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 1;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setStyle(isAutoRotate ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
        // The bar is a third of r wide and reaches 0.8 r above the centre: in a 60 by 60 view r is
        // 29, so x runs about 25.2 to 34.8 and y 6.8 to 30.
        canvas.drawRect(cx - r / 6, cy - r * 0.8f, cx + r / 6, cy, mPaint);
    }
}

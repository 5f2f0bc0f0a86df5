/*
 * A slide-to-confirm control. onTouchEvent keeps the horizontal drag distance since ACTION_DOWN as
 * the thumb offset and decides success on ACTION_UP; onDraw paints the track, the text and a
 * square thumb at that offset. The listener comes from setOnUnLockListener and may be absent.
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
 * Slide to confirm: the thumb follows the finger and onSuccess is called only when it is let go
 * at the end of the track; anywhere else it slides back.
 */
public class SlideUnLockView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnUnLockListener mListener;
    private String mText = "";
    private float mDownX;
    /**
     * Left edge of the thumb in pixels, kept between 0 and getMaxOffset.
     */
    private float mOffset;

    public SlideUnLockView(Context context) {
        super(context);
    }

    public SlideUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setOnUnLockListener(OnUnLockListener listener) {
        mListener = listener;
    }

    private float getMaxOffset() {
        // The thumb is a square as tall as the view, so it can travel the width minus the height;
        // e.g. a 600 by 100 view gives 500.
        return getWidth() - getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from where the finger went down, not from the thumb, and
                // is clamped to the track; dragging left stays at 0.
                mOffset = Math.max(0, Math.min(getMaxOffset(), event.getX() - mDownX));
                break;
            case MotionEvent.ACTION_UP:
                // A view no wider than it is tall has no track and never succeeds. The offset is
                // reset before the callback, so the thumb is drawn back at the start either way.
                boolean done = getMaxOffset() > 0 && mOffset >= getMaxOffset();
                mOffset = 0;
                if (done && mListener != null) mListener.onSuccess();
                break;
            default:
                // CANCEL and other actions send the thumb back without calling the listener.
                mOffset = 0;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(getHeight() / 3f);
        // The text starts 8 px to the right of the thumb's resting square, with its baseline at
        // 60% of the height.
        canvas.drawText(mText, getHeight() + 8, getHeight() * 0.6f, mPaint);
        mPaint.setColor(Color.rgb(49, 255, 111));
        canvas.drawRect(mOffset, 0, mOffset + getHeight(), getHeight(), mPaint);
    }

    public interface OnUnLockListener {
        void onSuccess();
    }
}

/*
 * Provides a vertical pair of zoom buttons that passes taps to an OnZoomListener and can slide
 * itself in or out along the Y axis. The constructors chain into init, which builds both image
 * views in code. show and dismiss animate translationY over mDuration milliseconds and change
 * visibility at the start or end of the animation. The view's visibility is therefore the state
 * both methods check to skip redundant animations.
 */
package com.valdelix.gpspro.view.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdelix.gpspro.R;

public class ZoomDialog extends LinearLayout {

    private OnZoomListener onZoomListener;
    private int mHeight;
    /**
     * Length of both slide animations, in milliseconds.
     */
    private long mDuration = 100;

    public ZoomDialog(Context context) {
        this(context, null);
    }

    public ZoomDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        // A zero height with weight 1 makes the two image views split the vertical space equally;
        // the same params object serves both.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, // 宽度
                0,
                1);
        ImageView zoomInImageView = new ImageView(getContext());
        zoomInImageView.setLayoutParams(layoutParams);
        zoomInImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        zoomInImageView.setImageResource(R.drawable.ic_zoom_in);
        ImageView zoomOutImageView = new ImageView(getContext());
        zoomOutImageView.setLayoutParams(layoutParams);
        zoomOutImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        zoomOutImageView.setImageResource(R.drawable.ic_zoom_out);

        // The add order sets the stacking, so zoom out sits on top and zoom in below it.
        this.addView(zoomOutImageView);
        this.addView(zoomInImageView);

        zoomInImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onZoomListener == null) {
                    return;
                }
                onZoomListener.onZoomIn();
            }
        });
        zoomOutImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onZoomListener == null) {
                    return;
                }
                onZoomListener.onZoomOut();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
    }

    public void setOnZoomListener(OnZoomListener zoomListener) {
        onZoomListener = zoomListener;
    }

    public void show() {
        // A new view starts VISIBLE, so show does nothing until dismiss or setVisibility has
        // hidden it.
        if (this.getVisibility() == VISIBLE) return;
        // The view slides from one full height below its place back into it: at 200 px tall,
        // translationY goes from 200 to 0 in 100 ms.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(this, "translationY", this.getHeight(), 0)
                .setDuration(mDuration);
        animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The view is made visible when the animation starts, so the slide can be
                        // seen; setting it at the end would keep the view hidden while it moves.
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        animator.start();
    }

    public void dismiss() {
        if (this.getVisibility() == INVISIBLE || this.getVisibility() == GONE) return;
        // The view slides down by its own height and stays offset there, which matches the start
        // value show uses next time.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(ZoomDialog.this, "translationY", 0, this.getHeight())
                .setDuration(mDuration);
        animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // INVISIBLE rather than GONE keeps the view's space in the parent layout.
                        setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled slide also ends hidden, so the visibility checks in show and
                        // dismiss stay in step with what is on screen.
                        setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        animator.start();
    }

    /**
     * onZoomIn fires for the lower button and onZoomOut for the upper one.
     */
    public interface OnZoomListener {
        void onZoomIn();
        void onZoomOut();
    }
}

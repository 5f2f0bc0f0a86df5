/*
 * Slides up to three control views off-screen or back into place with 300 ms translation
 * animations: the first view moves up, the second left and the third right. The public methods
 * pick hide or show from their arguments and delegate to private helpers, each of which builds and
 * starts one ObjectAnimator. A null view is skipped, so callers may pass only some of the views.
 * Distances are read from each view's current layout position, so calls only move views by the
 * right amount after layout has run.
 */
package com.valdelix.gpspro.helper;

import android.animation.ObjectAnimator;
import android.view.View;

public class ControlAnimHelper {
    /**
     * Duration in milliseconds shared by every animation in this class.
     */
    private static final int duration = 300;

    private static void startOutTop(View view) {
        if (view == null) return;
        // Moving up by top plus height puts the view's bottom edge at the parent's top; e.g. top
        // 40 and height 60 animate translationY from 0 to -100.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", 0, -(view.getTop() + view.getHeight()));
        oa.setDuration(duration);
        oa.start();
    }

    private static void startInTop(View view) {
        if (view == null) return;
        // The start and end values are reversed from startOutTop, so the view returns to
        // translation 0, its laid-out position.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", -(view.getTop() + view.getHeight()), 0);
        oa.setDuration(duration);
        oa.start();
    }

    private static void startOutLeft(View view) {
        if (view == null) return;
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0, -(view.getLeft() + view.getWidth()));
        oa.setDuration(duration);
        oa.start();
    }

    private static void startInLeft(View view) {
        if (view == null) return;
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", -(view.getLeft() + view.getWidth()), 0);
        oa.setDuration(duration);
        oa.start();
    }

    private static void startOutRight(View view) {
        if (view == null) return;
        // The offset is right plus width; e.g. right 300 and width 100 animate translationX from 0
        // to 400.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0, view.getRight() + view.getWidth());
        oa.setDuration(duration);
        oa.start();
    }

    private static void startInRight(View view) {
        if (view == null) return;
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", view.getRight() + view.getWidth(), 0);
        oa.setDuration(duration);
        oa.start();
    }

    public static void startFullScreen(View view1, View view2, View view3) {
        startOutTop(view1);
        startOutLeft(view2);
        startOutRight(view3);
    }

    public static void exitFullScreen(View view1, View view2, View view3) {
        startInTop(view1);
        startInLeft(view2);
        startInRight(view3);
    }

    /**
     * full <-----> unfull
     *
     * @param view1  up
     * @param view2  left
     * @param view3  right
     * @param isFull full_screen
     */
    public static void fullScreen(View view1, View view2, View view3, boolean isFull) {
        // isFull true hides all three views and false brings them back.
        if (isFull)
            startFullScreen(view1, view2, view3);
        else
            exitFullScreen(view1, view2, view3);
    }

    public static void fullTop(View view, boolean isFull) {
        if (isFull)
            startOutTop(view);
        else
            startInTop(view);
    }

    public static void fullLeftRight(View view1, View view2, boolean isFull) {
        if (isFull) {
            startOutLeft(view1);
            startOutRight(view2);
        } else {
            startInLeft(view1);
            startInRight(view2);
        }
    }

    /**
     * Same as fullLeftRight with the roles swapped: view2 leaves to the left and view1 to the
     * right.
     */
    public static void fullRightLeft(View view1, View view2, boolean isFull) {
        if (isFull) {
            startOutLeft(view2);
            startOutRight(view1);
        } else {
            startInLeft(view2);
            startInRight(view1);
        }
    }
}

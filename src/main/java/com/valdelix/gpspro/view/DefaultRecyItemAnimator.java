package com.valdelix.gpspro.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator without the change fade, so refreshed cells don't blink.
 */
public class DefaultRecyItemAnimator extends DefaultItemAnimator {
    public DefaultRecyItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}

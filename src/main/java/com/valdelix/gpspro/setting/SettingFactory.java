/*
 * Static registry of settings pages keyed by type, plus the page last shown. replace swaps the
 * visible page, onNotifyStatus forwards to that page, and onDestroy empties everything, so pages
 * must be added again before the next replace.
 */
package com.valdelix.gpspro.setting;

import android.view.ViewGroup;

import java.util.HashMap;

public class SettingFactory {

    private static HashMap<SetLayoutType, BaseLayout> layouts;
    private static BaseLayout mLayout;
    private static BaseLayout mOldLayout;

    static {
        layouts = new HashMap<>();
    }

    public static void add(SetLayoutType type, BaseLayout layout) {
        layouts.put(type, layout);
    }

    /**
     * add must have run for this type since the last onDestroy, or mLayout is null here. A
     * different page is inflated and initialized; the same page as last time only gets onResume.
     * Going A, B, A rebuilds A from scratch, because mOldLayout is B at that point.
     */
    public static void replace(int position, ViewGroup layout) {
        SetLayoutType type = getType(position);
        mLayout = layouts.get(type);
        if (mOldLayout != mLayout) {
            mLayout.onChildLayout(layout);
            mLayout.initData();
        } else {
            mLayout.onResume();
        }
        mOldLayout = mLayout;
    }

    private static SetLayoutType getType(int position) {
        return SetLayoutType.getType(position);
    }

    /**
     * Only the current page receives onDestroy; then the pages are let go, so the popup and its
     * screen can be freed.
     */
    public static void onDestroy() {
        if (layouts != null && mLayout != null) {
            mLayout.onDestroy();
        }
        layouts.clear();
        mLayout = null;
        mOldLayout = null;
    }

    public static <T> void onNotifyStatus(int status, T data) {
        if (layouts != null && mLayout != null) {
            mLayout.onNotifyStatus(status, data);
        }
    }

}

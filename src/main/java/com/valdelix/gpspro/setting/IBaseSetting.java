/*
 * Declares what each settings page supplies: root view, context, layout and data setup, typed
 * status updates, resume and destroy hooks, and a resource id.
 */
package com.valdelix.gpspro.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the settings popup.
 */
public interface IBaseSetting {
    int VISIBLE = View.VISIBLE;
    int GONE = View.GONE;

    void onChildLayout(ViewGroup mGroup);

    View getRootView();

    Context getContext();

    void initData();

    <T> void onNotifyStatus(int status, T data);

    void onResume();

    void onDestroy();

    int getResId();
}

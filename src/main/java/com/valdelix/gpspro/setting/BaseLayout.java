/*
 * Base for one settings page shown inside a container. onChildLayout empties the container,
 * inflates the layout named by getResId into it and binds the annotated views; initData then
 * fetches the ACache. Callers must run onChildLayout before initData, because subclasses touch
 * their bound views in initData, and mACache stays null until initData runs.
 */
package com.valdelix.gpspro.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.cache.ACache;

public class BaseLayout implements IBaseSetting {

    private Context context;

    protected CenterPopupView popupView;
    private View view;

    protected ACache mACache;

    protected int mCommandStatus = 0;

    public BaseLayout(Context context) {
        this.context = context;
    }

    public BaseLayout(Context context, CenterPopupView view) {
        this.context = context;
        this.popupView = view;
    }

    @Override
    public void onChildLayout(ViewGroup mGroup) {
        mGroup.removeAllViews();
        // With attach set to true, inflate returns mGroup itself, so view and getRootView hold the
        // container rather than the inflated child.
        view = LayoutInflater.from(context).inflate(getResId(), mGroup, true);
        ButterKnife.bind(this, view);
    }

    @Override
    public View getRootView() {
        return view;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void initData() {
        mACache = ACache.get(getContext());
    }

    @Override
    public <T> void onNotifyStatus(int status, T data) {
        // Only records the status; a subclass that overrides this can react to it.
        this.mCommandStatus = status;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    public String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    @Override
    public int getResId() {
        return 0;
    }
}

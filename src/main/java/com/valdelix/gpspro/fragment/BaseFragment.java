package com.valdelix.gpspro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A pager page: initView runs once the view exists, onVisibleChange when the pager shows or hides
 * the page.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            onVisibleChange(isVisibleToUser);
        }
    }

    protected void initView() {
    }

    protected void onVisibleChange(boolean isVisible) {
    }
}

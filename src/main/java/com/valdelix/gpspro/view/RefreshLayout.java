package com.valdelix.gpspro.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A swipe refresh layout whose setRefreshing(true) also runs the refresh callback, so code can
 * start a load the same way a swipe does.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener mCallBack;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshCallBack(OnRefreshListener callBack) {
        mCallBack = callBack;
        setOnRefreshListener(callBack);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (refreshing && mCallBack != null) {
            mCallBack.onRefresh();
        }
    }
}

/*
 * ButterKnife binding for WelcomeActivity. The constructor finds the required TextView under the
 * given root and stores it in the activity's field, and unbind clears that field and drops the
 * target. The one-argument constructor uses the window's decor view as the root.
 */
package com.valdelix.gpspro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or is not a TextView, and the quoted
        // field description appears in that error.
        target.tvDevInfo = Utils.findRequiredViewAsType(source, R.id.tv_dev_info, "field 'tvDevInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDevInfo = null;
    }
}

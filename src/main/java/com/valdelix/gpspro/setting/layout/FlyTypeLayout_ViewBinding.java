/*
 * Connects FlyTypeLayout's eight view fields to the views under a given root and sends taps on
 * iv_close to its no-argument onClick. Only the close view gets a listener, kept in view2131230945
 * so unbind can remove it. unbind clears every field and throws if run twice.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class FlyTypeLayout_ViewBinding implements Unbinder {
    private FlyTypeLayout target;

    @UiThread
    public FlyTypeLayout_ViewBinding(final FlyTypeLayout target, View source) {
        this.target = target;

        View view;
        // iv_close is found once, cast into ivClose and remembered, then given a debounced
        // listener that ignores the tapped view and calls onClick().
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131230945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // These are lookups only: each view must exist with the given type, or binding fails with
        // an exception naming the field. Their listeners are attached in FlyTypeLayout.initData.
        target.ckBeginner = Utils.findRequiredViewAsType(source, R.id.ck_beginner, "field 'ckBeginner'", CheckBox.class);
        target.sbDistance = Utils.findRequiredViewAsType(source, R.id.sb_distance, "field 'sbDistance'", SeekBar.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.sbHeight = Utils.findRequiredViewAsType(source, R.id.sb_height, "field 'sbHeight'", SeekBar.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", Button.class);
        target.sbReturn = Utils.findRequiredViewAsType(source, R.id.sb_return, "field 'sbReturn'", SeekBar.class);
        target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", Button.class);
    }

    private View view2131230945;

    @Override
    @CallSuper
    public void unbind() {
        FlyTypeLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;
        target.ckBeginner = null;
        target.sbDistance = null;
        target.tvDistance = null;
        target.sbHeight = null;
        target.tvHeight = null;
        target.sbReturn = null;
        target.tvReturn = null;

        // Removing the listener drops its captured reference to target.
        view2131230945.setOnClickListener(null);
        view2131230945 = null;
    }
}

/*
 * Binds GyroCalibrationLayout's check box and sends debounced taps on iv_close to its onClick. The
 * close view is kept in view2131230945 so unbind can remove its listener; a second unbind throws.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class GyroCalibrationLayout_ViewBinding implements Unbinder {
    private GyroCalibrationLayout target;


    @UiThread
    public GyroCalibrationLayout_ViewBinding(GyroCalibrationLayout target, View source) {
        this.target = target;
        target.gyroCalibration = Utils.findRequiredViewAsType(source, R.id.tuoluo_check, "field 'gyroCalibration'", CheckBox.class);
        // iv_close has no field in the layout, only a click handler, so it is looked up as a plain
        // view and never cast.
        view2131230945= Utils.findRequiredView(source,R.id.iv_close,"method 'onClick'");
        view2131230945.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }
    private View view2131230945;
    @Override
    @CallSuper
    public void unbind() {
        GyroCalibrationLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gyroCalibration = null;

        view2131230945.setOnClickListener(null);
        view2131230945=null;
    }
}

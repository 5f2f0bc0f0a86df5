/*
 * Connects FindDroneLayout's view fields to the views under a given root and sends taps on its
 * five buttons to its onClick(View). The constructor looks up each view by id and casts it to the
 * field's type. Each clickable view is also kept in its own private field, so unbind can later
 * remove its listener. unbind clears every field it set and can run only once; a second call
 * throws.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.view.map.BaseMapView;

public class FindDroneLayout_ViewBinding implements Unbinder {
    private FindDroneLayout target;


    @UiThread
    public FindDroneLayout_ViewBinding(final FindDroneLayout target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so a layout mismatch shows up here instead of as a later null.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", BaseMapView.class);
        target.findRight = Utils.findRequiredViewAsType(source, R.id.find_right, "field 'findRight'", LinearLayout.class);
        target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);

        View view;
        // The local view is reused for each button in four steps: look it up once, cast it into
        // the target field, remember it for unbind, then give it a listener.
        view = Utils.findRequiredView(source, R.id.btn_drone, "field 'btnDrone' and method 'onClick'");
        target.btnDrone = Utils.castView(view, R.id.btn_drone, "field 'btnDrone'", CustomButton.class);
        view2131230791 = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable post has run,
        // so a rapid double tap reaches onClick once. p0 is the tapped view, and onClick switches
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rotation, "field 'btnRotation' and method 'onClick'");
        target.btnRotation = Utils.castView(view, R.id.btn_rotation, "field 'btnRotation'", CustomButton.class);
        view2131230803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_type, "field 'btnType' and method 'onClick'");
        target.btnType = Utils.castView(view, R.id.btn_type, "field 'btnType'", CustomButton.class);
        view2131230811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_standard, "field 'btnStandard' and method 'onClick'");
        target.btnStandard = Utils.castView(view, R.id.btn_standard, "field 'btnStandard'", ImageView.class);
        view2131230809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_satellite, "field 'btnSatellite' and method 'onClick'");
        target.btnSatellite = Utils.castView(view, R.id.btn_satellite, "field 'btnSatellite'", ImageView.class);
        view2131230804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Held only so unbind can remove the listeners; each is null after unbind.
     */
    private View view2131230791;
    private View view2131230803;
    private View view2131230811;
    private View view2131230809;
    private View view2131230804;

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and then nulling the field makes a second unbind hit the null check and
        // throw.
        FindDroneLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mapView = null;
        target.findRight = null;
        target.layoutType = null;
        target.btnDrone = null;
        target.btnRotation = null;
        target.btnType = null;
        target.btnStandard = null;
        target.btnSatellite = null;

        // Removing the listeners drops the anonymous listeners' captured references to target.
        view2131230791.setOnClickListener(null);
        view2131230791 = null;
        view2131230803.setOnClickListener(null);
        view2131230803 = null;
        view2131230811.setOnClickListener(null);
        view2131230811 = null;
        view2131230809.setOnClickListener(null);
        view2131230809 = null;
        view2131230804.setOnClickListener(null);
        view2131230804 = null;
    }
}

/*
 * Binds RecordActivity's list and its four summary text views from a view tree, and attaches a
 * back-button click listener that calls the activity's onClick. On unbind it clears all of these,
 * including the listener on the stored back button.
 */
package com.valdelix.gpspro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * Kept so unbind can detach the back button's listener; the activity itself holds no reference
   * to that button.
   */
  private View view2131230786;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'tvTotalMileage'", TextView.class);
    target.tvMeanSpeed = Utils.findRequiredViewAsType(source, R.id.tv_mean_speed, "field 'tvMeanSpeed'", TextView.class);
    target.tvMeanAltitude = Utils.findRequiredViewAsType(source, R.id.tv_mean_altitude, "field 'tvMeanAltitude'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131230786 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a rapid double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // unbind is one-shot: the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecord = null;
    target.tvTotalTime = null;
    target.tvTotalMileage = null;
    target.tvMeanSpeed = null;
    target.tvMeanAltitude = null;

    view2131230786.setOnClickListener(null);
    view2131230786 = null;
  }
}

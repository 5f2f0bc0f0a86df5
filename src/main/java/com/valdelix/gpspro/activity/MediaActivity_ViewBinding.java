/*
 * Looks up MediaActivity's four bound views and the back icon in a view tree, and attaches a click
 * listener that forwards to the activity's onClick. On unbind it nulls the fields and detaches
 * that listener. Binding happens once, in the constructor, and unbind may be called only once
 * after it.
 */
package com.valdelix.gpspro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valdelix.gpspro.R;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  /**
   * Holds the back icon so unbind can remove its listener; the activity keeps no field for this
   * view.
   */
  private View view2131230943;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230943 = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a quick double tap
    // does not call onClick twice.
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
    MediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingLayout = null;
    target.viewPager = null;
    target.ivHead = null;
    target.flLayout = null;

    // Detaching the listener removes its reference to the activity.
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
  }
}

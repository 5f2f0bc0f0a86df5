/*
 * Assigns QuickStartActivity's back button, scroll button and vertical pager from a view tree, and
 * nulls those fields again on unbind. When no root is given, it searches the activity window's
 * decor view.
 */
package com.valdelix.gpspro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.view.VerticalViewPager;

public class QuickStartActivity_ViewBinding implements Unbinder {
  private QuickStartActivity target;

  @UiThread
  public QuickStartActivity_ViewBinding(QuickStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickStartActivity_ViewBinding(QuickStartActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the ImageButton
    // and CustomButton types must match the layout.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    target.scrollBtn = Utils.findRequiredViewAsType(source, R.id.scroll_btn, "field 'scrollBtn'", CustomButton.class);
    target.imageVp = Utils.findRequiredViewAsType(source, R.id.image_vp, "field 'imageVp'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickStartActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.scrollBtn = null;
    target.imageVp = null;
  }
}

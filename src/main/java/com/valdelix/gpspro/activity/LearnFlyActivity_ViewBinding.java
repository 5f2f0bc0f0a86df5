/*
 * Fills LearnFlyActivity's two bound view fields from a view tree and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view.
 */
package com.valdelix.gpspro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;
import com.valdelix.gpspro.view.VerticalViewPager;

public class LearnFlyActivity_ViewBinding implements Unbinder {
  private LearnFlyActivity target;

  @UiThread
  public LearnFlyActivity_ViewBinding(LearnFlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnFlyActivity_ViewBinding(LearnFlyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // mismatched layout fails at bind time.
    target.imageVp = Utils.findRequiredViewAsType(source, R.id.image_vp, "field 'imageVp'", VerticalViewPager.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFlyActivity target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageVp = null;
    target.backBtn = null;
  }
}

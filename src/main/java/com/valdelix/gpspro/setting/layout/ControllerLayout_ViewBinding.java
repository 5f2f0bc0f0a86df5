/*
 * Fills ControllerLayout's check box, image button and two image fields from the inflated view,
 * and routes the close icon's clicks to onClick. unbind clears the fields and removes the
 * listener.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

@SuppressWarnings("ALL")
public class ControllerLayout_ViewBinding implements Unbinder {
  private ControllerLayout target;

  private View ivClose;

  @UiThread
  public ControllerLayout_ViewBinding(final ControllerLayout target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the page layout
    // must contain all four views plus iv_close.
    target.showHand = Utils.findRequiredViewAsType(source, R.id.control_play_ckb, "field 'showHand'", CheckBox.class);
    target.ujHand = Utils.findRequiredViewAsType(source, R.id.hand_usa_or_japan, "field 'ujHand'", ImageButton.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_hand_img, "field 'leftImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_hand_img, "field 'rightImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivClose = view;
    // The debouncing listener drops rapid repeat taps on the close icon.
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
    ControllerLayout target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showHand = null;
    target.ujHand = null;
    target.leftImg = null;
    target.rightImg = null;

    ivClose.setOnClickListener(null);
    ivClose = null;
  }
}

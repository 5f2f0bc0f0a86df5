/*
 * Binds CompassLayout's check box field and routes the close icon's clicks to its onClick. unbind
 * clears both and refuses to run twice.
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

@SuppressWarnings("ALL")
public class CompassLayout_ViewBinding implements Unbinder {
  private CompassLayout target;

  private View ivClose;

  @UiThread
  public CompassLayout_ViewBinding(final CompassLayout target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or if the view there is not a CheckBox.
    target.zhinanCB = Utils.findRequiredViewAsType(source, R.id.zhinan_check, "field 'zhinanCB'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivClose = view;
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
    CompassLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhinanCB = null;

    // Removing the listener drops the icon's reference to the page.
    ivClose.setOnClickListener(null);
    ivClose = null;
  }
}

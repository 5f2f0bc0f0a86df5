/*
 * Binds SetRecordLayout's close button and RecyclerView from a view tree. Close clicks go through
 * a debouncing listener to the no-argument target.onClick. unbind nulls both fields and detaches
 * the listener, and it throws if called a second time.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class SetRecordLayout_ViewBinding implements Unbinder {
  private SetRecordLayout target;

  /**
   * Kept so that unbind can remove the listener after target.ivClose has been nulled.
   */
  private View ivCloseView;

  @UiThread
  public SetRecordLayout_ViewBinding(SetRecordLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageButton.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because SetRecordLayout's onClick takes no arguments.
        target.onClick();
      }
    });
    // Fails, citing its description, if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetRecordLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyclerView = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

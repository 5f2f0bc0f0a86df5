/*
 * Connects PlaneSpeedLayout to its view tree. The three speed buttons are looked up and cast into
 * the target's fields, and each gets a debouncing click listener that calls target.onClick. The
 * close view gets only a listener, because the target has no field for it. layoutSp is bound as a
 * field with no listener. unbind nulls the target's fields, detaches all four listeners, and may
 * run only once.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class PlaneSpeedLayout_ViewBinding implements Unbinder {
  private PlaneSpeedLayout target;

  /**
   * Saved so that unbind can detach the listeners. ivCloseView is the only reference this binding
   * keeps to the close view.
   */
  private View btn30View;
  private View btn60View;
  private View btn100View;
  private View ivCloseView;

  @UiThread
  public PlaneSpeedLayout_ViewBinding(PlaneSpeedLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_30, "field 'btn30' and method 'onClick'");
    target.btn30 = Utils.castView(view, R.id.btn_30, "field 'btn30'", Button.class);
    btn30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_60, "field 'btn60' and method 'onClick'");
    target.btn60 = Utils.castView(view, R.id.btn_60, "field 'btn60'", Button.class);
    btn60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_100, "field 'btn100' and method 'onClick'");
    target.btn100 = Utils.castView(view, R.id.btn_100, "field 'btn100'", Button.class);
    btn100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutSp = Utils.findRequiredViewAsType(source, R.id.layout_sp, "field 'layoutSp'", LinearLayout.class);
    // Looked up by id with no cast, because no target field stores this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaneSpeedLayout target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn30 = null;
    target.btn60 = null;
    target.btn100 = null;
    target.layoutSp = null;

    // Detaching each listener drops that anonymous listener's hold on target.
    btn30View.setOnClickListener(null);
    btn30View = null;
    btn60View.setOnClickListener(null);
    btn60View = null;
    btn100View.setOnClickListener(null);
    btn100View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

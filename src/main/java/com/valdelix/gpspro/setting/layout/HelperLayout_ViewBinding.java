/*
 * Connects HelperLayout's view fields and click handling to a view tree. The constructor looks up
 * each required view by id, casts it into the target's field, and keeps its own reference to the
 * view. It also sets a debouncing click listener that forwards to target.onClick. unbind reverses
 * this: it nulls the target's fields and clears the listeners, and it may run only once per
 * binding.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class HelperLayout_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as already released.
   */
  private HelperLayout target;

  /**
   * Kept apart from the target's fields so that unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View ivCloseView;
  private View btnCrossView;
  private View btnWellView;
  private View btnDojiView;

  @UiThread
  public HelperLayout_ViewBinding(HelperLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, citing this description, if the id is absent from source. The layout
    // must therefore contain all four ids.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageButton.class);
    ivCloseView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one rapid double
    // tap does not flip a flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cross, "field 'btnCross' and method 'onClick'");
    target.btnCross = Utils.castView(view, R.id.btn_cross, "field 'btnCross'", ImageView.class);
    btnCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_well, "field 'btnWell' and method 'onClick'");
    target.btnWell = Utils.castView(view, R.id.btn_well, "field 'btnWell'", ImageView.class);
    btnWellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_doji, "field 'btnDoji' and method 'onClick'");
    target.btnDoji = Utils.castView(view, R.id.btn_doji, "field 'btnDoji'", ImageView.class);
    btnDojiView = view;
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
    HelperLayout target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled first. The saved view references below still allow the
    // listeners to be removed.
    target.ivClose = null;
    target.btnCross = null;
    target.btnWell = null;
    target.btnDoji = null;

    // Removing each listener drops the anonymous listener's hold on target, so the views no longer
    // keep the layout reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnCrossView.setOnClickListener(null);
    btnCrossView = null;
    btnWellView.setOnClickListener(null);
    btnWellView = null;
    btnDojiView.setOnClickListener(null);
    btnDojiView = null;
  }
}

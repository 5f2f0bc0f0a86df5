/*
 * Wires an AroundLayout to its inflated views. The constructor looks up each required view by id
 * into the page's fields and hooks the save button to onClick, and unbind undoes both. One
 * instance serves one bind, and a second unbind throws.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

@SuppressWarnings("ALL")
public class AroundLayout_ViewBinding implements Unbinder {
  private AroundLayout target;

  private View btnSave;

  @UiThread
  public AroundLayout_ViewBinding(final AroundLayout target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the field name in the message.
    target.tvAroundLabel = Utils.findRequiredViewAsType(source, R.id.tv_around_label, "field 'tvAroundLabel'", TextView.class);
    target.tvAroundDefault = Utils.findRequiredViewAsType(source, R.id.tv_around_default, "field 'tvAroundDefault'", TextView.class);
    target.sbAround = Utils.findRequiredViewAsType(source, R.id.sb_around, "field 'sbAround'", SeekBar.class);
    target.tvAroundValue = Utils.findRequiredViewAsType(source, R.id.tv_around_value, "field 'tvAroundValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSave = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick burst does not save
    // several times.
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
    AroundLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of clearing
    // fields again.
    this.target = null;

    target.tvAroundLabel = null;
    target.tvAroundDefault = null;
    target.sbAround = null;
    target.tvAroundValue = null;

    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}

/*
 * Binds PTZLayout's five view fields from a view tree by id and type, and clears them on unbind.
 * No listeners are set here, because PTZLayout attaches its own in initData. For that reason
 * unbind only has to null the fields.
 */
package com.valdelix.gpspro.setting.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.gpspro.R;

public class PTZLayout_ViewBinding implements Unbinder {
  private PTZLayout target;

  @UiThread
  public PTZLayout_ViewBinding(PTZLayout target, View source) {
    this.target = target;

    // Each lookup fails, citing its description, if the id is missing or the view is not of the
    // given type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageButton.class);
    target.cbPzt = Utils.findRequiredViewAsType(source, R.id.cb_pzt, "field 'cbPzt'", CheckBox.class);
    target.btnRoll = Utils.findRequiredViewAsType(source, R.id.btn_roll, "field 'btnRoll'", ImageView.class);
    target.btnPitch = Utils.findRequiredViewAsType(source, R.id.btn_pitch, "field 'btnPitch'", ImageView.class);
    target.cbResume = Utils.findRequiredViewAsType(source, R.id.cb_resume, "field 'cbResume'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PTZLayout target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.cbPzt = null;
    target.btnRoll = null;
    target.btnPitch = null;
    target.cbResume = null;
  }
}

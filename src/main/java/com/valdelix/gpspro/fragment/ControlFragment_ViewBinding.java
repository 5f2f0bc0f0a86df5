/*
 * Connects ControlFragment to its layout. The constructor finds each required view by id, stores
 * it in the fragment's field, and routes clicks on the play button and the home image to the
 * fragment's onClick. unbind undoes all of this.
 */
package com.valdelix.gpspro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;

public class ControlFragment_ViewBinding implements Unbinder {
  private ControlFragment target;

  private View btnPlayView;
  private View ivHomeView;

  @UiThread
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the description text in
    // its message.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", CustomButton.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onClick'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDevInfo = Utils.findRequiredViewAsType(source, R.id.tv_dev_info, "field 'tvDevInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.ivHome = null;
    target.tvDevInfo = null;

    // Removing the listeners drops their references to the fragment along with the views.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
  }
}

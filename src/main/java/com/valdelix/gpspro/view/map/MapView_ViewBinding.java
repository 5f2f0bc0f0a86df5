/*
 * Connects MapView's annotated fields and click method to views found under a source view, and
 * later disconnects them. The constructor looks up each required id, casts it to the field's type
 * and stores it on the target. For the eleven clickable ids it also keeps the view in its own
 * field and installs a listener that calls target.onClick. unbind reverses this: it nulls all
 * fourteen target fields, then removes each stored listener. One instance serves one target and
 * can be unbound only once.
 */
package com.valdelix.gpspro.view.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.view.CompassView;

public class MapView_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, where a null value means the bindings were already
   * released.
   */
  private MapView target;

  /**
   * These view fields exist only so unbind can detach the listener from the same view it was set
   * on. The three layouts without a click handler get no such field.
   */
  private View showTypeBtnView;
  private View compassBtnView;
  private View showLocationBtnView;
  private View pointDeleteBtnView;
  private View btnSinglePointDeleteView;
  private View sendPointBtnView;
  private View locationMyBtnView;
  private View locationDroneBtnView;
  private View standardBtnView;
  private View satelliteBtnView;
  private View standardNightBtnView;

  @UiThread
  public MapView_ViewBinding(MapView target) {
    // Uses the MapView itself as the search root, so every id must lie inside its own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public MapView_ViewBinding(final MapView target, View source) {
    this.target = target;

    View view;
    // If the id is not found under source, findRequiredView throws IllegalStateException, and the
    // message uses this description of the field and method.
    view = Utils.findRequiredView(source, R.id.show_type_btn, "field 'showTypeBtn' and method 'onClick'");
    // castView also throws IllegalStateException with the field description if the view is not a
    // CustomButton.
    target.showTypeBtn = Utils.castView(view, R.id.show_type_btn, "field 'showTypeBtn'", CustomButton.class);
    showTypeBtnView = view;
    // After a click, the debouncing listener ignores further clicks until a runnable it posts
    // re-enables it. The clicked view goes to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.compass_btn, "field 'compassBtn' and method 'onClick'");
    target.compassBtn = Utils.castView(view, R.id.compass_btn, "field 'compassBtn'", CompassView.class);
    compassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_location_btn, "field 'showLocationBtn' and method 'onClick'");
    target.showLocationBtn = Utils.castView(view, R.id.show_location_btn, "field 'showLocationBtn'", CustomButton.class);
    showLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.point_delete_btn, "field 'pointDeleteBtn' and method 'onClick'");
    target.pointDeleteBtn = Utils.castView(view, R.id.point_delete_btn, "field 'pointDeleteBtn'", CustomButton.class);
    pointDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_single_point_delete, "field 'btnSinglePointDelete' and method 'onClick'");
    target.btnSinglePointDelete = Utils.castView(view, R.id.btn_single_point_delete, "field 'btnSinglePointDelete'", CustomButton.class);
    btnSinglePointDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_point_btn, "field 'sendPointBtn' and method 'onClick'");
    target.sendPointBtn = Utils.castView(view, R.id.send_point_btn, "field 'sendPointBtn'", CustomButton.class);
    sendPointBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_my_btn, "field 'locationMyBtn' and method 'onClick'");
    target.locationMyBtn = Utils.castView(view, R.id.location_my_btn, "field 'locationMyBtn'", CustomButton.class);
    locationMyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_drone_btn, "field 'locationDroneBtn' and method 'onClick'");
    target.locationDroneBtn = Utils.castView(view, R.id.location_drone_btn, "field 'locationDroneBtn'", CustomButton.class);
    locationDroneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No click handler uses this id, so a typed lookup is enough and no view reference needs to be
    // kept.
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.standard_btn, "field 'standardBtn' and method 'onClick'");
    target.standardBtn = Utils.castView(view, R.id.standard_btn, "field 'standardBtn'", ImageView.class);
    standardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.satellite_btn, "field 'satelliteBtn' and method 'onClick'");
    target.satelliteBtn = Utils.castView(view, R.id.satellite_btn, "field 'satelliteBtn'", ImageView.class);
    satelliteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_night_btn, "field 'standardNightBtn' and method 'onClick'");
    target.standardNightBtn = Utils.castView(view, R.id.standard_night_btn, "field 'standardNightBtn'", ImageView.class);
    standardNightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The two remaining layouts are bound the same way, as plain typed lookups with no listener.
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.mapCover = Utils.findRequiredViewAsType(source, R.id.map_cover, "field 'mapCover'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapView target = this.target;
    // A second call fails here with a clear message instead of a null dereference on the cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so every later call stops at the check above.
    this.target = null;

    // After this the MapView no longer holds its views, so any of its methods that uses a bound
    // field will throw a NullPointerException.
    target.showTypeBtn = null;
    target.compassBtn = null;
    target.showLocationBtn = null;
    target.pointDeleteBtn = null;
    target.btnSinglePointDelete = null;
    target.sendPointBtn = null;
    target.locationMyBtn = null;
    target.locationDroneBtn = null;
    target.locationLayout = null;
    target.standardBtn = null;
    target.satelliteBtn = null;
    target.standardNightBtn = null;
    target.typeLayout = null;
    target.mapCover = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the MapView before the stored view reference is dropped.
    showTypeBtnView.setOnClickListener(null);
    showTypeBtnView = null;
    compassBtnView.setOnClickListener(null);
    compassBtnView = null;
    showLocationBtnView.setOnClickListener(null);
    showLocationBtnView = null;
    pointDeleteBtnView.setOnClickListener(null);
    pointDeleteBtnView = null;
    btnSinglePointDeleteView.setOnClickListener(null);
    btnSinglePointDeleteView = null;
    sendPointBtnView.setOnClickListener(null);
    sendPointBtnView = null;
    locationMyBtnView.setOnClickListener(null);
    locationMyBtnView = null;
    locationDroneBtnView.setOnClickListener(null);
    locationDroneBtnView = null;
    standardBtnView.setOnClickListener(null);
    standardBtnView = null;
    satelliteBtnView.setOnClickListener(null);
    satelliteBtnView = null;
    standardNightBtnView.setOnClickListener(null);
    standardNightBtnView = null;
  }
}

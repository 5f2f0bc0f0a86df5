/*
 * Looks up the views of the control screen's layout and stores them in the fields of a
 * BaseControlActivity, then clears those fields again on unbind. One constructor searches the
 * activity's whole window, and the other searches any root view the caller passes in. Both fill
 * the same set of fields in the same order, using Butter Knife's Utils to find each view by
 * resource id and cast it to the field's type. The `target` reference is the only state kept. It
 * is set while bindings are live and is null once unbind has run.
 */
package com.valdelix.gpspro.activity.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.RockerView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.view.AngleView;
import com.valdelix.gpspro.view.dialog.FilterDialog;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can call unbind() when the
 * activity's views go away, typically in onDestroy.
 */
public class BaseControlActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. It is non-null from construction until unbind(), and
     * null afterwards marks this binding as already cleared.
     */
    private BaseControlActivity target;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's content is
     * reachable. The layout must already be set, e.g. by setContentView, before this runs, or the
     * required lookups find nothing and throw.
     */
    @UiThread
    public BaseControlActivity_ViewBinding(BaseControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a view of another type raises an
     * IllegalStateException naming the field. Fields are assigned one at a time in this order, so
     * if a lookup fails, the fields above it are already set and those below it stay null.
     */
    @UiThread
    public BaseControlActivity_ViewBinding(BaseControlActivity target, View source) {
        this.target = target;

        // The quoted string only labels the field in the exception message. It is not used to find
        // the view, so renaming the field does not change the lookup.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", CustomButton.class);
        target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", CustomButton.class);
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", CustomButton.class);
        target.btnFly = Utils.findRequiredViewAsType(source, R.id.btn_fly, "field 'btnFly'", CustomButton.class);
        target.btnTurnBack = Utils.findRequiredViewAsType(source, R.id.btn_turn_back, "field 'btnTurnBack'", CustomButton.class);
        // The id and field names do not match here: `control_photo` fills btnPicture and
        // `control_video` fills btnVideo. Renaming an id in the layout means updating this id
        // reference, not searching by field name.
        target.btnPicture = Utils.findRequiredViewAsType(source, R.id.control_photo, "field 'btnPicture'", CustomButton.class);
        target.btnVideo = Utils.findRequiredViewAsType(source, R.id.control_video, "field 'btnVideo'", CustomButton.class);
        target.tvVertical = Utils.findRequiredViewAsType(source, R.id.tv_vertical, "field 'tvVertical'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvSpeedVertical = Utils.findRequiredViewAsType(source, R.id.tv_speed_vertical, "field 'tvSpeedVertical'", TextView.class);
        target.tvSpeedLevel = Utils.findRequiredViewAsType(source, R.id.tv_speed_level, "field 'tvSpeedLevel'", TextView.class);
        target.mChronometerRecord = Utils.findRequiredViewAsType(source, R.id.chronometer_record, "field 'mChronometerRecord'", Chronometer.class);
        // RockerView and CustomButton come from the base library's widgets. The layout must
        // declare these exact classes, or a subclass, for the cast to succeed.
        target.rockerLeft = Utils.findRequiredViewAsType(source, R.id.rocker_left, "field 'rockerLeft'", RockerView.class);
        target.rockerRight = Utils.findRequiredViewAsType(source, R.id.rocker_right, "field 'rockerRight'", RockerView.class);
        target.rockerLayout = Utils.findRequiredViewAsType(source, R.id.rocker_layout, "field 'rockerLayout'", LinearLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", CustomButton.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.ivLevelMoon = Utils.findRequiredViewAsType(source, R.id.iv_level_moon, "field 'ivLevelMoon'", ImageView.class);
        target.tvLevelNumber = Utils.findRequiredViewAsType(source, R.id.tv_level_number, "field 'tvLevelNumber'", TextView.class);
        target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
        target.ivControlPower = Utils.findRequiredViewAsType(source, R.id.control_power, "field 'ivControlPower'", ImageView.class);
        target.tvControlElectricity = Utils.findRequiredViewAsType(source, R.id.control_electricity, "field 'tvControlElectricity'", TextView.class);
        target.mAngleView = Utils.findRequiredViewAsType(source, R.id.angle_view, "field 'mAngleView'", AngleView.class);
        target.mMapTouch = Utils.findRequiredViewAsType(source, R.id.view_map_touch, "field 'mMapTouch'", FrameLayout.class);
        target.ivWindowSwitch = Utils.findRequiredViewAsType(source, R.id.iv_window_switch, "field 'ivWindowSwitch'", ImageView.class);
        // FilterDialog is fetched like any other view, so it must be a View placed in the layout
        // under `filter_dialog`. It is not created here as a separate window.
        target.filterDialog = Utils.findRequiredViewAsType(source, R.id.filter_dialog, "field 'filterDialog'", FilterDialog.class);
        target.showLeftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu_visible, "field 'showLeftMenu'", CustomButton.class);
        target.openRightMenu = Utils.findRequiredViewAsType(source, R.id.open_right_menu, "field 'openRightMenu'", CustomButton.class);
        target.leftDialog = Utils.findRequiredViewAsType(source, R.id.left_dialog, "field 'leftDialog'", LinearLayout.class);
        target.rightDialog = Utils.findRequiredViewAsType(source, R.id.right_dialog, "field 'rightDialog'", LinearLayout.class);
        target.mapBtn = Utils.findRequiredViewAsType(source, R.id.button_map_point, "field 'mapBtn'", CustomButton.class);
        target.aroundBtn = Utils.findRequiredViewAsType(source, R.id.button_around, "field 'aroundBtn'", CustomButton.class);
        target.btnFollowImage = Utils.findRequiredViewAsType(source, R.id.button_follow_image, "field 'btnFollowImage'", CustomButton.class);
        target.btnFollowGps = Utils.findRequiredViewAsType(source, R.id.button_follow_gps, "field 'btnFollowGps'", CustomButton.class);
        // These three close controls are ImageButton rather than CustomButton. Changing their type
        // in the layout without changing the class passed here makes the cast fail at bind time.
        target.leftCloseBtn = Utils.findRequiredViewAsType(source, R.id.left_menu_close, "field 'leftCloseBtn'", ImageButton.class);
        // The id `menu_close` goes to btnFarClose, while `left_menu_close` and `right_menu_close`
        // go to the side-menu fields. The plain id is the one for the far layout.
        target.btnFarClose = Utils.findRequiredViewAsType(source, R.id.menu_close, "field 'btnFarClose'", ImageButton.class);
        target.rightCloseBtn = Utils.findRequiredViewAsType(source, R.id.right_menu_close, "field 'rightCloseBtn'", ImageButton.class);
        target.ges2Btn = Utils.findRequiredViewAsType(source, R.id.button_gesture_2, "field 'ges2Btn'", CustomButton.class);
        target.ges5Btn = Utils.findRequiredViewAsType(source, R.id.button_gesture_5, "field 'ges5Btn'", CustomButton.class);
        target.vrBtn = Utils.findRequiredViewAsType(source, R.id.button_vr, "field 'vrBtn'", CustomButton.class);
        target.albumBtn = Utils.findRequiredViewAsType(source, R.id.button_album, "field 'albumBtn'", CustomButton.class);
        target.audioBtn = Utils.findRequiredViewAsType(source, R.id.button_audio, "field 'audioBtn'", CustomButton.class);
        target.musicBtn = Utils.findRequiredViewAsType(source, R.id.button_music, "field 'musicBtn'", CustomButton.class);
        target.cameraUpBtn = Utils.findRequiredViewAsType(source, R.id.button_camera_up, "field 'cameraUpBtn'", CustomButton.class);
        target.cameraDownBtn = Utils.findRequiredViewAsType(source, R.id.button_camera_down, "field 'cameraDownBtn'", CustomButton.class);
        target.focalBtn = Utils.findRequiredViewAsType(source, R.id.button_focal, "field 'focalBtn'", CustomButton.class);
        target.longFlyBtn = Utils.findRequiredViewAsType(source, R.id.button_long_fly, "field 'longFlyBtn'", CustomButton.class);
        target.filterBtn = Utils.findRequiredViewAsType(source, R.id.button_filter, "field 'filterBtn'", CustomButton.class);
        target.floodlightBtn = Utils.findRequiredViewAsType(source, R.id.button_floodlight, "field 'floodlightBtn'", CustomButton.class);
        target.revBtn = Utils.findRequiredViewAsType(source, R.id.button_rev, "field 'revBtn'", CustomButton.class);
        target.btnDecline = Utils.findRequiredViewAsType(source, R.id.btn_decline, "field 'btnDecline'", CustomButton.class);
        target.farLayout = Utils.findRequiredViewAsType(source, R.id.far_layout, "field 'farLayout'", LinearLayout.class);
        // seekFar, btnFarValue and btnFarOk sit with farLayout. They are only located here; any
        // link between the seek bar's value and the button text lives in the activity.
        target.seekFar = Utils.findRequiredViewAsType(source, R.id.seek_far, "field 'seekFar'", SeekBar.class);
        target.btnFarValue = Utils.findRequiredViewAsType(source, R.id.btn_far_value, "field 'btnFarValue'", Button.class);
        // btnFarOk is bound to the generic id `btn_ok`. If the layout ever holds more than one
        // view with that id, findViewById returns whichever it meets first in the hierarchy.
        target.btnFarOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnFarOk'", Button.class);
        target.ivElectricity = Utils.findRequiredViewAsType(source, R.id.iv_electricity, "field 'ivElectricity'", ImageView.class);
        target.tvPictureAnim = Utils.findRequiredViewAsType(source, R.id.tv_picture_anim, "field 'tvPictureAnim'", TextView.class);
        target.ivCross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'ivCross'", ImageView.class);
        target.ivWell = Utils.findRequiredViewAsType(source, R.id.iv_well, "field 'ivWell'", ImageView.class);
        target.ivDoji = Utils.findRequiredViewAsType(source, R.id.iv_doji, "field 'ivDoji'", ImageView.class);
        // The field name ivPTZStarts and the id `iv_ptz_stars` differ in spelling. The id is what
        // the lookup uses.
        target.ivPTZStarts = Utils.findRequiredViewAsType(source, R.id.iv_ptz_stars, "field 'ivPTZStarts'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseControlActivity target = this.target;
        // A second unbind() fails fast, because `target` was nulled by the first call. Callers
        // must unbind exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before nulling the activity's fields through the local copy. This
        // binding object then no longer keeps the activity reachable, even if something holds on
        // to it.
        this.target = null;

        // This list must mirror the constructor field for field. A field bound above but left out
        // here would keep its view, and through it the old window, referenced after unbind.
        target.btnBack = null;
        target.btnSetting = null;
        target.btnMore = null;
        target.btnFly = null;
        target.btnTurnBack = null;
        target.btnPicture = null;
        target.btnVideo = null;
        target.tvVertical = null;
        target.tvLevel = null;
        target.tvSpeedVertical = null;
        target.tvSpeedLevel = null;
        target.mChronometerRecord = null;
        target.rockerLeft = null;
        target.rockerRight = null;
        target.rockerLayout = null;
        target.bottomLayout = null;
        target.leftLayout = null;
        target.rightLayout = null;
        target.topLayout = null;
        target.btnRecord = null;
        target.tvTip = null;
        target.ivLevelMoon = null;
        target.tvLevelNumber = null;
        target.tvElectricity = null;
        target.ivControlPower = null;
        target.tvControlElectricity = null;
        target.mAngleView = null;
        target.mMapTouch = null;
        target.ivWindowSwitch = null;
        // After unbind, every one of these fields is null. Any activity code that runs later, such
        // as callbacks or posted runnables, must not touch them without a null check.
        target.filterDialog = null;
        target.showLeftMenu = null;
        target.openRightMenu = null;
        target.leftDialog = null;
        target.rightDialog = null;
        target.mapBtn = null;
        target.aroundBtn = null;
        target.btnFollowImage = null;
        target.btnFollowGps = null;
        target.leftCloseBtn = null;
        target.btnFarClose = null;
        target.rightCloseBtn = null;
        target.ges2Btn = null;
        target.ges5Btn = null;
        target.vrBtn = null;
        target.albumBtn = null;
        target.audioBtn = null;
        target.musicBtn = null;
        target.cameraUpBtn = null;
        target.cameraDownBtn = null;
        target.focalBtn = null;
        target.longFlyBtn = null;
        target.filterBtn = null;
        target.floodlightBtn = null;
        target.revBtn = null;
        target.btnDecline = null;
        target.farLayout = null;
        target.seekFar = null;
        target.btnFarValue = null;
        target.btnFarOk = null;
        target.ivElectricity = null;
        target.tvPictureAnim = null;
        target.ivCross = null;
        target.ivWell = null;
        target.ivDoji = null;
        // This is the last field assigned in the constructor, so the set nulled here matches the
        // set bound there.
        target.ivPTZStarts = null;
    }
}

/*
 * Shows the phone's own position and the drone's last stored position on a map inside a popup.
 * initData connects a LocationUtils feed and a compass feed to this layout and configures the map.
 * It then posts message 1 to mHandler, which keeps asking the map to move to the drone until that
 * succeeds. Each location fix updates the user marker and re-reads the drone coordinates from
 * SPUtils. Buttons re-centre on the drone, toggle compass-driven rotation and switch the map type;
 * FindDroneLayout_ViewBinding sets the view fields and routes the clicks.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.base_map.CompassUtils;
import com.valdelix.base_map.MapUiSettings;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LocationUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.constant.CacheConstants;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.view.map.BaseMapView;

public class FindDroneLayout extends BaseLayout implements LocationListener {
    @BindView(R.id.map_view)
    BaseMapView mapView;
    @BindView(R.id.find_right)
    LinearLayout findRight;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;
    @BindView(R.id.btn_drone)
    CustomButton btnDrone;
    @BindView(R.id.btn_rotation)
    CustomButton btnRotation;
    @BindView(R.id.btn_type)
    CustomButton btnType;
    @BindView(R.id.btn_standard)
    ImageView btnStandard;
    @BindView(R.id.btn_satellite)
    ImageView btnSatellite;

    private LocationUtils mLocationUtils;
    private CompassUtils mCompassUtils;
    /**
     * When true, each compass reading rotates the map. It starts false, so the map does not turn
     * until btn_rotation is pressed.
     */
    private boolean isRotation = false;

    public FindDroneLayout(Context context) {
        super(context);
    }

    public FindDroneLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();
        // Location fixes arrive in onLocationChanged. The views must already be bound here,
        // because mapView is used below without a null check.
        mLocationUtils = new LocationUtils(getContext());
        mLocationUtils.setLocationListener(this);

        mCompassUtils = new CompassUtils(getContext());
        mCompassUtils.setCompassLister(compassLister);

        MapUiSettings mapUiSettings = new MapUiSettings();
        mapUiSettings.setMyLocationButtonEnabled(true);
        mapView.init(mLocationUtils.getLastKnownLocation(), AppUtils.isChinese());
        mapView.getBaseMap()
                .setPlaneIcon(R.drawable.ic_map_drone_location)
                .setMyIcon(R.drawable.ic_map_my_loaction)
                .setOnlyLook(true)
                .setShowInfoWindow(true)
                .setUiSettings(mapUiSettings)
                .setMaxDistance(50);
        // Posting the message instead of calling moveDroneLocation directly makes the first
        // attempt run after initData returns, from the handler's queue.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Provider and status changes are ignored; only onLocationChanged affects the map.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Reads the drone position stored as floats in SPUtils, with 0 for any axis not stored. It
     * passes latitude first, then longitude, then 0.
     */
    private void setDroneLocation() {
        float longitude = SPUtils.getInstance(getContext()).getFloat(CacheConstants.DRONE_LONGITUDE, 0);
        float latitude = SPUtils.getInstance(getContext()).getFloat(CacheConstants.DRONE_LATITUDE, 0);
        mapView.getBaseMap().setDroneLocation(latitude, longitude, 0f);
    }

    /**
     * Each fix moves the user's marker and also refreshes the drone marker, so a newly stored
     * drone position appears only on the next fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (mapView != null) {
            mapView.getBaseMap().setMyLocation(location);
            setDroneLocation();
        }
    }

    CompassUtils.CompassLister compassLister = new CompassUtils.CompassLister() {
        @Override
        public void onOrientationChange(float value) {
            // Converts the compass reading into a map rotation. For example, value 30 gives 360 -
            // 120 = 240, and value 90 gives 180; the int cast drops any fraction.
            float floatOrientation = 360 - (90 + value);
            if (mapView != null && isRotation) {
                mapView.getBaseMap().onRotate((int) floatOrientation);
            }
        }
    };

    // Keeps retrying until the map has moved to the drone's location
    Handler mHandler = new Handler(new Handler.Callback() {

        // Only message 1 is acted on, and nothing happens once mapView is null. Returning false
        // also lets the Handler run its own handleMessage, which does nothing here.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && mapView != null) {
                if (!mapView.getBaseMap().moveDroneLocation())
                    mHandler.sendEmptyMessage(1);
            }
            return false;
        }
    });

    /**
     * btn_drone restarts the move-to-drone loop, btn_type shows or hides layoutType, and
     * btn_standard and btn_satellite pass type 0 or 1 to setMapType.
     */
    @OnClick({R.id.btn_rotation, R.id.btn_standard, R.id.btn_satellite, R.id.btn_type, R.id.btn_drone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_drone:
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.btn_rotation:
                isRotation = !isRotation;
                break;
            case R.id.btn_type:
                if (ViewUtils.isVisible(layoutType)) {
                    layoutType.setVisibility(GONE);
                } else {
                    layoutType.setVisibility(VISIBLE);
                }
                break;
            case R.id.btn_standard:
                setMapType(0);
                break;
            case R.id.btn_satellite:
                setMapType(1);
                break;
            default:
                break;
        }
    }

    /**
     * Clears both backgrounds with resource 0, then highlights only the chosen one. A type other
     * than 0 or 1 leaves neither highlighted but is still passed to the map.
     */
    private void setMapType(int standard) {
        btnStandard.setBackgroundResource(0);
        btnSatellite.setBackgroundResource(0);
        switch (standard) {
            case 0:
                btnStandard.setBackgroundResource(R.drawable.draw_map_type_selected);
                break;
            case 1:
                btnSatellite.setBackgroundResource(R.drawable.draw_map_type_selected);
                break;
            default:
                break;
        }
        if (mapView != null) {
            mapView.getBaseMap().setMapType(standard);
        }
    }

    @Override
    public int getResId() {
        return R.layout.setting_find_drone_layout;
    }
}

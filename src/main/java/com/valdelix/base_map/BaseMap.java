package com.valdelix.base_map;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's own logic, whatever map SDK draws it: the drone's and the phone's positions, the
 * waypoints a tap adds, the allowed area and the camera (centre, type, rotation).
 */
public abstract class BaseMap {
    protected final Context mContext;
    private LngLat mMyLocation;
    private LngLat mDroneLocation;
    private float mDroneAngle;
    private LngLat mCenter;
    private int[] mPointRes = new int[0];
    private int mMaxPoints;
    private int mPlaneIcon;
    private int mMyIcon;
    private boolean hasArea;
    private int mOutAreaText;
    private int mMaxDistance;
    private boolean isOnlyLook;
    private final List<LngLat> mPoints = new ArrayList<>();
    private int mMapType;
    private int mRotation;
    private boolean isReady;
    private boolean isDroneCentrePending;
    private View mMapView;

    public BaseMap(Context context, Location location) {
        mContext = context;
        if (location != null) {
            mMyLocation = new LngLat(location.getLongitude(), location.getLatitude());
            mCenter = mMyLocation;
        }
    }

    /**
     * The SDK's map view.
     */
    protected abstract View createMapView();

    public void init(ViewGroup parent) {
        mMapView = createMapView();
        parent.addView(mMapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isReady = true;
    }

    private void refresh() {
        if (mMapView != null) mMapView.invalidate();
    }

    public BaseMap setPointRes(int[] pointRes, int maxPoints) {
        mPointRes = pointRes;
        mMaxPoints = maxPoints;
        return this;
    }

    public BaseMap setPlaneIcon(int res) {
        mPlaneIcon = res;
        return this;
    }

    public BaseMap setMyIcon(int res) {
        mMyIcon = res;
        return this;
    }

    public BaseMap setHasArea(boolean hasArea) {
        this.hasArea = hasArea;
        return this;
    }

    public BaseMap setOutAreaText(int res) {
        mOutAreaText = res;
        return this;
    }

    /**
     * Radius in metres of the allowed area around the phone.
     */
    public BaseMap setMaxDistance(int metres) {
        mMaxDistance = metres;
        return this;
    }

    /**
     * A look-only map adds no waypoints.
     */
    public BaseMap setOnlyLook(boolean onlyLook) {
        isOnlyLook = onlyLook;
        return this;
    }

    /**
     * Info windows and the SDK's own controls belong to the map SDK's view (see createMapView).
     */
    public BaseMap setShowInfoWindow(boolean show) {
        return this;
    }

    public BaseMap setUiSettings(MapUiSettings uiSettings) {
        return this;
    }

    public void setDroneLocation(double latitude, double longitude, float angle) {
        mDroneLocation = new LngLat(longitude, latitude);
        mDroneAngle = angle;
        if (isDroneCentrePending) {
            isDroneCentrePending = false;
            mCenter = mDroneLocation;
        }
        refresh();
    }

    public void setMyLocation(Location location) {
        mMyLocation = new LngLat(location.getLongitude(), location.getLatitude());
        if (mCenter == null) mCenter = mMyLocation;
        refresh();
    }

    /**
     * Centres on the drone, or on its first position once it is known; false while the map is not
     * ready.
     */
    public boolean moveDroneLocation() {
        if (!isReady) return false;
        if (mDroneLocation != null) {
            mCenter = mDroneLocation;
        } else {
            isDroneCentrePending = true;
        }
        refresh();
        return true;
    }

    public void moveMyLocation() {
        if (mMyLocation != null) mCenter = mMyLocation;
        refresh();
    }

    /**
     * A tap on the map: adds a waypoint unless the map is look-only, all point icons are used, or
     * the point lies outside the allowed area, which shows the out-of-area text.
     */
    public void onMapClick(LngLat point) {
        if (isOnlyLook || mPoints.size() >= mMaxPoints) return;
        if (hasArea && (mMyLocation == null || distance(mMyLocation, point) > mMaxDistance)) {
            if (mOutAreaText != 0) Toast.makeText(mContext, mOutAreaText, Toast.LENGTH_SHORT).show();
            return;
        }
        mPoints.add(point);
        refresh();
    }

    /**
     * Metres between two positions (equirectangular, fine at these distances).
     */
    public static double distance(LngLat a, LngLat b) {
        double lat = Math.toRadians((a.getLatitude() + b.getLatitude()) / 2);
        double dx = Math.toRadians(b.getLongitude() - a.getLongitude()) * Math.cos(lat);
        double dy = Math.toRadians(b.getLatitude() - a.getLatitude());
        return Math.hypot(dx, dy) * 6371000;
    }

    public void deleteSingleMarker() {
        if (!mPoints.isEmpty()) mPoints.remove(mPoints.size() - 1);
        refresh();
    }

    public void deleteAllMarker() {
        mPoints.clear();
        refresh();
    }

    public List<LngLat> getLngLats() {
        return new ArrayList<>(mPoints);
    }

    public void setMapType(int type) {
        mMapType = type;
        refresh();
    }

    public void onRotate(int rotation) {
        mRotation = rotation;
        refresh();
    }

    public boolean getMapReady() {
        return isReady;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        isReady = false;
    }

    public LngLat getCenter() {
        return mCenter;
    }

    public LngLat getMyLocation() {
        return mMyLocation;
    }

    public LngLat getDroneLocation() {
        return mDroneLocation;
    }

    public float getDroneAngle() {
        return mDroneAngle;
    }

    public int[] getPointRes() {
        return mPointRes;
    }

    public int getPlaneIcon() {
        return mPlaneIcon;
    }

    public int getMyIcon() {
        return mMyIcon;
    }

    public int getMapType() {
        return mMapType;
    }

    public int getRotation() {
        return mRotation;
    }
}

/*
 * Wraps one BaseMap, chosen in init between the Gaode and Google layouts, and forwards resume,
 * pause and destroy to it. Each forwarder does nothing until init has created the map.
 */
package com.valdelix.gpspro.view.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valdelix.amap.GaodeMapLayout;
import com.valdelix.base_map.BaseMap;
import com.valdelix.base_map.widget.RCRelativeLayout;
import com.valdelix.gmap.GoogleMapLayout;

public class BaseMapView extends RCRelativeLayout {

    /**
     * Stays null until init runs, which is why every lifecycle forwarder checks it first.
     */
    private BaseMap mBaseMap;

    public BaseMapView(@NonNull Context context) {
        this(context, null);
    }

    public BaseMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Location location, boolean isGaode) {
        if (isGaode) {
            mBaseMap = new GaodeMapLayout(getContext(), location);
        } else {
            mBaseMap = new GoogleMapLayout(getContext(), location);
        }
        // Passes this view to the map so the chosen implementation can attach itself to it.
        mBaseMap.init(this);
        setRadius(15);
    }

    public BaseMap getBaseMap() {
        return mBaseMap;
    }

    public void onResume() {
        if (mBaseMap != null) {
            mBaseMap.onResume();
        }
    }

    public void onPause() {
        if (mBaseMap != null) {
            mBaseMap.onPause();
        }
    }

    public void onDestroy() {
        // Destroy is forwarded only once the map reports ready, so a map that was created but
        // never became ready gets no onDestroy call here.
        if (mBaseMap != null && mBaseMap.getMapReady()) {
            mBaseMap.onDestroy();
        }
    }


}

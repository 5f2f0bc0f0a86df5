/*
 * Stand-in for the Gaode map, whose SDK can't run here: the map is drawn on the plain MapSurface.
 */
package com.valdelix.amap;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.View;

import com.valdelix.base_map.BaseMap;
import com.valdelix.base_map.MapSurface;

public class GaodeMapLayout extends BaseMap {

    public GaodeMapLayout(Context context, Location location) {
        super(context, location);
    }

    @Override
    protected View createMapView() {
        return new MapSurface(mContext, this, new int[]{Color.parseColor("#E8E4D8"), Color.parseColor("#3B4A3A"), Color.parseColor("#1E2633")});
    }
}

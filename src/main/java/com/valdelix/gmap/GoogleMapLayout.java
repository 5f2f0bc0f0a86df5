/*
 * Stand-in for the Google map, whose SDK can't run here: the map is drawn on the plain MapSurface.
 */
package com.valdelix.gmap;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.View;

import com.valdelix.base_map.BaseMap;
import com.valdelix.base_map.MapSurface;

public class GoogleMapLayout extends BaseMap {

    public GoogleMapLayout(Context context, Location location) {
        super(context, location);
    }

    @Override
    protected View createMapView() {
        return new MapSurface(mContext, this, new int[]{Color.parseColor("#E5E3DF"), Color.parseColor("#2F3D2C"), Color.parseColor("#212A37")});
    }
}

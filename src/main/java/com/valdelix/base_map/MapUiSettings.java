package com.valdelix.base_map;

/**
 * Which of the map's own controls show.
 */
public class MapUiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}

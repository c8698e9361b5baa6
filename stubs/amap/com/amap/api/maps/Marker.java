/*
 * Stand-in for the AMap map SDK's Marker: a marker on the stand-in map (drawn as a dot).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;

public final class Marker {
    private final AMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(AMap map, LatLng position, BitmapDescriptor icon) {
        this.map = map;
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        map.removeMarker(this);
    }
}

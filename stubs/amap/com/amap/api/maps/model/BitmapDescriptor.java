/*
 * Stand-in for the AMap map SDK's BitmapDescriptor: the image of a marker, here only the drawable
 * resource it names (the stand-in MapView draws markers as dots).
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

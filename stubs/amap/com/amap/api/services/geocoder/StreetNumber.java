/*
 * Stand-in for the AMap search SDK's StreetNumber: the street address nearest to a reverse-geocoded
 * point (taken from the nearest place of the stand-in's place list) and its distance.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class StreetNumber {
    private final String street;
    private final String number;
    private final LatLonPoint latLonPoint;
    private final float distance;

    StreetNumber(String street, String number, LatLonPoint latLonPoint, float distance) {
        this.street = street;
        this.number = number;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    /** Where the street number is. */
    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** Metres from the queried point. */
    public float getDistance() {
        return distance;
    }
}

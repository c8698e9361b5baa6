/*
 * A map marker read by Gson; lat and lot are doubles, so a missing key gives 0.0 rather than null.
 */
package com.belvono.common.model;

/**
 * A vehicle shown on the map around a point.
 */
public class VehicleCondition {
    private double lat;
    private double lot;
    /** "1", "2" or "3" picks the marker icon; never null */
    private String state;

    public double getLat() {
        return lat;
    }

    public double getLot() {
        return lot;
    }

    public String getState() {
        return state;
    }
}

/*
 * Mutable bean of an address and its coordinates as text, with a setter per field so it can be
 * built up before it is stored.
 */
package com.belvono.common.model;

/**
 * An address searched before, kept on the device.
 */
public class History {
    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

/*
 * Mutable bean of strings with a getter and setter per field. Nothing is validated, so coordinates
 * stay text and any field may be null until a caller sets it.
 */
package com.belvono.common.model;

import java.io.Serializable;

/**
 * An address with its contact: the origin or a destination of an order, or a stop of a common route.
 * Passed between screens in Intents (Serializable); never parsed from a server answer.
 */
public class AddressInfo implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old id fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** the address text */
    private String address;
    /** the detail added to the address (floor, door...) */
    private String address_add;
    /** latitude as text */
    private String lat;
    /** longitude as text */
    private String lot;
    /**
     * Contact name and phone for this address; like every field here, each is an unchecked string
     * that stays null until set.
     */
    private String client_name;
    private String client_mobile;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_add() {
        return address_add;
    }

    public void setAddress_add(String address_add) {
        this.address_add = address_add;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getClient_mobile() {
        return client_mobile;
    }

    public void setClient_mobile(String client_mobile) {
        this.client_mobile = client_mobile;
    }
}

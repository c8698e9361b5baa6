/*
 * Read-only bean of one stop with its coordinates as text. Longitude is declared before latitude,
 * so a caller building a point must pass them in the right order.
 */
package com.belvono.common.model;

import java.io.Serializable;

/**
 * One stop of a common route.
 */
public class LineRoute implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String address_add;
    /** longitude text */
    private String longitude;
    /** latitude text */
    private String latitude;
    /**
     * Contact of the stop; a stop without one leaves both fields null.
     */
    private String client_name;
    private String client_mobile;

    public String getAddress() {
        return address;
    }

    public String getAddress_add() {
        return address_add;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getClient_mobile() {
        return client_mobile;
    }
}

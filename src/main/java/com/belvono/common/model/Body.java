/*
 * Read-only bean of one stop, with private fields filled through reflection; its coordinates are
 * kept as text.
 */
package com.belvono.common.model;

/**
 * One stop of an order (the first is the pickup, the others the destinations), in the order detail.
 */
public class Body {
    private String receive_address;
    private String receive_mobile;
    private String receive_name;
    /** latitude text ("" when unknown) */
    private String receive_latitude;
    /**
     * Longitude as text, the partner of receive_latitude; nothing here parses or checks either
     * value.
     */
    private String receive_longitude;

    public String getReceive_address() {
        return receive_address;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_latitude() {
        return receive_latitude;
    }

    public String getReceive_longitude() {
        return receive_longitude;
    }
}

/*
 * Mutable contact bean with a setter per field, so it can be filled by hand as well as from parsed
 * data; its coordinates stay text.
 */
package com.belvono.common.model;

/**
 * A frequently used contact with its address.
 */
public class ReceiveAddressInfo {
    /**
     * receive_id has a setter but no getter, so it can be set but not read back through this
     * class.
     */
    private String receive_id;
    private String receive_name;
    private String receive_mobile;
    private String receive_address;
    /**
     * Coordinates as text; nothing here parses or checks them, so an empty or null value passes
     * straight through.
     */
    private String receive_latitude;
    private String receive_longitude;

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }

    public void setReceive_mobile(String receive_mobile) {
        this.receive_mobile = receive_mobile;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public String getReceive_latitude() {
        return receive_latitude;
    }

    public void setReceive_latitude(String receive_latitude) {
        this.receive_latitude = receive_latitude;
    }

    public String getReceive_longitude() {
        return receive_longitude;
    }

    public void setReceive_longitude(String receive_longitude) {
        this.receive_longitude = receive_longitude;
    }
}

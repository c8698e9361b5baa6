/*
 * Read-only bean of one order row; all fields are strings passed through as received.
 */
package com.belvono.common.model;

/**
 * An order of the user for which a negotiation can be started.
 */
public class Conferable {
    private String orderNo;
    /** state text shown as is */
    private String state;
    private String goods_name;
    /** driver name */
    private String incept_User;
    /** driver mobile */
    private String incept_UserMobile;
    /**
     * Receiver contact; unlike the driver fields, its mobile must be present for the tap handling
     * to work.
     */
    private String receive_name;
    /** must not be null (length() is called on tap) */
    private String receive_mobile;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * A display text, not a code, so compare it only as a string.
     */
    public String getState() {
        return state;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getIncept_User() {
        return incept_User;
    }

    public String getIncept_UserMobile() {
        return incept_UserMobile;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }
}

/*
 * Read-only row of three texts, an order number with its client and receive addresses, filled
 * through reflection.
 */
package com.belvono.common.model;

/**
 * An order row of the platform statistics list.
 */
public class Datatotal {
    private String orderNo;
    private String client_address;
    private String receive_address;

    public String getOrderNo() {
        return orderNo;
    }

    public String getClient_address() {
        return client_address;
    }

    public String getReceive_address() {
        return receive_address;
    }
}

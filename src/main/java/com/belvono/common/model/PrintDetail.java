/*
 * Read-only bean of print texts, except printType, which the app sets through the only setter
 * before passing the object on. The same fields serve both layouts, and printType decides which
 * title applies: title for the waybill, print_label_title for the label.
 */
package com.belvono.common.model;

import java.io.Serializable;

/**
 * What is printed for an order: the waybill (printType "1") or the label (printType "2").
 * Passed to SearchBLEActivity (Serializable).
 */
public class PrintDetail implements Serializable {
    /**
     * Fixed serialization id; keep it unchanged while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** waybill title */
    private String title;
    /** label title */
    private String print_label_title;
    /**
     * Order, sender and receiver texts shared by both layouts; none is checked here, so a missing
     * value stays null.
     */
    private String orderNo;
    private String create_time;
    private String payment_type;
    private String specifications;
    private String agent_amt;
    private String total_amt;
    private String receive_name;
    private String receive_mobile;
    private String receive_address;
    private String receive_CityName;
    /**
     * The client side has its own city name, like the receive side.
     */
    private String client_name;
    private String client_mobile;
    private String client_address;
    private String client_CityName;
    /** service phone printed on the label */
    private String center_tel;
    /** set by the app: "1" waybill, "2" label (not sent by the server) */
    private String printType;

    public String getTitle() {
        return title;
    }

    public String getPrint_label_title() {
        return print_label_title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getAgent_amt() {
        return agent_amt;
    }

    public String getTotal_amt() {
        return total_amt;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public String getReceive_CityName() {
        return receive_CityName;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getClient_mobile() {
        return client_mobile;
    }

    public String getClient_address() {
        return client_address;
    }

    public String getClient_CityName() {
        return client_CityName;
    }

    public String getCenter_tel() {
        return center_tel;
    }

    /**
     * Null until setPrintType is called, since the server never sends it.
     */
    public String getPrintType() {
        return printType;
    }

    /**
     * Takes any text; only "1" and "2" have a meaning given here, so call this before the object
     * is passed on.
     */
    public void setPrintType(String printType) {
        this.printType = printType;
    }
}

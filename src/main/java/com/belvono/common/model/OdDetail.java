/*
 * Read-only bean for one order detail, holding driver, vehicle, money and time texts plus a list
 * of stops that starts empty. Callers read order_car_type as a text code and the first Body as the
 * pickup.
 */
package com.belvono.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The full detail of one order, with its driver and its stops.
 */
public class OdDetail {
    private String orderNo;
    /** driver name, "" when no driver yet */
    private String driver;
    private String driver_id;
    private String driver_mobile;
    /** driver avatar URL */
    private String driver_url;
    private String car_no;
    /** distance text */
    private String kilometre;
    /** freight text */
    private String totalNew;
    /** "0" 拼车, "1" 整车, "2" 返程车, "3" 专线, "4" 城配; never null */
    private String order_car_type;
    private String agent_amt;
    private String payment_type;
    private String specifications;
    private String additional_remark;
    private String remark;
    private String th_time;
    /**
     * A state text kept as received, not a code.
     */
    private String state;
    /** the stops, pickup first */
    private List<Body> body = new ArrayList<Body>();

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * An empty driver name means no driver yet, so test for "" and not only for null.
     */
    public String getDriver() {
        return driver;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getDriver_url() {
        return driver_url;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getKilometre() {
        return kilometre;
    }

    public String getTotalNew() {
        return totalNew;
    }

    /**
     * Compared as text: "1" is 整车, not the number 1, and a value outside "0" to "4" matches no
     * type.
     */
    public String getOrder_car_type() {
        return order_car_type;
    }

    public String getAgent_amt() {
        return agent_amt;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getAdditional_remark() {
        return additional_remark;
    }

    public String getRemark() {
        return remark;
    }

    public String getTh_time() {
        return th_time;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the live list; index 0 is the pickup, so a detail with one stop has no destination.
     */
    public List<Body> getBody() {
        return body;
    }
}

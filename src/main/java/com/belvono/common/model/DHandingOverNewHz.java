/*
 * Carries the amounts and three flags that decide what signing asks for: payment when is_pay is
 * true, a receipt upload when is_rtn_form is true, a coupon choice when is_coupon is true. Only
 * order_id has a setter; the other fields come from deserialized data.
 */
package com.belvono.common.model;

import java.io.Serializable;

/**
 * What signing for an order in transit takes: the amount still to pay, coupons, receipt photos.
 * Passed to SignActivity in a Bundle (Serializable).
 */
public class DHandingOverNewHz implements Serializable {
    /**
     * Fixed serialization id; the Bundle round trip relies on both ends seeing the same value.
     */
    private static final long serialVersionUID = 1L;

    private String order_id;
    private String orderNo;
    /** amount to pay, parsed with Float.parseFloat, so never null: e.g. "0" or "120.50" */
    private String payMoney;
    /** freight total shown */
    private String total_amt;
    /** text shown right after "<total_amt>元" ("" for none) */
    private String coupon_msg;
    /** cash on delivery amount */
    private String agent_amt;
    /** true when money is still to be paid at signing */
    private boolean is_pay;
    /** true when a receipt photo must be uploaded */
    private boolean is_rtn_form;
    /** true when a coupon may be chosen */
    private boolean is_coupon;

    public String getOrder_id() {
        return order_id;
    }

    /**
     * The only setter, so order_id is the one field a caller can fill or replace after parsing.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Float.parseFloat("120.50") gives 120.5f; null throws a NullPointerException and "" throws a
     * NumberFormatException.
     */
    public String getPayMoney() {
        return payMoney;
    }

    public String getTotal_amt() {
        return total_amt;
    }

    public String getCoupon_msg() {
        return coupon_msg;
    }

    public String getAgent_amt() {
        return agent_amt;
    }

    /**
     * Boolean getters named like the fields; a missing flag reads false.
     */
    public boolean is_pay() {
        return is_pay;
    }

    public boolean is_rtn_form() {
        return is_rtn_form;
    }

    public boolean is_coupon() {
        return is_coupon;
    }
}

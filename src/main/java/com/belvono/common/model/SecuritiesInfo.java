/*
 * Holds one coupon as Gson reads it from JSON, matching keys to the exact field names, such as
 * "coupon_amt". There are no setters, so the values come only from parsing.
 */
package com.belvono.common.model;

/**
 * A coupon (优惠券) of the user.
 */
public class SecuritiesInfo {
    private String coupon_mx_id;
    /** amount text, e.g. "10" */
    private String coupon_amt;
    /** "1" register, "2" share, "3" order reward, "4" activity; never null */
    private String coupon_type;
    /**
     * Both dates stay as the text the server sent and are not parsed here.
     */
    private String start_date;
    private String end_date;

    public String getCoupon_mx_id() {
        return coupon_mx_id;
    }

    public String getCoupon_amt() {
        return coupon_amt;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}

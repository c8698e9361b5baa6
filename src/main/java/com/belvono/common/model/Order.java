/*
 * Read-only bean for one row. Besides the order and receiver texts, it holds the assigned driver,
 * the vehicle and a main-line flag with its state text.
 */
package com.belvono.common.model;

/**
 * A row of "my goods" (我的货源): an order with its driver and its last trace.
 */
public class Order {
    private String order_id;
    private String orderNo;
    private String goods_name;
    private String state;
    /** driver user id, sent to /FreightApi/PositionQuery */
    private String driverID;
    private String driverName;
    private String driverMobile;
    private String car_no;
    /**
     * FCarTypeName keeps its capitalised prefix, and the getter name mirrors it.
     */
    private String FCarTypeName;
    private String trace_content;
    /** true when the order runs on a main line */
    private boolean is_main_line;
    /** main line state text */
    private String main_line_statec;
    private String receive_name;
    private String receive_mobile;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getState() {
        return state;
    }

    /**
     * A missing value leaves driverID null, which leaves the position query without a driver.
     */
    public String getDriverID() {
        return driverID;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getFCarTypeName() {
        return FCarTypeName;
    }

    public String getTrace_content() {
        return trace_content;
    }

    /**
     * A missing is_main_line reads false, so a row without the key is treated as not on a main
     * line.
     */
    public boolean is_main_line() {
        return is_main_line;
    }

    public String getMain_line_statec() {
        return main_line_statec;
    }

    /**
     * Receiver contact texts, kept as received and unchecked.
     */
    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }
}

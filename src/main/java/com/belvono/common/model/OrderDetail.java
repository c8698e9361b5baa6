/*
 * Read-only bean of one looked-up order. Goods, quantity, weight, volume and money are all text,
 * and it has a client side and a receive side, each with a name, address and mobile.
 */
package com.belvono.common.model;

/**
 * An order found by its number (订单查询).
 */
public class OrderDetail {
    private String orderNo;
    /**
     * real_th_time is a time text that is not parsed here.
     */
    private String real_th_time;
    private String goods_name;
    /**
     * qty, wgt and cube stay strings, so "2" and "2.0" differ here; parse them before comparing or
     * adding.
     */
    private String qty;
    private String wgt;
    private String cube;
    private String remark;
    private String payment_type;
    /**
     * agent_amt and total_amt are money texts, so parse them, for example "120.50", before doing
     * sums.
     */
    private String agent_amt;
    private String total_amt;
    /**
     * Only the receive side carries a city name; the client side has just a name, an address and a
     * mobile.
     */
    private String receive_CityName;
    private String receive_name;
    private String receive_address;
    private String receive_mobile;
    private String client_name;
    private String client_address;
    private String client_mobile;

    public String getOrderNo() {
        return orderNo;
    }

    public String getReal_th_time() {
        return real_th_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getQty() {
        return qty;
    }

    public String getWgt() {
        return wgt;
    }

    public String getCube() {
        return cube;
    }

    public String getRemark() {
        return remark;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getAgent_amt() {
        return agent_amt;
    }

    public String getTotal_amt() {
        return total_amt;
    }

    public String getReceive_CityName() {
        return receive_CityName;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getClient_address() {
        return client_address;
    }

    public String getClient_mobile() {
        return client_mobile;
    }
}

/*
 * Read-only row bean. Its flags are raw texts and ints compared to literals, for example
 * xf_pay_type to "1" and scoreType to 0.
 */
package com.belvono.common.model;

import java.io.Serializable;

/**
 * An order row of the orders tab (one status page). Passed on in a Bundle under "TransportNew".
 */
public class GoodsOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String order_id;
    private String order_no;
    private String client_address;
    private String receive_address;
    /** "1" when the freight can be paid now (pay button shown) */
    private String xf_pay_type;
    /** finished orders: 0 = already rated (查看), otherwise 评分 */
    private int scoreType;
    /** (sic) the driver user id, for PositionQuery */
    private String diver_id;
    /** freight to pay, parsed as float */
    private String total_amt;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getClient_address() {
        return client_address;
    }

    public String getReceive_address() {
        return receive_address;
    }

    /**
     * Compared as text: "1" shows the pay button, and any other value hides it.
     */
    public String getXf_pay_type() {
        return xf_pay_type;
    }

    /**
     * A missing scoreType reads 0, so the order shows as already rated.
     */
    public int getScoreType() {
        return scoreType;
    }

    public String getDiver_id() {
        return diver_id;
    }

    /**
     * A text: "35.5" parses to 35.5f, while null or "" makes a float parse throw.
     */
    public String getTotal_amt() {
        return total_amt;
    }
}

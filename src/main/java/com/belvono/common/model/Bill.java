/*
 * Read-only bean of one bill. Its fields are private with getters only, so they are filled through
 * reflection and stay null or 0 when the answer leaves them out.
 */
package com.belvono.common.model;

import java.io.Serializable;

/**
 * One wallet bill (an income, an expense or a recharge) of the user.
 */
public class Bill implements Serializable {
    private static final long serialVersionUID = 1L;

    /** the waybill number the bill belongs to */
    private String source_no;
    /**
     * Kept as received; this class neither checks nor converts these texts.
     */
    private String source_type;
    private String amountName;
    private String remark;
    /** 0 income, 1 expense, 2 recharge (BillType) */
    private int pay_type;
    /** money text, e.g. "120.00" */
    private String amount;
    /**
     * create_time is a string, so any ordering by it is textual unless a caller parses it.
     */
    private String create_time;
    private String account_no;
    /** sent back as account_id to /FreightApi/GetProfit_new */
    private String account_id;

    public String getSource_no() {
        return source_no;
    }

    public String getSource_type() {
        return source_type;
    }

    public String getAmountName() {
        return amountName;
    }

    public String getRemark() {
        return remark;
    }

    public int getPay_type() {
        // An int field defaults to 0 when the key is missing, which reads as income.
        return pay_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAccount_no() {
        return account_no;
    }

    public String getAccount_id() {
        return account_id;
    }
}

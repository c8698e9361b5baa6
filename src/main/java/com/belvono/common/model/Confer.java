/*
 * Read-only bean of one negotiation. The flags sate, is_ty and is_td are raw int codes with no
 * enum, so callers compare them to literal numbers.
 */
package com.belvono.common.model;

/**
 * A negotiation (协商) about an order, applied for by the user or received by the user.
 */
public class Confer {
    /** sent back as conferId to /api/ConferConfirm, ConferCancel, ConferRemove */
    private long confer_id;
    private String orderNo;
    private String applyName;
    private String applyTime;
    private String apply_Mobile;
    /** (sic) 0 未确认 (unconfirmed), 1 已确认 (agreed), 2 已退单 (returned), 3 已撤单 (withdrawn) */
    private int sate;
    /** received, unconfirmed: 1 shows 同意 (agree), 0 hides it */
    private int is_ty;
    /** received, unconfirmed: 1 shows 退单 (return), 0 hides it */
    private int is_td;
    /** the negotiated items, comma separated */
    private String confer_content;

    /**
     * A long, so ids beyond the int range survive; a missing id reads 0.
     */
    public long getConfer_id() {
        return confer_id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApply_Mobile() {
        return apply_Mobile;
    }

    /**
     * A missing sate reads 0, which is the unconfirmed code.
     */
    public int getSate() {
        return sate;
    }

    /**
     * is_ty and is_td are independent: both 1 shows both actions, both 0 shows neither.
     */
    public int getIs_ty() {
        return is_ty;
    }

    public int getIs_td() {
        return is_td;
    }

    public String getConfer_content() {
        return confer_content;
    }
}

/*
 * Mutable record of eight String fields with one getter and setter each and no validation.
 * Accessor names copy the field spelling exactly, underscores and casing included, as in
 * getApply_Mobile and getSate.
 */
package com.belvono.hz.model;

public class Confer {
    private String applyName;
    private String applyTime;
    /**
     * Naming is mixed: apply_Mobile uses an underscore while applyName and applyTime do not, so
     * callers must use the exact accessor names.
     */
    private String apply_Mobile;
    private String confer_content;
    private String confer_id;
    private String confer_no;
    private String orderNo;
    /**
     * sate is kept as text, and nothing here limits which values it may hold.
     */
    private String sate;

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApply_Mobile() {
        return apply_Mobile;
    }

    public void setApply_Mobile(String apply_Mobile) {
        this.apply_Mobile = apply_Mobile;
    }

    public String getConfer_content() {
        return confer_content;
    }

    public void setConfer_content(String confer_content) {
        this.confer_content = confer_content;
    }

    public String getConfer_id() {
        return confer_id;
    }

    public void setConfer_id(String confer_id) {
        this.confer_id = confer_id;
    }

    public String getConfer_no() {
        return confer_no;
    }

    public void setConfer_no(String confer_no) {
        this.confer_no = confer_no;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSate() {
        return sate;
    }

    public void setSate(String sate) {
        this.sate = sate;
    }
}

/*
 * Record of one goods entry (记货物条目) with seven String fields. Because every field is a String and
 * the class implements Serializable, the whole object can go through Java serialization.
 */
package com.belvono.hz.model;

import java.io.Serializable;

/*
* 记货物条目
* */
public class ItemsRecorded implements Serializable{
    /**
     * wgt, cube and qty are text, so any arithmetic on them needs parsing, and the caller must
     * handle an empty or null value.
     */
    private String wgt;
    private String cube;
    private String qty ;
    /**
     * Type and name each come as a display string plus an id string. They are set independently,
     * with no check that the two match.
     */
    private String good_type;
    private String good_type_id;
    private String goodName;
    private String goodnameid;

    public String getGoodnameid() {
        return goodnameid;
    }

    public void setGoodnameid(String goodnameid) {
        this.goodnameid = goodnameid;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGood_type_id() {
        return good_type_id;
    }

    public void setGood_type_id(String good_type_id) {
        this.good_type_id = good_type_id;
    }

    public String getGood_type() {
        return good_type;
    }

    public void setGood_type(String good_type) {
        this.good_type = good_type;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getWgt() {
        return wgt;
    }

    public void setWgt(String wgt) {
        this.wgt = wgt;
    }

    public String getCube() {
        return cube;
    }

    public void setCube(String cube) {
        this.cube = cube;
    }
}

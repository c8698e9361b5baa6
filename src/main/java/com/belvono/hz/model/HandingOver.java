/*
 * Mutable hand-over form (交接单) holding vehicle, driver, check and order-number data as Strings,
 * plus a list of order numbers. Accessors pass values through with no checks, so a caller fills
 * the form with setters and reads it back with getters.
 */
package com.belvono.hz.model;

import java.util.List;

/*
* 交接单
* */
public class HandingOver {
    private String car_no;
    private String checkcode; //验证码
    private String driveMobile;
    private String drive_name;
    private String incept_UserID;
    /**
     * Six fixed order-number slots. Nothing links them to ordernoList or to totalCount, so a
     * caller must keep them in step itself.
     */
    private String orderno1;
    private String orderno2;
    private String orderno3;
    private String orderno4;
    private String orderno5;
    private String orderno6;

    private String storeFileFullName;
    /**
     * The count is kept as text and is never computed here from the slots or the list.
     */
    private String totalCount;

    /**
     * The field is public as well as exposed by accessors, so code can set it either way. It stays
     * null until one of them assigns a list.
     */
    public List<String> ordernoList;

    /**
     * This is a String separate from checkcode, and nothing here ties its value to whether
     * checkcode is set.
     */
    private String ischeckcode;

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public String getDriveMobile() {
        return driveMobile;
    }

    public void setDriveMobile(String driveMobile) {
        this.driveMobile = driveMobile;
    }

    public String getDrive_name() {
        return drive_name;
    }

    public void setDrive_name(String drive_name) {
        this.drive_name = drive_name;
    }

    public String getIncept_UserID() {
        return incept_UserID;
    }

    public void setIncept_UserID(String incept_UserID) {
        this.incept_UserID = incept_UserID;
    }

    public String getOrderno1() {
        return orderno1;
    }

    public void setOrderno1(String orderno1) {
        this.orderno1 = orderno1;
    }

    public String getOrderno2() {
        return orderno2;
    }

    public void setOrderno2(String orderno2) {
        this.orderno2 = orderno2;
    }

    public String getOrderno3() {
        return orderno3;
    }

    public void setOrderno3(String orderno3) {
        this.orderno3 = orderno3;
    }

    public String getOrderno4() {
        return orderno4;
    }

    public void setOrderno4(String orderno4) {
        this.orderno4 = orderno4;
    }

    public String getOrderno5() {
        return orderno5;
    }

    public void setOrderno5(String orderno5) {
        this.orderno5 = orderno5;
    }

    public String getOrderno6() {
        return orderno6;
    }

    public void setOrderno6(String orderno6) {
        this.orderno6 = orderno6;
    }

    public String getStoreFileFullName() {
        return storeFileFullName;
    }

    public void setStoreFileFullName(String storeFileFullName) {
        this.storeFileFullName = storeFileFullName;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getIscheckcode() {
        return ischeckcode;
    }

    public void setIscheckcode(String ischeckcode) {
        this.ischeckcode = ischeckcode;
    }

    public List<String> getOrdernoList() {
        return ordernoList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getOrdernoList.
     */
    public void setOrdernoList(List<String> ordernoList) {
        this.ordernoList = ordernoList;
    }
}

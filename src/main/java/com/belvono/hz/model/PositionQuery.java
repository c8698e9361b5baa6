/*
 * Plain holder of one vehicle position record: plate, driver name, mobile, and latitude and
 * longitude as strings. cReturnMsg and nSucceedCount have setters but no getters.
 */
package com.belvono.hz.model;

/**
 * Where a driver's vehicle is now.
 */
public class PositionQuery {
    private String car_no;
    /** driver name */
    private String userName;
    private String userMobile;
    /**
     * Coordinates are kept as text, so using them as numbers needs parsing first.
     */
    private String latitude;
    private String longitude;
    private String cReturnMsg;
    private String nSucceedCount;

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setcReturnMsg(String cReturnMsg) {
        this.cReturnMsg = cReturnMsg;
    }

    public void setnSucceedCount(String nSucceedCount) {
        this.nSucceedCount = nSucceedCount;
    }
}

/*
 * Describes one vehicle near an address together with its driver, as Gson reads it from keys named
 * exactly like the fields, underscores included. Every value stays text, the distance too, so
 * kilometre must be parsed before any comparison or arithmetic. Nothing changes after parsing,
 * since there are no setters.
 */
package com.belvono.common.model;

/**
 * A vehicle near an address, with its driver.
 */
public class VehicleMsg {
    private String driver_id;
    private String driver_name;
    /** driver avatar URL */
    private String img_url;
    private String car_no;
    private String car_type;
    private String specifications;
    /** distance text */
    private String kilometre;
    /** where it comes from */
    private String provenance;
    /** where it goes */
    private String destination;
    /** "1".."3", never null */
    private String state;

    public String getDriver_id() {
        return driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getKilometre() {
        return kilometre;
    }

    public String getProvenance() {
        return provenance;
    }

    public String getDestination() {
        return destination;
    }

    public String getState() {
        return state;
    }
}

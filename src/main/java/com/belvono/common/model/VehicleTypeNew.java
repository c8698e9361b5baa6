/*
 * A vehicle type for the order form, parsed by Gson together with its nested list of specs. Gson
 * builds the object through its no-argument constructor, so the initialiser keeps car_spec an
 * empty list when the key is absent from the JSON.
 */
package com.belvono.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A vehicle type of the order form, with its specs.
 */
public class VehicleTypeNew {
    /** icon choice: "44","41","40","28","30","25","35","34","38","7","36","37","2","3","39","1","26","27" */
    private String FCarTypeID;
    private String FCarTypeName;
    /** load text */
    private String load;
    /** capacity text */
    private String carLoadVolume;
    /** volume text */
    private String volume;
    /** [] when none */
    private List<Car_spec> car_spec = new ArrayList<Car_spec>();

    public String getFCarTypeID() {
        return FCarTypeID;
    }

    public String getFCarTypeName() {
        return FCarTypeName;
    }

    public String getLoad() {
        return load;
    }

    public String getCarLoadVolume() {
        return carLoadVolume;
    }

    public String getVolume() {
        return volume;
    }

    /**
     * Returns the field itself, so callers share the parsed list and any change they make to it.
     */
    public List<Car_spec> getCar_spec() {
        return car_spec;
    }

    /**
     * A spec of a vehicle type.
     */
    public static class Car_spec {
        private String car_spec_id;
        private String car_spec_name;

        public String getCar_spec_id() {
            return car_spec_id;
        }

        public String getCar_spec_name() {
            return car_spec_name;
        }
    }
}

/*
 * The subsidy state of an order as Gson parses it; a missing "is_pay" key leaves is_pay false.
 */
package com.belvono.common.model;

/**
 * The fee subsidies already added to an order.
 */
public class Subsidies {
    /** amount already added, text */
    private String subsidy_amt;
    /** true when a new subsidy must be paid now */
    private boolean is_pay;

    public String getSubsidy_amt() {
        return subsidy_amt;
    }

    /**
     * The getter is named after the JSON key instead of following the bean pattern; Gson reads the
     * field, not this method.
     */
    public boolean is_pay() {
        return is_pay;
    }
}

/*
 * Read-only bean of five int counters; a count missing from the answer reads 0.
 */
package com.belvono.common.model;

/**
 * Today's platform order counts.
 */
public class PtDataTotal {
    /** all orders */
    private int total_sum;
    /** waiting for a driver */
    private int total_dqd;
    /** waiting for pickup */
    private int total_dth;
    /** in transit */
    private int total_ysz;
    /** finished */
    private int total_ywc;

    /**
     * The other four counters are separate states, and nothing here checks that they add up to
     * total_sum.
     */
    public int getTotal_sum() {
        return total_sum;
    }

    public int getTotal_dqd() {
        return total_dqd;
    }

    public int getTotal_dth() {
        return total_dth;
    }

    public int getTotal_ysz() {
        return total_ysz;
    }

    public int getTotal_ywc() {
        return total_ywc;
    }
}

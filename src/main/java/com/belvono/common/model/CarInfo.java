/*
 * Nests one small bean per service type inside a parent bean, and every counter is an int. A type
 * the answer omits leaves its nested object null, while a counter missing inside a present object
 * reads 0.
 */
package com.belvono.common.model;

/**
 * Vehicle counts near a point, per service type.
 */
public class CarInfo {
    /** 拼车 (shared load), also used for 城配 */
    private Pc pc;
    /** 整车 (whole vehicle) */
    private Zc zc;
    /** 返程车 (return trip) */
    private Fcc fcc;
    /** 专线 (dedicated line) */
    private Zx zx;

    /**
     * Null when the answer has no pc object, so check it before reading its counts; the same holds
     * for the other three getters.
     */
    public Pc getPc() {
        return pc;
    }

    public Zc getZc() {
        return zc;
    }

    public Fcc getFcc() {
        return fcc;
    }

    public Zx getZx() {
        return zx;
    }

    /**
     * Counts for shared loads.
     */
    public static class Pc {
        /** idle vehicles */
        private int pc_kx;
        /** vehicles in transit */
        private int pc_ysz;
        /** vehicles that can take a shared load */
        private int pc_kpc;

        /**
         * Idle count; only Pc has a third counter, pc_kpc, while the other types track only idle
         * and in transit.
         */
        public int getPc_kx() {
            return pc_kx;
        }

        public int getPc_ysz() {
            return pc_ysz;
        }

        public int getPc_kpc() {
            return pc_kpc;
        }
    }

    /**
     * Counts for whole vehicles.
     */
    public static class Zc {
        /** idle */
        private int zc_kx;
        /** in transit */
        private int zc_ysz;

        /**
         * Zc, Fcc and Zx share the same two-counter shape under different field names, so each
         * needs its own nested class to match its own keys.
         */
        public int getZc_kx() {
            return zc_kx;
        }

        public int getZc_ysz() {
            return zc_ysz;
        }
    }

    /**
     * Counts for return trips.
     */
    public static class Fcc {
        /** idle */
        private int fcc_kx;
        /** returning */
        private int fcc_ysz;

        public int getFcc_kx() {
            return fcc_kx;
        }

        public int getFcc_ysz() {
            return fcc_ysz;
        }
    }

    /**
     * Counts for dedicated lines.
     */
    public static class Zx {
        /** idle */
        private int zx_kx;
        /** in transit */
        private int zx_ysz;

        public int getZx_kx() {
            return zx_kx;
        }

        public int getZx_ysz() {
            return zx_ysz;
        }
    }
}

/*
 * One stock row filled by Gson from keys named like its fields; the two counts are ints, so a
 * missing key leaves 0 rather than null.
 */
package com.belvono.common.model;

/**
 * A stock row of a partner (库存查询).
 */
public class Stock {
    private String productCode;
    private String productName;
    /** book quantity */
    private int accountNum;
    /** quantity in stock */
    private int num;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public int getAccountNum() {
        return accountNum;
    }

    public int getNum() {
        return num;
    }
}

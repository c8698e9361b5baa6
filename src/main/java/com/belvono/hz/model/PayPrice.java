/*
 * Holds one freight amount (运费) as a String, so parsing it is up to the caller.
 */
package com.belvono.hz.model;

/*
* 运费
* */
public class PayPrice {
    private String total_amt;

    public String getTotal_amt() {
        return total_amt;
    }

    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
    }
}

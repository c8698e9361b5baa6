/*
 * Mutable city record with three String fields, the same shape as District. Accessors store and
 * return values unchanged, so unset fields read as null.
 */
package com.belvono.hz.model;

/*
* 城市
* */
public class Citie {
    private String FAddressID;
    private String FAddressName;
    private String FSuperior;

    public String getFAddressID() {
        return FAddressID;
    }

    public void setFAddressID(String FAddressID) {
        this.FAddressID = FAddressID;
    }

    public String getFAddressName() {
        return FAddressName;
    }

    public void setFAddressName(String FAddressName) {
        this.FAddressName = FAddressName;
    }

    public String getFSuperior() {
        return FSuperior;
    }

    public void setFSuperior(String FSuperior) {
        this.FSuperior = FSuperior;
    }
}

/*
 * Mutable district (区) record with three String fields that match Citie field for field. Accessors
 * pass values through untouched, and unset fields read as null.
 */
package com.belvono.hz.model;

/*
* 区
* */
public class District {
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

/*
 * Mutable goods item (物品) record of three Strings. FGoodsNum is text too, so a count must be
 * parsed by whoever uses it.
 */
package com.belvono.hz.model;

/*
* 物品
* */
public class GoodType {
    private String FGoodsID;
    private String FGoodsName;
    /**
     * Nothing checks that this value is numeric, and an unset field stays null.
     */
    private String FGoodsNum;

    public String getFGoodsName() {
        return FGoodsName;
    }

    public void setFGoodsName(String FGoodsName) {
        this.FGoodsName = FGoodsName;
    }

    public String getFGoodsID() {
        return FGoodsID;
    }

    public void setFGoodsID(String FGoodsID) {
        this.FGoodsID = FGoodsID;
    }

    public String getFGoodsNum() {
        return FGoodsNum;
    }

    public void setFGoodsNum(String FGoodsNum) {
        this.FGoodsNum = FGoodsNum;
    }
}

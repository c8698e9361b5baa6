/*
 * Order states paired with integer codes 0 to 4 and labels. Unlike BillType, there is no lookup
 * from a code to its constant.
 */
package com.belvono.hz.model;

public enum GoodsOrderType {
    CANCEL(0, "已取消"),
    UNROD(1, "待抢单"),
    UNPick(2, "待提货"),
    INTRANSIT(3,"运输中"),
    FINISH(4, "正常签收");

    private int type;
    private String descript;

    GoodsOrderType(int type, String descript){
        this.type = type;
        this.descript = descript;
    }

    public int getType() {
        return type;
    }

    public String getDescript() {
        return descript;
    }

}

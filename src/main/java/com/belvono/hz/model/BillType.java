/*
 * Fixed set of bill kinds, each pairing an integer code with a Chinese label.
 */
package com.belvono.hz.model;

/**
 * 0 -> 收入
 * 1 -> 支出
 * 2 -> 充值
 */
public enum BillType {
    INCOME(0, "收入"),
    EXPENSE(1, "支出"),
    RECHARGE(2,"充值");

    private int type;
    private String descript;

    BillType(int type, String descript){
        this.type = type;
        this.descript = descript;
    }

    public int getType() {
        return type;
    }

    public String getDescript() {
        return descript;
    }

    /**
     * Scans all constants for a matching code. For example, 2 returns "充值", while an unknown code
     * such as 5 returns an empty string rather than null.
     */
    public static String getDescript(int type){
        BillType[] types = BillType.values();
        for (BillType t : types){
            if (type == t.getType()) return t.getDescript();
        }
        return "";
    }



}

/*
 * Plain holder of one goods entry: its id and name as strings, each with a getter and a setter.
 */
package com.belvono.hz.model;

/**
 * A kind of goods that can be installed (安装服务).
 */
public class BasGoods {
    private String goods_id;
    private String goods_name;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}

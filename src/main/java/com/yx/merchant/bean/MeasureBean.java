/*
 * Pairs a goods name with its money value, both kept as String, so any arithmetic needs the caller
 * to parse goods_money first.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class MeasureBean implements Serializable{

    public String goods_money;
    public String goods_name;

    public String getGoods_money() {
        return goods_money;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}

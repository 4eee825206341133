/*
 * Carries a commodity class id and name as two public String fields with plain accessors; both
 * stay null until set, and neither setter checks its argument.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class MallGoodsBean implements Serializable {

    public String commodityClassId;
    public String commodityClassName;

    public String getCommodityClassId() {
        return commodityClassId;
    }

    public String getCommodityClassName() {
        return commodityClassName;
    }

    public void setCommodityClassId(String commodityClassId) {
        this.commodityClassId = commodityClassId;
    }

    public void setCommodityClassName(String commodityClassName) {
        this.commodityClassName = commodityClassName;
    }
}

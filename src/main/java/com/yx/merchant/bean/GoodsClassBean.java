/*
 * Holds one class entry as plain data: a String businessId, an int id, a name, an int sort value
 * and an int state, with pass-through getters and setters. The id and sort value are primitive
 * ints that read 0 until set, and nothing here orders entries by homeRotationSort.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class GoodsClassBean implements Serializable {

    public String businessId;
    public int homeRotationId;
    public String homeRotationName;
    public int homeRotationSort;
    public int state;

    public String getBusinessId() {
        return businessId;
    }

    public int getHomeRotationId() {
        return homeRotationId;
    }

    public String getHomeRotationName() {
        return homeRotationName;
    }

    public int getHomeRotationSort() {
        return homeRotationSort;
    }

    public int getState() {
        return state;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setHomeRotationId(int homeRotationId) {
        this.homeRotationId = homeRotationId;
    }

    public void setHomeRotationName(String homeRotationName) {
        this.homeRotationName = homeRotationName;
    }

    public void setHomeRotationSort(int homeRotationSort) {
        this.homeRotationSort = homeRotationSort;
    }

    public void setState(int state) {
        this.state = state;
    }
}

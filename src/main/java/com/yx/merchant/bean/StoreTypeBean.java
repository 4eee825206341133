/*
 * Holds four values of one record in public fields whose getters and setters only read or assign
 * them, and is Serializable so an instance can be written whole.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

/**
 * 商城属性
 */


public class StoreTypeBean implements Serializable {

    public String businessId;
    public String homeRotationId;
    public String homeRotationName;
    /**
     * An int that defaults to 0 when never set; nothing here sorts by it, so ordering a list of
     * these beans is left to the caller.
     */
    public int homeRotationSort;

    public String getBusinessId() {
        return businessId;
    }

    public String getHomeRotationId() {
        return homeRotationId;
    }

    public String getHomeRotationName() {
        return homeRotationName;
    }

    public int getHomeRotationSort() {
        return homeRotationSort;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setHomeRotationId(String homeRotationId) {
        this.homeRotationId = homeRotationId;
    }

    public void setHomeRotationName(String homeRotationName) {
        this.homeRotationName = homeRotationName;
    }

    public void setHomeRotationSort(int homeRotationSort) {
        this.homeRotationSort = homeRotationSort;
    }
}

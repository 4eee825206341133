/*
 * Holds one lease cycle id and a number, both as text. toString returns number alone, so string
 * conversion shows only that value, or null when it is unset.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class GoodsLeaseBean implements Serializable {
    public String leaseCycleId;

    public String getLeaseCycleId() {
        return leaseCycleId;
    }

    public void setLeaseCycleId(String leaseCycleId) {
        this.leaseCycleId = leaseCycleId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String number;

    public String toString(){
        return  number;
    }
}

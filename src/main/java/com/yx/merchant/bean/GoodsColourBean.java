/*
 * Holds one colour entry as plain data: four String fields and two fields typed Object. Each is a
 * public field, and its getter and setter only read or assign it, with no checks.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class GoodsColourBean implements Serializable {

    public String businessId;
    public String colourImg;
    public String colourName;
    public String id;
    /**
     * isDelete and state are typed Object, so any assigned value is kept as is, and readers must
     * test its runtime type before casting.
     */
    public Object isDelete;
    public Object state;

    public String getBusinessId() {
        return businessId;
    }

    public String getColourImg() {
        return colourImg;
    }

    public String getColourName() {
        return colourName;
    }

    public String getId() {
        return id;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public Object getState() {
        return state;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setColourImg(String colourImg) {
        this.colourImg = colourImg;
    }

    public void setColourName(String colourName) {
        this.colourName = colourName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public void setState(Object state) {
        this.state = state;
    }
}

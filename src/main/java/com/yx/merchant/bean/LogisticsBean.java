/*
 * Holds one logistics entry as public fields with matching getters and setters; neither side
 * checks or converts values, so reading a field directly or through its getter gives the same
 * result.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class LogisticsBean implements Serializable{

    public String acceptStation;
    public String createTime;
    /**
     * An int, so a bean never given a value reads 0 rather than null.
     */
    public int isMainNode;
    public String phone;
    /**
     * status is numeric while statusName is text; the bean keeps both as given and never derives
     * one from the other.
     */
    public int status;
    public String statusName;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsMainNode() {
        return isMainNode;
    }

    public void setIsMainNode(int isMainNode) {
        this.isMainNode = isMainNode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}

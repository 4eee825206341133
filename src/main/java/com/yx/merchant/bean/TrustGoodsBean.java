/*
 * Holds one order-level record with a list of ListBean rows, all Serializable so the record and
 * its rows serialize together. At the top level, counts and money are Strings (commodityNumber,
 * commodityMoney, yiweituoNumber), while each row's weituoNumber and intermId are ints. Any
 * arithmetic mixing the two levels therefore needs Integer.parseInt first, which throws
 * NumberFormatException on non-numeric text. Fields are public and the accessors only read or
 * write them.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;

//委托订单bean
public class TrustGoodsBean implements Serializable {

    public String orderId;
    public String commodityId;
    public String commodityName;
    public String commodityTitleimg;
    public String commoditySetmealName;
    public String commodityColourName;

    /**
     * These accessors come before the leasetypeId declaration; Java does not require a field to be
     * declared before the methods that use it.
     */
    public String getLeasetypeId() {
        return leasetypeId;
    }

    public void setLeasetypeId(String leasetypeId) {
        this.leasetypeId = leasetypeId;
    }

    public String leasetypeId;
    public String commodityNumber;
    public String commodityMoney;

    /**
     * Start and end times are stored as text with no parsing, so their format is whatever was set.
     */
    public String entrustStartTime;
    public String entrustEndTime;
    public String yiweituoNumber;
    /**
     * Null until set. setList keeps the caller's list itself, so adding rows to that list
     * afterwards changes what getList returns.
     */
    public List<ListBean> list;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityTitleimg() {
        return commodityTitleimg;
    }

    public void setCommodityTitleimg(String commodityTitleimg) {
        this.commodityTitleimg = commodityTitleimg;
    }

    public String getCommoditySetmealName() {
        return commoditySetmealName;
    }

    public void setCommoditySetmealName(String commoditySetmealName) {
        this.commoditySetmealName = commoditySetmealName;
    }

    public String getCommodityColourName() {
        return commodityColourName;
    }

    public void setCommodityColourName(String commodityColourName) {
        this.commodityColourName = commodityColourName;
    }

    public String getCommodityNumber() {
        return commodityNumber;
    }

    public void setCommodityNumber(String commodityNumber) {
        this.commodityNumber = commodityNumber;
    }

    public String getCommodityMoney() {
        return commodityMoney;
    }

    public void setCommodityMoney(String commodityMoney) {
        this.commodityMoney = commodityMoney;
    }

    public String getEntrustStartTime() {
        return entrustStartTime;
    }

    public void setEntrustStartTime(String entrustStartTime) {
        this.entrustStartTime = entrustStartTime;
    }

    public String getEntrustEndTime() {
        return entrustEndTime;
    }

    public void setEntrustEndTime(String entrustEndTime) {
        this.entrustEndTime = entrustEndTime;
    }

    public String getYiweituoNumber() {
        return yiweituoNumber;
    }

    public void setYiweituoNumber(String yiweituoNumber) {
        this.yiweituoNumber = yiweituoNumber;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of list. Its int fields read 0 when never set. state is an Object rather than the
     * String used by state in the other beans, so readers must check its type before casting.
     */
    public static class ListBean implements Serializable {

        public String weituoOrderId;
        public int intermId;
        public String userOrderId;
        public Object state;
        public int weituoNumber;
        /**
         * updateDate stays a String; comparing two values as text matches time order only when
         * both use the same zero-padded layout.
         */
        public String updateDate;

        public String getWeituoOrderId() {
            return weituoOrderId;
        }

        public void setWeituoOrderId(String weituoOrderId) {
            this.weituoOrderId = weituoOrderId;
        }

        public int getIntermId() {
            return intermId;
        }

        public void setIntermId(int intermId) {
            this.intermId = intermId;
        }

        public String getUserOrderId() {
            return userOrderId;
        }

        public void setUserOrderId(String userOrderId) {
            this.userOrderId = userOrderId;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public int getWeituoNumber() {
            return weituoNumber;
        }

        public void setWeituoNumber(int weituoNumber) {
            this.weituoNumber = weituoNumber;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}

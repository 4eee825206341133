/*
 * Serializable holder whose public fields match the coupon JSON, so Gson and Java serialization
 * read and write them directly. Only some fields have accessors: receiveNumber and useNumber have
 * getters only, while businessId, userId, describeImg and state have setters only. ListsBean is
 * static, so its entries serialize without any outer coupon instance.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon as the server returns it and as it is sent when added or edited. type 1 is a discount
 * coupon, 2 takes an amount off; ranges 19 is all goods, 11 the goods in lists; groups 9 is
 * everyone, 1 the store's fans.
 */
public class AddCouponBean implements Serializable {

    public String couponId;
    public String businessId;
    public String userId;
    public String titleName;
    public String startTime;
    public String endTime;
    public String describeImg;
    public int type;
    /**
     * discount and conditions are doubles, so decimal amounts are stored as binary approximations.
     * Showing them as money needs rounding.
     */
    public double discount;
    public double conditions;
    public int state;
    public int number;
    /**
     * The two counts have getters but no setters; only assignment to the public fields or
     * deserialization fills them.
     */
    public int receiveNumber;
    public int useNumber;
    public int personalNumber;
    public int ranges;
    public int groups;
    /**
     * setLists stores the caller's list reference, so later changes to that list show through
     * getLists.
     */
    public List<ListsBean> lists;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDescribeImg(String describeImg) {
        this.describeImg = describeImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getConditions() {
        return conditions;
    }

    public void setConditions(double conditions) {
        this.conditions = conditions;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getReceiveNumber() {
        return receiveNumber;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public int getPersonalNumber() {
        return personalNumber;
    }

    public void setPersonalNumber(int personalNumber) {
        this.personalNumber = personalNumber;
    }

    public int getRanges() {
        return ranges;
    }

    public void setRanges(int ranges) {
        this.ranges = ranges;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One goods item the coupon applies to.
     */
    public static class ListsBean implements Serializable {

        /**
         * The only field of an entry, so each serialized entry carries just a commodity id.
         */
        public String commodityId;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }
    }
}

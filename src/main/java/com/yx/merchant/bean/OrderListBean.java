/*
 * Describes one order as it appears in a list, with commodity, lease, date and place-user fields
 * held as public members beside plain getters and setters. The bean does no parsing or validation:
 * most values stay as the Strings given, a few are int, and leaseStart and userId are Object.
 * Callers that join these records with OrderDetailBean must convert types, because several shared
 * names carry different types there.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class OrderListBean implements Serializable {

    public String buyoutPaycreate;
    public String commodityColourName;
    public String commodityImg;
    public String commodityLeaseTypeName;
    public String commodityName;
    /**
     * int, so it can only hold whole numbers and reads 0 when never set.
     */
    public int commodityNumber;
    /**
     * Held as text; any sum or comparison of commoditySetmealMoney needs the caller to parse it
     * into a number first.
     */
    public String commoditySetmealMoney;
    public String commoditySetmealName;
    public String completeDate;
    /**
     * The dates here, such as createDate, payDate, fahuoDate, shouhuoDate and completeDate, are
     * plain Strings; the bean neither parses nor orders them, so comparing two dates depends on
     * the format the caller supplies.
     */
    public String createDate;
    public String expressMode;
    public String fahuoDate;
    /**
     * isReturn and isShowHetong are int values with no range check; any int is accepted, and 0 is
     * what an unset field reads.
     */
    public int isReturn;
    public int isShowHetong;
    public String leaseEnd;
    /**
     * Typed Object, unlike leaseEnd, which is String, so reading leaseStart needs a runtime type
     * check before it is cast or formatted.
     */
    public Object leaseStart;
    public String leaseTypeId;
    /**
     * String here but Object in OrderDetailBean, so copying an order code from that bean into this
     * one needs a cast or toString.
     */
    public String orderCode;
    public String orderId;
    /**
     * orderStatus is a String here while OrderDetailBean stores it as int, so a status from one
     * must be converted before it is compared with the other.
     */
    public String orderStatus;
    public String payDate;
    public String placeUserAddress;
    public String placeUserId;
    public String placeUserName;
    public String placeUserNickName;
    public String placeUserPhone;
    public String refuseReason;
    public String shouhuoDate;
    /**
     * Object-typed, so it accepts any value; for the bean to go through Java serialization, the
     * value held here must itself be Serializable.
     */
    public Object userId;

    /**
     * Getters return the stored field and setters overwrite it with no check, so a null passed to
     * a setter is kept and later returned.
     */
    public String getBuyoutPaycreate() {
        return buyoutPaycreate;
    }

    public String getCommodityColourName() {
        return commodityColourName;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public String getCommodityLeaseTypeName() {
        return commodityLeaseTypeName;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public int getCommodityNumber() {
        return commodityNumber;
    }

    public String getCommoditySetmealMoney() {
        return commoditySetmealMoney;
    }

    public String getCommoditySetmealName() {
        return commoditySetmealName;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getExpressMode() {
        return expressMode;
    }

    public String getFahuoDate() {
        return fahuoDate;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public int getIsShowHetong() {
        return isShowHetong;
    }

    public String getLeaseEnd() {
        return leaseEnd;
    }

    public Object getLeaseStart() {
        return leaseStart;
    }

    public String getLeaseTypeId() {
        return leaseTypeId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPlaceUserAddress() {
        return placeUserAddress;
    }

    public String getPlaceUserId() {
        return placeUserId;
    }

    public String getPlaceUserName() {
        return placeUserName;
    }

    public String getPlaceUserNickName() {
        return placeUserNickName;
    }

    public String getPlaceUserPhone() {
        return placeUserPhone;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getShouhuoDate() {
        return shouhuoDate;
    }

    public Object getUserId() {
        return userId;
    }

    public void setBuyoutPaycreate(String buyoutPaycreate) {
        this.buyoutPaycreate = buyoutPaycreate;
    }

    public void setCommodityColourName(String commodityColourName) {
        this.commodityColourName = commodityColourName;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public void setCommodityLeaseTypeName(String commodityLeaseTypeName) {
        this.commodityLeaseTypeName = commodityLeaseTypeName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityNumber(int commodityNumber) {
        this.commodityNumber = commodityNumber;
    }

    public void setCommoditySetmealMoney(String commoditySetmealMoney) {
        this.commoditySetmealMoney = commoditySetmealMoney;
    }

    public void setCommoditySetmealName(String commoditySetmealName) {
        this.commoditySetmealName = commoditySetmealName;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setExpressMode(String expressMode) {
        this.expressMode = expressMode;
    }

    public void setFahuoDate(String fahuoDate) {
        this.fahuoDate = fahuoDate;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    public void setIsShowHetong(int isShowHetong) {
        this.isShowHetong = isShowHetong;
    }

    public void setLeaseEnd(String leaseEnd) {
        this.leaseEnd = leaseEnd;
    }

    public void setLeaseStart(Object leaseStart) {
        this.leaseStart = leaseStart;
    }

    public void setLeaseTypeId(String leaseTypeId) {
        this.leaseTypeId = leaseTypeId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPlaceUserAddress(String placeUserAddress) {
        this.placeUserAddress = placeUserAddress;
    }

    public void setPlaceUserId(String placeUserId) {
        this.placeUserId = placeUserId;
    }

    public void setPlaceUserName(String placeUserName) {
        this.placeUserName = placeUserName;
    }

    public void setPlaceUserNickName(String placeUserNickName) {
        this.placeUserNickName = placeUserNickName;
    }

    public void setPlaceUserPhone(String placeUserPhone) {
        this.placeUserPhone = placeUserPhone;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setShouhuoDate(String shouhuoDate) {
        this.shouhuoDate = shouhuoDate;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }
}

/*
 * Holds one order record as a flat Serializable object with no nested types: Strings plus three
 * int fields, commodityNumber, payChannel and orderStatus. Each getter or setter only reads or
 * writes its own public field, without validation, so values come back exactly as set, including
 * null. Dates, money amounts and identifiers all stay text, so sorting or arithmetic on them is
 * left to callers, who must parse first.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

//委托消费业务订单数据
public class TrustOrderBean implements Serializable {

    /**
     * orderId and orderCode are independent fields; setting one does not fill or check the other.
     */
    public String orderId;
    public String orderCode;
    public String businessId;
    public String placeUserId;
    public String businessName;
    public String businessPhone;
    public String businessPicture;
    /**
     * The shouhuo values are split across separate fields and nothing here joins them, so any
     * combined display text is assembled by the caller.
     */
    public String shouhuoContacts;
    public String shouhuoHouseNumber;
    public String shouhuoAddress;
    public String shouhuoPhone;
    /**
     * addressPhone is a separate field from shouhuoPhone; setting one leaves the other unchanged.
     */
    public String addressPhone;
    /**
     * The date fields are Strings. Ordering them with compareTo goes character by character, which
     * matches time order only when every value uses the same zero-padded layout; for example "9"
     * sorts after "10".
     */
    public String shouhuoDate;
    public String expressMode;
    public String wuliuName;
    public String wuliuCode;
    public String payDate;
    public String fahuoDate;
    public String commodityId;
    public String commodityName;
    public String leaseTypeId;
    public String commoditySetmealName;
    public String commodityColourName;
    /**
     * commodityNumber is an int here but a String in TrustGoodsBean, so moving a value between
     * them needs Integer.parseInt one way and String.valueOf the other. Unset, it reads 0.
     */
    public int commodityNumber;
    /**
     * commodityMoney, oneMoney and difference are Strings. Nothing here derives difference from
     * the other amounts, so it holds only what was set. Arithmetic on any of them needs parsing,
     * such as new BigDecimal(commodityMoney), which throws NumberFormatException on non-numeric
     * text.
     */
    public String commodityMoney;
    public String entrustStartTime;
    public String entrustEndTime;
    /**
     * payChannel and orderStatus are ints with no constants or range checks here. Both read 0
     * until set, so an unset value and an explicit 0 look the same.
     */
    public int payChannel;
    public String oneMoney;
    public String difference;
    /**
     * contractId is null until set; no accessor replaces null with a default.
     */
    public String contractId;
    public int orderStatus;
    public String commodityImg;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getPlaceUserId() {
        return placeUserId;
    }

    public void setPlaceUserId(String placeUserId) {
        this.placeUserId = placeUserId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getBusinessPicture() {
        return businessPicture;
    }

    public void setBusinessPicture(String businessPicture) {
        this.businessPicture = businessPicture;
    }

    public String getShouhuoContacts() {
        return shouhuoContacts;
    }

    public void setShouhuoContacts(String shouhuoContacts) {
        this.shouhuoContacts = shouhuoContacts;
    }

    public String getShouhuoHouseNumber() {
        return shouhuoHouseNumber;
    }

    public void setShouhuoHouseNumber(String shouhuoHouseNumber) {
        this.shouhuoHouseNumber = shouhuoHouseNumber;
    }

    public String getShouhuoAddress() {
        return shouhuoAddress;
    }

    public void setShouhuoAddress(String shouhuoAddress) {
        this.shouhuoAddress = shouhuoAddress;
    }

    public String getShouhuoPhone() {
        return shouhuoPhone;
    }

    public void setShouhuoPhone(String shouhuoPhone) {
        this.shouhuoPhone = shouhuoPhone;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(String addressPhone) {
        this.addressPhone = addressPhone;
    }

    public String getShouhuoDate() {
        return shouhuoDate;
    }

    public void setShouhuoDate(String shouhuoDate) {
        this.shouhuoDate = shouhuoDate;
    }

    public String getExpressMode() {
        return expressMode;
    }

    public void setExpressMode(String expressMode) {
        this.expressMode = expressMode;
    }

    public String getWuliuName() {
        return wuliuName;
    }

    public void setWuliuName(String wuliuName) {
        this.wuliuName = wuliuName;
    }

    public String getWuliuCode() {
        return wuliuCode;
    }

    public void setWuliuCode(String wuliuCode) {
        this.wuliuCode = wuliuCode;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getFahuoDate() {
        return fahuoDate;
    }

    public void setFahuoDate(String fahuoDate) {
        this.fahuoDate = fahuoDate;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getLeaseTypeId() {
        return leaseTypeId;
    }

    public void setLeaseTypeId(String leaseTypeId) {
        this.leaseTypeId = leaseTypeId;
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

    public int getCommodityNumber() {
        return commodityNumber;
    }

    public void setCommodityNumber(int commodityNumber) {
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

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public String getOneMoney() {
        return oneMoney;
    }

    public void setOneMoney(String oneMoney) {
        this.oneMoney = oneMoney;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }
}

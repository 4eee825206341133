/*
 * Carries the full detail of one order as public fields: commodity, lease, payment, delivery,
 * return and contact data, plus a list of ListorderMapBean rows. Each row holds start and end
 * dates and money and percentage values as text. The outer accessors only read or replace a field,
 * so nothing is derived. Amounts arrive as int, String or Object depending on the field.
 * Serializing an order also serializes the list and each row, so the nested class implements
 * Serializable too; without it, writing an order that has rows would fail.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable{

    public String address;
    public String businessId;
    public String businessNumber;
    /**
     * buyoutMoney is Object, leaseMoney and leaseZmoney are int, and oneMoney is String, so
     * combining these amounts means converting each one to a common numeric type first.
     */
    public Object buyoutMoney;
    public String commodityColourName;
    public String commodityId;
    public String commodityImg;
    public String commodityLeaseTypeName;
    /**
     * Typed Object while leaseTypeId is a String, so comparing the two requires converting this
     * value, for example with toString, and a null here makes that call throw.
     */
    public Object commodityLeaseTypeid;
    public String commodityName;
    /**
     * int, so a bean with no value read in holds 0 rather than null.
     */
    public int commodityNumber;
    public String commoditySetmealName;
    /**
     * commodityYamoney and commodityZyamoney are int, so only whole amounts fit; a value such as
     * 99.5 cannot be stored in them.
     */
    public int commodityYamoney;
    public int commodityZyamoney;
    public String contacts;
    /**
     * createDateTime, leaseCreatedate, orderCode, superiorOrderId, type, userCode and zcount are
     * all Object: whatever value is set is kept unchanged, so readers must check the runtime type
     * before casting, and each held value must be Serializable when the bean is serialized.
     */
    public Object createDateTime;
    public String expressMode;
    /**
     * fahuoAddress, fahuoContacts, fahuoDate and fahuoPhone are kept as separate Strings; the bean
     * never copies them from or into address, contacts or phone.
     */
    public String fahuoAddress;
    public String fahuoContacts;
    public String fahuoDate;
    public String fahuoPhone;
    /**
     * isEnable, isLease and isShowHecode are plain int; no setter limits them to 0 or 1, so any
     * int passed in is stored.
     */
    public int isEnable;
    public int isLease;
    public int isShowHecode;
    public Object leaseCreatedate;
    /**
     * leaseStart and leaseEnd are Strings, so working out a lease length needs the caller to parse
     * both; the bean never checks that the end follows the start.
     */
    public String leaseEnd;
    public int leaseMoney;
    public String leaseNumber;
    public String leaseStart;
    public String leaseTypeId;
    public int leaseZmoney;
    /**
     * Holds the list reference exactly as set; it stays null until setListorderMap is called, so
     * callers must check for null before iterating.
     */
    public List<ListorderMapBean> listorderMap;
    public String oneMoney;
    public Object orderCode;
    public String orderId;
    /**
     * int here but String in OrderListBean, so moving a status between the two beans needs
     * Integer.parseInt or String.valueOf.
     */
    public int orderStatus;
    public String payDate;
    public String phone;
    public String placeUserId;
    /**
     * refuseReason and remarks are free text kept as given; null and empty strings are both
     * accepted.
     */
    public String refuseReason;
    public String remarks;
    /**
     * The return fields form a third contact set, separate from the fahuo and sales fields, and
     * nothing here keeps these sets consistent.
     */
    public String returnAddress;
    public String returnContacts;
    public String returnPhone;
    public String salesContacts;
    public String salesPhone;
    public String shouhuoDate;
    public Object superiorOrderId;
    public String tradeNo;
    public Object type;
    public String userAddressId;
    public Object userCode;
    public Object zcount;

    /**
     * Getters return the field as stored; a String or Object field never set reads null and an int
     * field reads 0.
     */
    public String getAddress() {
        return address;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public Object getBuyoutMoney() {
        return buyoutMoney;
    }

    public String getCommodityColourName() {
        return commodityColourName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public String getCommodityLeaseTypeName() {
        return commodityLeaseTypeName;
    }

    public Object getCommodityLeaseTypeid() {
        return commodityLeaseTypeid;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public int getCommodityNumber() {
        return commodityNumber;
    }

    public String getCommoditySetmealName() {
        return commoditySetmealName;
    }

    public int getCommodityYamoney() {
        return commodityYamoney;
    }

    public int getCommodityZyamoney() {
        return commodityZyamoney;
    }

    public String getContacts() {
        return contacts;
    }

    public Object getCreateDateTime() {
        return createDateTime;
    }

    public String getExpressMode() {
        return expressMode;
    }

    public String getFahuoAddress() {
        return fahuoAddress;
    }

    public String getFahuoContacts() {
        return fahuoContacts;
    }

    public String getFahuoDate() {
        return fahuoDate;
    }

    public String getFahuoPhone() {
        return fahuoPhone;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public int getIsLease() {
        return isLease;
    }

    public int getIsShowHecode() {
        return isShowHecode;
    }

    public Object getLeaseCreatedate() {
        return leaseCreatedate;
    }

    public String getLeaseEnd() {
        return leaseEnd;
    }

    public int getLeaseMoney() {
        return leaseMoney;
    }

    public String getLeaseNumber() {
        return leaseNumber;
    }

    public String getLeaseStart() {
        return leaseStart;
    }

    public String getLeaseTypeId() {
        return leaseTypeId;
    }

    public int getLeaseZmoney() {
        return leaseZmoney;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this bean's list.
     */
    public List<ListorderMapBean> getListorderMap() {
        return listorderMap;
    }

    public String getOneMoney() {
        return oneMoney;
    }

    public Object getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlaceUserId() {
        return placeUserId;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getReturnContacts() {
        return returnContacts;
    }

    public String getReturnPhone() {
        return returnPhone;
    }

    public String getSalesContacts() {
        return salesContacts;
    }

    public String getSalesPhone() {
        return salesPhone;
    }

    public String getShouhuoDate() {
        return shouhuoDate;
    }

    public Object getSuperiorOrderId() {
        return superiorOrderId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public Object getType() {
        return type;
    }

    public String getUserAddressId() {
        return userAddressId;
    }

    public Object getUserCode() {
        return userCode;
    }

    public Object getZcount() {
        return zcount;
    }

    /**
     * Setters write the field as given with no checks; passing null to a String or Object setter
     * clears that value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public void setBuyoutMoney(Object buyoutMoney) {
        this.buyoutMoney = buyoutMoney;
    }

    public void setCommodityColourName(String commodityColourName) {
        this.commodityColourName = commodityColourName;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public void setCommodityLeaseTypeName(String commodityLeaseTypeName) {
        this.commodityLeaseTypeName = commodityLeaseTypeName;
    }

    public void setCommodityLeaseTypeid(Object commodityLeaseTypeid) {
        this.commodityLeaseTypeid = commodityLeaseTypeid;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityNumber(int commodityNumber) {
        this.commodityNumber = commodityNumber;
    }

    public void setCommoditySetmealName(String commoditySetmealName) {
        this.commoditySetmealName = commoditySetmealName;
    }

    public void setCommodityYamoney(int commodityYamoney) {
        this.commodityYamoney = commodityYamoney;
    }

    public void setCommodityZyamoney(int commodityZyamoney) {
        this.commodityZyamoney = commodityZyamoney;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCreateDateTime(Object createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setExpressMode(String expressMode) {
        this.expressMode = expressMode;
    }

    public void setFahuoAddress(String fahuoAddress) {
        this.fahuoAddress = fahuoAddress;
    }

    public void setFahuoContacts(String fahuoContacts) {
        this.fahuoContacts = fahuoContacts;
    }

    public void setFahuoDate(String fahuoDate) {
        this.fahuoDate = fahuoDate;
    }

    public void setFahuoPhone(String fahuoPhone) {
        this.fahuoPhone = fahuoPhone;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsLease(int isLease) {
        this.isLease = isLease;
    }

    public void setIsShowHecode(int isShowHecode) {
        this.isShowHecode = isShowHecode;
    }

    public void setLeaseCreatedate(Object leaseCreatedate) {
        this.leaseCreatedate = leaseCreatedate;
    }

    public void setLeaseEnd(String leaseEnd) {
        this.leaseEnd = leaseEnd;
    }

    public void setLeaseMoney(int leaseMoney) {
        this.leaseMoney = leaseMoney;
    }

    public void setLeaseNumber(String leaseNumber) {
        this.leaseNumber = leaseNumber;
    }

    public void setLeaseStart(String leaseStart) {
        this.leaseStart = leaseStart;
    }

    public void setLeaseTypeId(String leaseTypeId) {
        this.leaseTypeId = leaseTypeId;
    }

    public void setLeaseZmoney(int leaseZmoney) {
        this.leaseZmoney = leaseZmoney;
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show through getListorderMap.
     */
    public void setListorderMap(List<ListorderMapBean> listorderMap) {
        this.listorderMap = listorderMap;
    }

    public void setOneMoney(String oneMoney) {
        this.oneMoney = oneMoney;
    }

    public void setOrderCode(Object orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlaceUserId(String placeUserId) {
        this.placeUserId = placeUserId;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public void setReturnContacts(String returnContacts) {
        this.returnContacts = returnContacts;
    }

    public void setReturnPhone(String returnPhone) {
        this.returnPhone = returnPhone;
    }

    public void setSalesContacts(String salesContacts) {
        this.salesContacts = salesContacts;
    }

    public void setSalesPhone(String salesPhone) {
        this.salesPhone = salesPhone;
    }

    public void setShouhuoDate(String shouhuoDate) {
        this.shouhuoDate = shouhuoDate;
    }

    public void setSuperiorOrderId(Object superiorOrderId) {
        this.superiorOrderId = superiorOrderId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setUserCode(Object userCode) {
        this.userCode = userCode;
    }

    public void setZcount(Object zcount) {
        this.zcount = zcount;
    }

    /**
     * A row of the listorderMap list; being static, rows are created without an OrderDetailBean,
     * and being Serializable, rows can be written out with their order.
     */
    public static class ListorderMapBean implements Serializable{

        public String end_date;
        /**
         * isPay is a String rather than a boolean or int, so testing it means comparing text, and
         * an unset row reads null.
         */
        public String isPay;
        /**
         * Every field of the row is a String, amounts and percentage included, so lease_money,
         * pay_money and percentage_money need parsing before arithmetic; a non-numeric string
         * would make Double.parseDouble throw NumberFormatException.
         */
        public String lease_money;
        public String pay_money;
        public String pay_number;
        /**
         * No relation between percentage, percentage_money and lease_money is computed or checked;
         * each keeps the string it was set to.
         */
        public String percentage;
        public String percentage_money;
        /**
         * start_date and end_date are Strings with no parsing or ordering check; an empty or null
         * date is stored unchanged.
         */
        public String start_date;

        /**
         * Row getters and setters pass the field straight through, giving the same result as
         * direct field access.
         */
        public String getEnd_date() {
            return end_date;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getLease_money() {
            return lease_money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getPay_number() {
            return pay_number;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getPercentage_money() {
            return percentage_money;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public void setLease_money(String lease_money) {
            this.lease_money = lease_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public void setPay_number(String pay_number) {
            this.pay_number = pay_number;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public void setPercentage_money(String percentage_money) {
            this.percentage_money = percentage_money;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }
    }
}

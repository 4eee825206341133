/*
 * Carries one record as public fields whose getters and setters only read or assign them, with no
 * checks, conversions or copies, so values and list instances are shared with whoever set them.
 * Two nested static classes give the element types of the typed lists commodityLeaseterms and
 * commoditySetmeals. Both nested classes are Serializable as well, so Java serialization of a
 * whole SetMealBean can also write its list elements. No serialVersionUID is declared, so the
 * runtime derives one from the class shape, and adding, removing or retyping a field makes
 * instances written earlier fail to deserialize.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐详情
 */

public class SetMealBean implements Serializable {

    /**
     * Declared as Object, like the other Object fields here, so it holds whatever was assigned;
     * readers must check the runtime type with instanceof before casting, or a wrong cast throws
     * ClassCastException.
     */
    public Object business;
    public Object businessAddress;
    public Object businessCity;
    public Object businessId;
    public Object businessJingdu;
    public Object businessWeidu;
    /**
     * int fields such as this start at 0 and stay 0 when never set, so an unset value cannot be
     * told apart from a real 0.
     */
    public int chengXin;
    public int classOneid;
    public int classThreeid;
    public int classTwoid;
    public String colourids;
    public String colournames;
    public Object commodityColour;
    /**
     * commodityDatamoney, commodityMoney and commodityYamoney are int, while
     * CommodityLeasetermsBean.dataMoney and CommoditySetmealsBean.setmealMoney are String, so
     * mixing them in arithmetic needs parsing first; Integer.parseInt throws NumberFormatException
     * on null or non-numeric text.
     */
    public int commodityDatamoney;
    public String commodityDetailsimg;
    /**
     * commodityStartdata and commodityEnddata are plain ints, limited to -2147483648 through
     * 2147483647, and nothing here checks that one is below the other.
     */
    public int commodityEnddata;
    /**
     * String here but Object in CommoditySetmealsBean, so commodityId.equals(meal.commodityId) is
     * true only when the meal's value is a String with the same characters.
     */
    public String commodityId;
    public Object commodityLeaseTypes;
    /**
     * Null until set, so callers must check for null before iterating.
     */
    public List<CommodityLeasetermsBean> commodityLeaseterms;
    public int commodityMoney;
    public String commodityName;
    public String commodityRotationimg;
    public int commodityStartdata;
    public String commodityTitleimg;
    public int commodityYamoney;
    public Object content;
    /**
     * isShowEnable and isShowLease are String rather than boolean, so calling equals on a field
     * that was never set throws NullPointerException, while a constant.equals(field) check just
     * returns false.
     */
    public String isShowEnable;
    public String isShowLease;
    /**
     * leaseLists, lunboLists and xqLists are Object rather than typed lists, so iterating them
     * needs an instanceof check and a cast, unlike commodityLeaseterms and commoditySetmeals.
     */
    public Object leaseLists;
    public Object lunboLists;
    /**
     * saleNumber and stockNumber are independent ints; setting one never adjusts the other.
     */
    public int saleNumber;
    public int stockNumber;
    public Object xqLists;
    /**
     * Null until set, and kept by reference like commodityLeaseterms.
     */
    public List<CommoditySetmealsBean> commoditySetmeals;

    public Object getBusiness() {
        return business;
    }

    public void setBusiness(Object business) {
        this.business = business;
    }

    public Object getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(Object businessAddress) {
        this.businessAddress = businessAddress;
    }

    public Object getBusinessCity() {
        return businessCity;
    }

    public void setBusinessCity(Object businessCity) {
        this.businessCity = businessCity;
    }

    public Object getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Object businessId) {
        this.businessId = businessId;
    }

    public Object getBusinessJingdu() {
        return businessJingdu;
    }

    public void setBusinessJingdu(Object businessJingdu) {
        this.businessJingdu = businessJingdu;
    }

    public Object getBusinessWeidu() {
        return businessWeidu;
    }

    public void setBusinessWeidu(Object businessWeidu) {
        this.businessWeidu = businessWeidu;
    }

    public int getChengXin() {
        return chengXin;
    }

    public void setChengXin(int chengXin) {
        this.chengXin = chengXin;
    }

    public int getClassOneid() {
        return classOneid;
    }

    public void setClassOneid(int classOneid) {
        this.classOneid = classOneid;
    }

    public int getClassThreeid() {
        return classThreeid;
    }

    public void setClassThreeid(int classThreeid) {
        this.classThreeid = classThreeid;
    }

    public int getClassTwoid() {
        return classTwoid;
    }

    public void setClassTwoid(int classTwoid) {
        this.classTwoid = classTwoid;
    }

    public String getColourids() {
        return colourids;
    }

    public void setColourids(String colourids) {
        this.colourids = colourids;
    }

    public String getColournames() {
        return colournames;
    }

    public void setColournames(String colournames) {
        this.colournames = colournames;
    }

    public Object getCommodityColour() {
        return commodityColour;
    }

    public void setCommodityColour(Object commodityColour) {
        this.commodityColour = commodityColour;
    }

    public int getCommodityDatamoney() {
        return commodityDatamoney;
    }

    public void setCommodityDatamoney(int commodityDatamoney) {
        this.commodityDatamoney = commodityDatamoney;
    }

    public String getCommodityDetailsimg() {
        return commodityDetailsimg;
    }

    public void setCommodityDetailsimg(String commodityDetailsimg) {
        this.commodityDetailsimg = commodityDetailsimg;
    }

    public int getCommodityEnddata() {
        return commodityEnddata;
    }

    public void setCommodityEnddata(int commodityEnddata) {
        this.commodityEnddata = commodityEnddata;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public Object getCommodityLeaseTypes() {
        return commodityLeaseTypes;
    }

    public void setCommodityLeaseTypes(Object commodityLeaseTypes) {
        this.commodityLeaseTypes = commodityLeaseTypes;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove elements change
     * this bean and what it serializes.
     */
    public List<CommodityLeasetermsBean> getCommodityLeaseterms() {
        return commodityLeaseterms;
    }

    /**
     * Stores the argument as is: passing null clears the list, and later changes to the passed
     * list show up through getCommodityLeaseterms.
     */
    public void setCommodityLeaseterms(List<CommodityLeasetermsBean> commodityLeaseterms) {
        this.commodityLeaseterms = commodityLeaseterms;
    }

    public int getCommodityMoney() {
        return commodityMoney;
    }

    public void setCommodityMoney(int commodityMoney) {
        this.commodityMoney = commodityMoney;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityRotationimg() {
        return commodityRotationimg;
    }

    public void setCommodityRotationimg(String commodityRotationimg) {
        this.commodityRotationimg = commodityRotationimg;
    }

    public int getCommodityStartdata() {
        return commodityStartdata;
    }

    public void setCommodityStartdata(int commodityStartdata) {
        this.commodityStartdata = commodityStartdata;
    }

    public String getCommodityTitleimg() {
        return commodityTitleimg;
    }

    public void setCommodityTitleimg(String commodityTitleimg) {
        this.commodityTitleimg = commodityTitleimg;
    }

    public int getCommodityYamoney() {
        return commodityYamoney;
    }

    public void setCommodityYamoney(int commodityYamoney) {
        this.commodityYamoney = commodityYamoney;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getIsShowEnable() {
        return isShowEnable;
    }

    public void setIsShowEnable(String isShowEnable) {
        this.isShowEnable = isShowEnable;
    }

    public String getIsShowLease() {
        return isShowLease;
    }

    public void setIsShowLease(String isShowLease) {
        this.isShowLease = isShowLease;
    }

    public Object getLeaseLists() {
        return leaseLists;
    }

    public void setLeaseLists(Object leaseLists) {
        this.leaseLists = leaseLists;
    }

    public Object getLunboLists() {
        return lunboLists;
    }

    public void setLunboLists(Object lunboLists) {
        this.lunboLists = lunboLists;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public Object getXqLists() {
        return xqLists;
    }

    public void setXqLists(Object xqLists) {
        this.xqLists = xqLists;
    }

    public List<CommoditySetmealsBean> getCommoditySetmeals() {
        return commoditySetmeals;
    }

    public void setCommoditySetmeals(List<CommoditySetmealsBean> commoditySetmeals) {
        this.commoditySetmeals = commoditySetmeals;
    }

    /**
     * Element type of commodityLeaseterms; it has to stay Serializable, or writing a SetMealBean
     * whose list holds these elements through ObjectOutputStream throws NotSerializableException.
     */
    public static class CommodityLeasetermsBean implements Serializable  {

        /**
         * The only Object field here; every other field is String, including dataMoney, so any
         * numeric use needs parsing.
         */
        public Object buyoutMoney;
        /**
         * commodityId and commoditySetmealid are plain strings; no link to the outer bean or to
         * CommoditySetmealsBean.id is enforced here, so matching entries is up to the caller.
         */
        public String commodityId;
        public String commodityLeaseTypeid;
        public String commoditySetmealid;
        public String dataMoney;
        public String id;
        public String leaseCycleid;
        public String leaseData;
        public String leaseTypeid;

        public Object getBuyoutMoney() {
            return buyoutMoney;
        }

        public void setBuyoutMoney(Object buyoutMoney) {
            this.buyoutMoney = buyoutMoney;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityLeaseTypeid() {
            return commodityLeaseTypeid;
        }

        public void setCommodityLeaseTypeid(String commodityLeaseTypeid) {
            this.commodityLeaseTypeid = commodityLeaseTypeid;
        }

        public String getCommoditySetmealid() {
            return commoditySetmealid;
        }

        public void setCommoditySetmealid(String commoditySetmealid) {
            this.commoditySetmealid = commoditySetmealid;
        }

        public String getDataMoney() {
            return dataMoney;
        }

        public void setDataMoney(String dataMoney) {
            this.dataMoney = dataMoney;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLeaseCycleid() {
            return leaseCycleid;
        }

        public void setLeaseCycleid(String leaseCycleid) {
            this.leaseCycleid = leaseCycleid;
        }

        public String getLeaseData() {
            return leaseData;
        }

        public void setLeaseData(String leaseData) {
            this.leaseData = leaseData;
        }

        public String getLeaseTypeid() {
            return leaseTypeid;
        }

        public void setLeaseTypeid(String leaseTypeid) {
            this.leaseTypeid = leaseTypeid;
        }
    }

    /**
     * Element type of commoditySetmeals; it has to stay Serializable for the same reason as
     * CommodityLeasetermsBean.
     */
    public static class CommoditySetmealsBean implements Serializable {

        /**
         * Object, unlike the String commodityId of the outer class and of CommodityLeasetermsBean;
         * see the comparison rule on the outer field.
         */
        public Object commodityId;
        public String id;
        public String setmealImg;
        /**
         * Text, not a number: adding two values with + concatenates them, for example "10" + "5"
         * gives "105", so parse each value before doing arithmetic.
         */
        public String setmealMoney;
        public String setmealName;

        public Object getCommodityId() {
            return commodityId;
        }

        public String getId() {
            return id;
        }

        public String getSetmealImg() {
            return setmealImg;
        }

        public String getSetmealMoney() {
            return setmealMoney;
        }

        public String getSetmealName() {
            return setmealName;
        }

        /**
         * Accepts any Object, so a later getCommodityId caller that casts to String gets
         * ClassCastException if something else was stored.
         */
        public void setCommodityId(Object commodityId) {
            this.commodityId = commodityId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSetmealImg(String setmealImg) {
            this.setmealImg = setmealImg;
        }

        public void setSetmealMoney(String setmealMoney) {
            this.setmealMoney = setmealMoney;
        }

        public void setSetmealName(String setmealName) {
            this.setmealName = setmealName;
        }
    }
}

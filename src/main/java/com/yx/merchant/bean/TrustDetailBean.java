/*
 * Holds one detail record as a serializable value object: scalar fields plus three lists of nested
 * row objects, and each nested class is also Serializable so the whole graph can go through Java
 * serialization together. Nothing here computes or validates anything. The fields are public and
 * the getters and setters only read or write them, so assigning a field directly and calling its
 * setter have the same effect. Unset int fields read as 0 and unset references as null, so a
 * freshly built instance has buyMin 0 and commoditySetmeals null, not an empty list.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;

//委托详情bean
public class TrustDetailBean implements Serializable {

    /**
     * Serializing this object also serializes whatever List instances the list fields hold. Those
     * lists and their elements must therefore be serializable too, or writeObject throws
     * NotSerializableException; the nested row classes below meet that.
     */
    public String commodityId;
    public String commodityName;
    public String commodityTitleimg;
    public String chengXin;
    /**
     * buyMin, stockNumber and saleNumber are int here, while each setmeal row keeps stockNumber
     * and saleNumber as String. Comparing the two needs Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    public int buyMin;
    public int stockNumber;
    public int saleNumber;
    public String commodityRotationimg;
    public String content;
    /**
     * The list fields start null, and the setters store the caller's list itself, not a copy, so
     * later changes to that list show through this bean.
     */
    public List<CommoditySetmealsBean> commoditySetmeals;
    public List<CommodityColoursBean> commodityColours;
    public List<CommodityParametersBean> commodityParameters;

    public String commodityDetailsimg;

    /**
     * state is free text; no set of allowed values is enforced here.
     */
    public String state;

    public void setColourids(String colourids) {
        this.colourids = colourids;
    }

    public String getColourids() {
        return colourids;
    }

    /**
     * Declared after its own accessors, which Java allows because field order does not matter to
     * methods. The value is kept as one String with no splitting or parsing here.
     */
    public String colourids;


    /**
     * Kept apart from commodityRotationimg: setting one never updates the other, so code that
     * fills one must fill the other itself if both are read.
     */
    public List<String> lunboLists;


    public List<String> getLunboLists() {
        return lunboLists;
    }

    public void setLunboLists(List<String> lunboLists) {
        this.lunboLists = lunboLists;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCommodityDetailsimg() {
        return commodityDetailsimg;
    }

    public void setCommodityDetailsimg(String commodityDetailsimg) {
        this.commodityDetailsimg = commodityDetailsimg;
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

    public String getCommodityTitleimg() {
        return commodityTitleimg;
    }

    public void setCommodityTitleimg(String commodityTitleimg) {
        this.commodityTitleimg = commodityTitleimg;
    }

    public String getChengXin() {
        return chengXin;
    }

    public void setChengXin(String chengXin) {
        this.chengXin = chengXin;
    }

    public int getBuyMin() {
        return buyMin;
    }

    public void setBuyMin(int buyMin) {
        this.buyMin = buyMin;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public String getCommodityRotationimg() {
        return commodityRotationimg;
    }

    public void setCommodityRotationimg(String commodityRotationimg) {
        this.commodityRotationimg = commodityRotationimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CommoditySetmealsBean> getCommoditySetmeals() {
        return commoditySetmeals;
    }

    public void setCommoditySetmeals(List<CommoditySetmealsBean> commoditySetmeals) {
        this.commoditySetmeals = commoditySetmeals;
    }

    public List<CommodityColoursBean> getCommodityColours() {
        return commodityColours;
    }

    public void setCommodityColours(List<CommodityColoursBean> commodityColours) {
        this.commodityColours = commodityColours;
    }

    public List<CommodityParametersBean> getCommodityParameters() {
        return commodityParameters;
    }

    public void setCommodityParameters(List<CommodityParametersBean> commodityParameters) {
        this.commodityParameters = commodityParameters;
    }

    /**
     * One row of commoditySetmeals. Money, stock and sale values are Strings, so they keep the
     * exact text they were given but must be parsed before any arithmetic. leaseTypes is an
     * Object, so it can hold any value, and readers must check its type before casting.
     */
    public static class CommoditySetmealsBean implements Serializable {

        public Object leaseTypes;
        public String setmealId;
        /**
         * commodityId is a String in this row but an Object in the colour and parameter rows.
         */
        public String commodityId;
        public String setmealName;
        public String setmealMoney;
        public String setmealYamoney;
        public String stockNumber;
        public String saleNumber;
        public String setmealImg;

        public Object getLeaseTypes() {
            return leaseTypes;
        }

        public void setLeaseTypes(Object leaseTypes) {
            this.leaseTypes = leaseTypes;
        }

        public String getSetmealId() {
            return setmealId;
        }

        public void setSetmealId(String setmealId) {
            this.setmealId = setmealId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getSetmealName() {
            return setmealName;
        }

        public void setSetmealName(String setmealName) {
            this.setmealName = setmealName;
        }

        public String getSetmealMoney() {
            return setmealMoney;
        }

        public void setSetmealMoney(String setmealMoney) {
            this.setmealMoney = setmealMoney;
        }

        public String getSetmealYamoney() {
            return setmealYamoney;
        }

        public void setSetmealYamoney(String setmealYamoney) {
            this.setmealYamoney = setmealYamoney;
        }

        public String getStockNumber() {
            return stockNumber;
        }

        public void setStockNumber(String stockNumber) {
            this.stockNumber = stockNumber;
        }

        public String getSaleNumber() {
            return saleNumber;
        }

        public void setSaleNumber(String saleNumber) {
            this.saleNumber = saleNumber;
        }

        public String getSetmealImg() {
            return setmealImg;
        }

        public void setSetmealImg(String setmealImg) {
            this.setmealImg = setmealImg;
        }
    }

    /**
     * One row of commodityColours. commodityId is typed Object, so reading it as a String needs an
     * instanceof check, or a cast that throws ClassCastException on any other type.
     */
    public static class CommodityColoursBean implements Serializable {

        public Object commodityId;
        public String id;
        public String colourName;
        public String colourImg;

        public Object getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(Object commodityId) {
            this.commodityId = commodityId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getColourName() {
            return colourName;
        }

        public void setColourName(String colourName) {
            this.colourName = colourName;
        }

        public String getColourImg() {
            return colourImg;
        }

        public void setColourImg(String colourImg) {
            this.colourImg = colourImg;
        }
    }

    /**
     * One row of commodityParameters, holding a name and content pair. Nothing sorts or
     * de-duplicates rows, so two rows with the same parameterName both stay in the list in their
     * given order.
     */
    public static class CommodityParametersBean implements Serializable {

        public Object commodityId;
        public String commodityParameterId;
        public String parameterContent;
        public String parameterName;

        public Object getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(Object commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityParameterId() {
            return commodityParameterId;
        }

        public void setCommodityParameterId(String commodityParameterId) {
            this.commodityParameterId = commodityParameterId;
        }

        public String getParameterContent() {
            return parameterContent;
        }

        public void setParameterContent(String parameterContent) {
            this.parameterContent = parameterContent;
        }

        public String getParameterName() {
            return parameterName;
        }

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }
    }
}

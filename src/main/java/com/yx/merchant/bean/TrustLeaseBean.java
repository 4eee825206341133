/*
 * Holds a flat set of scalar values with no nested lists, as a Serializable object whose public
 * fields the plain getters and setters read and write directly.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

//委托出租bean
public class TrustLeaseBean implements Serializable {

    public String commodityId;
    public String commodityName;
    public String commodityTitleimg;
    public String chengXin;
    /**
     * buyMin is a double here but an int in TrustDetailBean, so a value such as 1.5 is kept here.
     * Copying it into that int needs a cast, which drops the fraction and gives 1.
     */
    public double buyMin;
    /**
     * stockNumber and saleNumber read 0 when never set, so a 0 cannot tell an unset count from a
     * real zero.
     */
    public int stockNumber;
    public int saleNumber;
    public String content;

    public String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public double getBuyMin() {
        return buyMin;
    }

    public void setBuyMin(double buyMin) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

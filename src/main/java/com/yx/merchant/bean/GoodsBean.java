/*
 * Holds one goods entry: identity, name, image, class names, several amounts kept as strings, int
 * counts, and an isCheck selection flag. Fields are public, and the accessors pass values through
 * unchanged without parsing the string amounts.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {

    /**
     * Typed Object, so it holds whatever value is set. Callers must check its type before casting,
     * and a non-serializable value would make Java serialization of the bean fail.
     */
    public Object businessId;
    public String classNames;
    public String commodityId;
    public String commodityName;
    public String commodityTitleimg;
    /**
     * The five amount fields are strings; nothing here parses or validates them, so any arithmetic
     * needs the caller to convert them first.
     */
    public String buyMin;
    public String fenqiNumbedr;
    public String fenqiMin;
    public String leaseNumber;
    public String leaseMin;

    public String getBuyMin() {
        return buyMin;
    }

    public String getFenqiNumbedr() {
        return fenqiNumbedr;
    }

    public String getFenqiMin() {
        return fenqiMin;
    }

    public String getLeaseNumber() {
        return leaseNumber;
    }

    public String getLeaseMin() {
        return leaseMin;
    }

    public void setBuyMin(String buyMin) {
        this.buyMin = buyMin;
    }

    public void setFenqiNumbedr(String fenqiNumbedr) {
        this.fenqiNumbedr = fenqiNumbedr;
    }

    public void setFenqiMin(String fenqiMin) {
        this.fenqiMin = fenqiMin;
    }

    public void setLeaseNumber(String leaseNumber) {
        this.leaseNumber = leaseNumber;
    }

    public void setLeaseMin(String leaseMin) {
        this.leaseMin = leaseMin;
    }

    public int saleNumber;
    public int state;
    public int stockNumber;
    /**
     * Not transient, so a serialized copy carries the selection along with the goods data.
     */
    public boolean isCheck;//列表选择判断产品是否选中

    public Object getBusinessId() {
        return businessId;
    }

    public String getClassNames() {
        return classNames;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityTitleimg() {
        return commodityTitleimg;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public int getState() {
        return state;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBusinessId(Object businessId) {
        this.businessId = businessId;
    }

    /**
     * Named setCheck and paired with isCheck() under the boolean bean convention, while the field
     * itself is isCheck.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityTitleimg(String commodityTitleimg) {
        this.commodityTitleimg = commodityTitleimg;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }


}

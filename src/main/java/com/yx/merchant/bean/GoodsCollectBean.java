/*
 * Holds one collected goods entry: the goods and amount fields also found on GoodsBean, plus a
 * group of scUser fields describing a user. It neither extends GoodsBean nor shares a type with
 * it, so moving data between the two means copying field by field. Every field is a string with
 * pass-through accessors, so any unset field reads null.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

/**
 * 推荐收藏商品
 */

public class GoodsCollectBean implements Serializable {

    public String commodityId;
    public String commodityName;
    public String commodityTitleimg;
    /**
     * Stored beside the goods fields with no link to them; nothing here ties scUserId to
     * commodityId.
     */
    public String scUserJianjie;
    public String scUserId;
    public String scUserName;
    public String scUserAvatar;
    public String classNames;
    /**
     * These amounts are strings, as in GoodsBean, so parse them before comparing or summing;
     * compared as text, "10" sorts before "9".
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

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityTitleimg() {
        return commodityTitleimg;
    }

    public String getScUserJianjie() {
        return scUserJianjie;
    }

    public String getScUserId() {
        return scUserId;
    }

    public String getScUserName() {
        return scUserName;
    }

    public String getScUserAvatar() {
        return scUserAvatar;
    }

    public String getClassNames() {
        return classNames;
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

    public void setScUserJianjie(String scUserJianjie) {
        this.scUserJianjie = scUserJianjie;
    }

    public void setScUserId(String scUserId) {
        this.scUserId = scUserId;
    }

    public void setScUserName(String scUserName) {
        this.scUserName = scUserName;
    }

    public void setScUserAvatar(String scUserAvatar) {
        this.scUserAvatar = scUserAvatar;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }
}

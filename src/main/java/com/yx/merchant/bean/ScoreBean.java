/*
 * Holds a set of score figures keyed by businessId and userId: the score fields are double and the
 * count fields are int, each public with plain getters and setters. The bean stores values as
 * given and computes nothing, so no relation among the counts and compNumber, or between compScore
 * and the other scores, is enforced here.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class ScoreBean implements Serializable {

    public String businessId;
    /**
     * double, so fractional scores such as 4.5 are kept as is; an unset score reads 0.0.
     */
    public double commodityScore;
    public int compNumber;
    public double compScore;
    /**
     * highNumber, middleNumber and lowNumber are int counts that read 0 when never set.
     */
    public int highNumber;
    public double logistScore;
    public int lowNumber;
    public int middleNumber;
    public double serviceScore;
    public String userId;

    public String getBusinessId() {
        return businessId;
    }

    public double getCommodityScore() {
        return commodityScore;
    }

    public int getCompNumber() {
        return compNumber;
    }

    public double getCompScore() {
        return compScore;
    }

    public int getHighNumber() {
        return highNumber;
    }

    public double getLogistScore() {
        return logistScore;
    }

    public int getLowNumber() {
        return lowNumber;
    }

    public int getMiddleNumber() {
        return middleNumber;
    }

    public double getServiceScore() {
        return serviceScore;
    }

    public String getUserId() {
        return userId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCommodityScore(double commodityScore) {
        this.commodityScore = commodityScore;
    }

    public void setCompNumber(int compNumber) {
        this.compNumber = compNumber;
    }

    public void setCompScore(double compScore) {
        this.compScore = compScore;
    }

    public void setHighNumber(int highNumber) {
        this.highNumber = highNumber;
    }

    public void setLogistScore(double logistScore) {
        this.logistScore = logistScore;
    }

    public void setLowNumber(int lowNumber) {
        this.lowNumber = lowNumber;
    }

    public void setMiddleNumber(int middleNumber) {
        this.middleNumber = middleNumber;
    }

    public void setServiceScore(double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

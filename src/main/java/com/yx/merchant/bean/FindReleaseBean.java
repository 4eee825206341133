/*
 * Holds the data for one post being released: text, a goods reference, a picture list, two double
 * coordinates and several int states, each as a public field with pass-through accessors. Unlike
 * FindBean it keeps no user, comment or spot data and has no helper methods, so picturesLists
 * stays a plain list of strings here.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;

public class FindReleaseBean implements Serializable {

    public String address;
    public String classId;
    public String commodityId;
    public String commodityIitleimg;
    public String commodityName;
    public String content;
    /**
     * An int with no range check that reads 0 until set, the same as state and openSee.
     */
    public int diff;
    public int state;
    public String title;
    public String updateTime;
    public String wechatId;
    /**
     * Both coordinates are primitive doubles that read 0.0 until set, so an unset position cannot
     * be told apart from the point 0.0, 0.0.
     */
    public double jingdu; //经度
    public double weidu; //纬度

    /**
     * Null until set. The setter stores the caller's list itself, so later edits to that list
     * change this bean too, and the list travels with the bean when it is serialized.
     */
    public List<String> picturesLists;
    public String parameterId;

    public int openSee; //是否公开

    public int getOpenSee() {
        return openSee;
    }

    public void setOpenSee(int openSee) {
        this.openSee = openSee;
    }

    public double getJingdu() {
        return jingdu;
    }

    public double getWeidu() {
        return weidu;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public void setWeidu(double weidu) {
        this.weidu = weidu;
    }

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public String getAddress() {
        return address;
    }

    public String getClassId() {
        return classId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityIitleimg() {
        return commodityIitleimg;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getContent() {
        return content;
    }

    public int getDiff() {
        return diff;
    }

    public List<String> getPicturesLists() {
        return picturesLists;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityIitleimg(String commodityIitleimg) {
        this.commodityIitleimg = commodityIitleimg;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public void setPicturesLists(List<String> picturesLists) {
        this.picturesLists = picturesLists;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}

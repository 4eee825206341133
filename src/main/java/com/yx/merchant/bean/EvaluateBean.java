/*
 * Holds one review record as plain data: public fields, each mirrored by a getter and a setter
 * that read or write it with no checks or conversion, so direct field access and accessor calls
 * see the same state. The review nests two lists, picture entries and follow entries, and each
 * follow entry nests its own picture list. Every class here implements Serializable, so a whole
 * review, lists included, can pass through Java serialization as one object graph. None of them
 * declares serialVersionUID, so the runtime derives one from each class's shape, and adding or
 * removing a field stops older serialized copies from being read back.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 限时订单一条评论
 *
 */
public class EvaluateBean implements Serializable{

    /**
     * FollowListBean has a field with the same name; this class never copies or compares the two,
     * so any match between them depends on whoever fills them.
     */
    public String afterCommodityId;
    public String commodityId;
    public String commodityName;
    public String commodityTitleimg;
    public double commodityScore; //标注界面评分
    public String remarks;
    public int minute;
    /**
     * A single picture string kept beside pictureList; no accessor derives one from the other.
     */
    public String picture;
    public String evaUserId;
    public String evaUserName;
    public String evaUserAvatar;
    public String distanceTime;
    /**
     * These sub-scores, like commodityScore, are doubles that stay 0.0 until set, so an unset
     * score reads the same as a real zero.
     */
    public double serviceScore; //服务
    public double logistScore; //物流
    public double compScore; //描述相符
    /**
     * A plain int rather than a boolean, so any value can be stored; nothing here limits it to two
     * states.
     */
    public int open; // 是否公开评论
    /**
     * Null until set, and the getter hands back the stored list itself, so callers must null-check
     * it, and any change they make to it shows up in this bean.
     */
    public List<PictureListBeanX> pictureList;
    public List<FollowListBean> followList;

    public String getAfterCommodityId() {
        return afterCommodityId;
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

    public double getCommodityScore() {
        return commodityScore;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getMinute() {
        return minute;
    }

    public String getPicture() {
        return picture;
    }

    public String getEvaUserId() {
        return evaUserId;
    }

    public String getEvaUserName() {
        return evaUserName;
    }

    public String getEvaUserAvatar() {
        return evaUserAvatar;
    }

    public String getDistanceTime() {
        return distanceTime;
    }

    public double getServiceScore() {
        return serviceScore;
    }

    public double getLogistScore() {
        return logistScore;
    }

    public double getCompScore() {
        return compScore;
    }

    public int getOpen() {
        return open;
    }

    public List<PictureListBeanX> getPictureList() {
        return pictureList;
    }

    public List<FollowListBean> getFollowList() {
        return followList;
    }

    public void setAfterCommodityId(String afterCommodityId) {
        this.afterCommodityId = afterCommodityId;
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

    public void setCommodityScore(double commodityScore) {
        this.commodityScore = commodityScore;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setEvaUserId(String evaUserId) {
        this.evaUserId = evaUserId;
    }

    public void setEvaUserName(String evaUserName) {
        this.evaUserName = evaUserName;
    }

    public void setEvaUserAvatar(String evaUserAvatar) {
        this.evaUserAvatar = evaUserAvatar;
    }

    public void setDistanceTime(String distanceTime) {
        this.distanceTime = distanceTime;
    }

    public void setServiceScore(double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setLogistScore(double logistScore) {
        this.logistScore = logistScore;
    }

    public void setCompScore(double compScore) {
        this.compScore = compScore;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list are
     * seen through this bean.
     */
    public void setPictureList(List<PictureListBeanX> pictureList) {
        this.pictureList = pictureList;
    }

    public void setFollowList(List<FollowListBean> followList) {
        this.followList = followList;
    }

    /**
     * One picture string per list element; it must stay Serializable, because serializing a review
     * whose pictureList holds elements of a non-serializable type throws NotSerializableException.
     */
    public static class PictureListBeanX implements Serializable {

        public String picture;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }

    /**
     * One follow entry under the review, with its own author fields, text and pictures; it is
     * serialized along with the review through followList.
     */
    public static class FollowListBean implements Serializable {

        public String avatar;
        public String name;
        public String remarks;
        public String afterCommodityId;
        public int system;
        public List<PictureListBean> pictureList;

        public String getAfterCommodityId() {
            return afterCommodityId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public List<PictureListBean> getPictureList() {
            return pictureList;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getSystem() {
            return system;
        }

        public void setAfterCommodityId(String afterCommodityId) {
            this.afterCommodityId = afterCommodityId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPictureList(List<PictureListBean> pictureList) {
            this.pictureList = pictureList;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSystem(int system) {
            this.system = system;
        }

        /**
         * Same shape as PictureListBeanX but a separate type, so a List<PictureListBean> and a
         * List<PictureListBeanX> cannot be assigned to each other; moving pictures between them
         * means copying each element.
         */
        public static class PictureListBean implements Serializable {

            public String picture;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }
        }
    }
}

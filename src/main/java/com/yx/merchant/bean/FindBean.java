/*
 * Carries one post as plain data and also acts as a list item for a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library through MultiItemEntity. Most members are public fields
 * with pass-through getters and setters. The two exceptions are getImageUriList, which turns the
 * picturesLists strings into Uri objects, and getItemType, which reports a fixed type. Comments
 * and spots arrive as nested lists of WechatCommentListBean and WechatSpotListBean, each
 * Serializable so the whole post can go through Java serialization. The wechatCommentNumber and
 * wechatSpotNumber counts are stored apart from those lists, and nothing here keeps them equal to
 * the list sizes.
 */
package com.yx.merchant.bean;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindBean implements Serializable,MultiItemEntity {

    public String address;
    public String commodityId;
    public String commodityIitleimg;
    public String commodityName;
    public String content;
    public String distanceTime;
    public int isWechatSpot;
    public int minute;
    /**
     * A single string kept beside picturesLists; getImageUriList reads only picturesLists, so a
     * post with just this field filled gives an empty Uri list.
     */
    public String pictures;
    public String sysuserAvatar;
    public String sysuserLoginName;
    public String sysuserName;
    public String sysuserPhone;
    public String title;
    public String updateTime;
    public String userAvatar;
    public String userAliAvatar; //吾喜头像
    public String userAliName; //吾喜名字
    public String userNickName;
    public String userPhone;
    public int wechatCommentNumber;
    public String wechatId;
    public int wechatSpotNumber;
    /**
     * The source for getImageUriList; null and empty both give an empty Uri list.
     */
    public List<String> picturesLists;
    public String  userName;

    /**
     * One more avatar field beside userAvatar, userAliAvatar and sysuserAvatar; this class prefers
     * none of them over the others.
     */
    public String avatar;

     public String parameterId;


    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    /**
     * Null until set; its size is independent of wechatCommentNumber.
     */
    public List<WechatCommentListBean> wechatCommentList;

    public List<WechatSpotListBean> wechatSpotList;

    /**
     * Builds a new list on every call and parses each picturesLists string with Uri.parse, keeping
     * the same order. For example, two strings give a two-element list whose first Uri came from
     * the first string. A null or empty picturesLists returns an empty list, never null. Because
     * the result is a fresh list, adding to it or removing from it leaves picturesLists untouched.
     */
    public List<Uri> getImageUriList(){
        List<Uri>images =  new ArrayList<>();
        // The null check is what prevents a NullPointerException here; the size check only skips a
        // loop that would add nothing anyway.
        if(picturesLists != null && picturesLists.size() >0){
            for (String s : picturesLists) {
                images.add(Uri.parse(s));
            }
        }
       return images;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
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

    public String getDistanceTime() {
        return distanceTime;
    }

    public int getIsWechatSpot() {
        return isWechatSpot;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Returns the name field declared near the end of the class; where a field is declared does
     * not matter in Java, so it behaves like the others.
     */
    public String getName() {
        return name;
    }

    public String getPictures() {
        return pictures;
    }

    public List<String> getPicturesLists() {
        return picturesLists;
    }

    public String getSysuserAvatar() {
        return sysuserAvatar;
    }

    public String getSysuserLoginName() {
        return sysuserLoginName;
    }

    public String getSysuserName() {
        return sysuserName;
    }

    public String getSysuserPhone() {
        return sysuserPhone;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserAliAvatar() {
        return userAliAvatar;
    }

    public String getUserAliName() {
        return userAliName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public List<WechatCommentListBean> getWechatCommentList() {
        return wechatCommentList;
    }

    public int getWechatCommentNumber() {
        return wechatCommentNumber;
    }

    public String getWechatId() {
        return wechatId;
    }

    public List<WechatSpotListBean> getWechatSpotList() {
        return wechatSpotList;
    }

    public int getWechatSpotNumber() {
        return wechatSpotNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setDistanceTime(String distanceTime) {
        this.distanceTime = distanceTime;
    }

    public void setIsWechatSpot(int isWechatSpot) {
        this.isWechatSpot = isWechatSpot;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setPicturesLists(List<String> picturesLists) {
        this.picturesLists = picturesLists;
    }

    public void setSysuserAvatar(String sysuserAvatar) {
        this.sysuserAvatar = sysuserAvatar;
    }

    public void setSysuserLoginName(String sysuserLoginName) {
        this.sysuserLoginName = sysuserLoginName;
    }

    public void setSysuserName(String sysuserName) {
        this.sysuserName = sysuserName;
    }

    public void setSysuserPhone(String sysuserPhone) {
        this.sysuserPhone = sysuserPhone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAliAvatar(String userAliAvatar) {
        this.userAliAvatar = userAliAvatar;
    }

    public void setUserAliName(String userAliName) {
        this.userAliName = userAliName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWechatCommentList(List<WechatCommentListBean> wechatCommentList) {
        this.wechatCommentList = wechatCommentList;
    }

    public void setWechatCommentNumber(int wechatCommentNumber) {
        this.wechatCommentNumber = wechatCommentNumber;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWechatSpotList(List<WechatSpotListBean> wechatSpotList) {
        this.wechatSpotList = wechatSpotList;
    }

    public void setWechatSpotNumber(int wechatSpotNumber) {
        this.wechatSpotNumber = wechatSpotNumber;
    }

    /**
     * One comment on the post. commentsUser and replyUser are UserBean references, so serializing
     * a comment with non-null user fields also requires UserBean to be Serializable.
     */
    public static class WechatCommentListBean implements Serializable{

        public UserBean commentsUser;
        public String content;
        public UserBean replyUser;
        /**
         * Reached only through getTo_user_id and setTo_user_id. Because the accessor names differ
         * from the field name, lookup by accessor name sees a to_user_id property, while
         * field-based access sees superiorUserId.
         */
        public String superiorUserId;
        public String superiorUserName;
        public String userId;
        public String userName;
        public String wechatCommentId;
        public int wechatCommentWechatSpotNumber;

        public UserBean getCommentsUser() {
            return commentsUser;
        }

        public String getContent() {
            return content;
        }

        public UserBean getReplyUser() {
            return replyUser;
        }

        /**
         * Backed by superiorUserId, so renaming the field or this accessor pair must keep them
         * pointing at each other.
         */
        public String getTo_user_id() {
            return superiorUserId;
        }

        /**
         * Has the same name mismatch as getTo_user_id and is backed by superiorUserName.
         */
        public String getTo_user_name() {
            return superiorUserName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getWechatCommentId() {
            return wechatCommentId;
        }

        public int getWechatCommentWechatSpotNumber() {
            return wechatCommentWechatSpotNumber;
        }

        public void setCommentsUser(UserBean commentsUser) {
            this.commentsUser = commentsUser;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReplyUser(UserBean replyUser) {
            this.replyUser = replyUser;
        }

        public void setTo_user_id(String superiorUserId) {
            this.superiorUserId = superiorUserId;
        }

        public void setTo_user_name(String superiorUserName) {
            this.superiorUserName = superiorUserName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWechatCommentId(String wechatCommentId) {
            this.wechatCommentId = wechatCommentId;
        }

        public void setWechatCommentWechatSpotNumber(int wechatCommentWechatSpotNumber) {
            this.wechatCommentWechatSpotNumber = wechatCommentWechatSpotNumber;
        }

    }

    /**
     * One spot entry, identified by wechatSpotId and tied to a user by userId and userName;
     * nothing keeps ids unique within wechatSpotList.
     */
    public static class WechatSpotListBean implements Serializable {

        public String userId;
        public String userName;
        public String wechatSpotId;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getWechatSpotId() {
            return wechatSpotId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWechatSpotId(String wechatSpotId) {
            this.wechatSpotId = wechatSpotId;
        }
    }

    /**
     * Backs getName and setName even though it sits after the nested classes; it is serialized
     * like any other instance field.
     */
    public String name;

    /**
     * Always returns 0, so every FindBean reports the same view type, and a multi-type adapter
     * renders them all with whatever it registers for type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}

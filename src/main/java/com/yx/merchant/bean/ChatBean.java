package com.yx.merchant.bean;

import java.util.List;

/**
 * The chat list, read from the top-level "modelChattitle" key.
 */
public class ChatBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One conversation: id is its chat title id, noRead the count of unread messages.
     */
    public static class DataBean {

        public String id;
        public String placeUsername;
        public String content;
        public String updateTime;
        public String titleImg;
        public int noRead;

        public String getId() {
            return id;
        }

        public String getPlaceUsername() {
            return placeUsername;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public int getNoRead() {
            return noRead;
        }
    }
}

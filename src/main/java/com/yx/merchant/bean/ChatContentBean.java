package com.yx.merchant.bean;

import java.util.List;

/**
 * The messages of one conversation, read from the top-level "chatContentdao" key.
 */
public class ChatContentBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message: type 1 was sent by the merchant, 0 by the other party; content is text or an
     * image url.
     */
    public static class ListBean {

        public String chatTitleId;
        public int type;
        public String name;
        public String img;
        public String time;
        public String content;

        public String getChatTitleId() {
            return chatTitleId;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}

/*
 * A plain holder for one message, filled through its setters and read back through its getters.
 * from_id, to_name and to_id have setters but no getters, so outside this class they can only be
 * read through their public fields. Each field keeps the Java default (null for the strings, 0 for
 * type and flag) until it is set.
 */
package com.yx.merchant.bean;

/**
 * One chat bubble as the message list shows it. flag 1 is text, 2 an image url in message.
 */
public class ChatMessage {

    public String from_name;
    public String from_avatar;
    public String from_id;
    public String to_name;
    public String to_id;
    /**
     * type is separate from flag; flag alone tells a text bubble from an image bubble.
     */
    public int type;
    public String create_time;
    public String message;
    public int flag;

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

package com.yx.merchant.bean;

/**
 * One earning or withdrawal record. state 1 is a withdrawal still in progress.
 */
public class EarningBean {

    public String createDate;
    public String money;
    public String content;
    public int state;

    public String getCreateDate() {
        return createDate;
    }

    public String getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }
}

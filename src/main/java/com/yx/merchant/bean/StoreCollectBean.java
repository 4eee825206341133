/*
 * Holds five values of one record in public fields whose getters and setters only read or assign
 * them; it is Serializable, so an instance can be written and read back whole.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

/**
 * 店铺信息
 */


public class StoreCollectBean implements Serializable {

    /**
     * dvNumber and userFansNumber are int and default to 0, so a count that was never set reads as
     * 0.
     */
    public int dvNumber;
    public String userAvatar;
    public int userFansNumber;
    public String userId;
    public String userName;

    public int getDvNumber() {
        return dvNumber;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserFansNumber() {
        return userFansNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDvNumber(int dvNumber) {
        this.dvNumber = dvNumber;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserFansNumber(int userFansNumber) {
        this.userFansNumber = userFansNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

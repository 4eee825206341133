/*
 * Carries one user entry as public fields with matching getters and setters that do no checking.
 * userFansNumber and dvNumber are ints that read 0 until set, while the string fields read null,
 * so callers cannot tell an unset count from a real zero.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class FansBean implements Serializable {

    public String userId;
    public String userAvatar;
    public int userFansNumber;
    public int dvNumber;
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

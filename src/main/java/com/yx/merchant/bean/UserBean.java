package com.yx.merchant.bean;

import java.io.Serializable;

/**
 * The writer of a comment, or the user it replies to.
 */
public class UserBean implements Serializable {

    public String userId;

    public String getUserId() {
        return userId;
    }
}

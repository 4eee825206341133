/*
 * Holds the sysUser id, name, phone and avatar strings plus sysName, each as a public field with
 * pass-through accessors and no checks.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class RedPhoneBean implements Serializable {

    /**
     * Typed Object, so it keeps whatever value is set; callers must check its runtime type before
     * casting, and the value must be Serializable for the bean to serialize.
     */
    public Object sysName;
    public String sysUserAvatar;
    public String sysUserId;
    public String sysUserName;
    public String sysUserPhone;

    public Object getSysName() {
        return sysName;
    }

    public String getSysUserAvatar() {
        return sysUserAvatar;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public String getSysUserPhone() {
        return sysUserPhone;
    }

    public void setSysName(Object sysName) {
        this.sysName = sysName;
    }

    public void setSysUserAvatar(String sysUserAvatar) {
        this.sysUserAvatar = sysUserAvatar;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public void setSysUserPhone(String sysUserPhone) {
        this.sysUserPhone = sysUserPhone;
    }
}

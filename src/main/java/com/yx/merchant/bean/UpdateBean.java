/*
 * Holds one record as a Serializable object with public fields and plain accessors; nothing here
 * compares versions or decides anything.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    /**
     * isUpdate is an int, not a boolean, and reads 0 when unset. versionNumber compares
     * numerically (10 > 9), while the String version would compare by character, putting "10"
     * before "9".
     */
    public int isUpdate;
    public int versionNumber;
    public String version;
    public String remarks;
    public String systemId;
    public String install;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getInstall() {
        return install;
    }

    public void setInstall(String install) {
        this.install = install;
    }
}

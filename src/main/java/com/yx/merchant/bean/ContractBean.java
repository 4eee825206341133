package com.yx.merchant.bean;

/**
 * A lease contract; pageUrl is the page that shows it.
 */
public class ContractBean {

    public String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }
}

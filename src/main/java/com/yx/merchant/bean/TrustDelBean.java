/*
 * Pairs a userId with a list of ListBean entries, each holding one commodityId, in public fields
 * with plain accessors; both levels are Serializable.
 */
package com.yx.merchant.bean;

import java.io.Serializable;
import java.util.List;


public class TrustDelBean implements Serializable {

    public String userId;

    /**
     * Null until set; setList keeps the given list itself rather than a copy.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class ListBean implements Serializable {

        public String commodityId;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }
    }
}

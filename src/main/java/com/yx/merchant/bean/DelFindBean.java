/*
 * A request body filled only through setters, which return nothing and so cannot be chained. Any
 * field never set stays null, so a post request leaves userId, businessId and lists null, and a
 * coupon request leaves parameterId and list null.
 */
package com.yx.merchant.bean;

import java.util.List;

/**
 * Request body of the delete endpoints: the posts (list, with parameterId) or the coupons (lists,
 * with userId and businessId) to delete.
 */
public class DelFindBean {

    public String parameterId;
    public String userId;
    public String businessId;
    public List<ListBean> list;
    public List<ListsBean> lists;

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One post to delete, named by its wechatId.
     */
    public static class ListBean {

        public String wechatId;

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }
    }

    /**
     * One coupon to delete, named by its couponId.
     */
    public static class ListsBean {

        public String couponId;

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }
    }
}

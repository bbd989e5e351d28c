/*
 * Gson target for an order list answer; callers reach only data, whose rows expose the title,
 * status name, creation time, pay price, commission and cover image as the strings the server
 * sent, so any sum or sort needs parsing first.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * One page of orders as the order lists receive it; prices and commission are text.
 */
public class OrderBean {

    /**
     * code and msg are parsed but have no getters.
     */
    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String statusName;
        private String createTime;
        private String payPrice;
        private String commission;
        private String cover;

        public String getTitle() {
            return title;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getCommission() {
            return commission;
        }

        public String getCover() {
            return cover;
        }
    }
}

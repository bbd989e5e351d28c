/*
 * Holds one withdrawal-record response: a code and message alongside the list of records, where
 * only the list is readable.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * One page of withdrawal records; type ("0", "1", "2") picks the row colour.
 */
public class TiXianBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One record, read-only through its getters; every value, money included, is kept as a string.
     */
    public static class DataBean {

        private String type;
        private String detail;
        private String money;
        private String createTime;

        public String getType() {
            return type;
        }

        public String getDetail() {
            return detail;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

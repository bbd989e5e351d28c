/*
 * Holds a list reply of rows with date, order number, order price and commission, all kept as
 * text.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class JszdBean {

    public String code;
    public String msg;
    public String total;
    public List<DataBean> data;

    public static class DataBean {

        public String date;
        public String orderNum;
        public String orderPrice;
        public String commission;
    }
}

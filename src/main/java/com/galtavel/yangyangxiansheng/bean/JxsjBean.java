/*
 * Holds a list reply whose entries carry image, title, int type and link, plus a shop name and
 * icon.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class JxsjBean {

    public String code;
    public String msg;
    public String total;
    public List<DataBean> data;

    public static class DataBean {

        public String image;
        public String title;
        public int type;
        public String redirectUrl;
        public String shopName;
        public String icon;
    }
}

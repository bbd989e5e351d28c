/*
 * Holds a list reply of entries, each with an image, title, int type and link; type defaults to 0.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class SyLbBean {

    public String code;
    public String msg;
    public String total;
    public List<DataBean> data;

    public static class DataBean {

        public String image;
        public String title;
        public int type;
        public String redirectUrl;
    }
}

/*
 * Holds a list reply of entries, each an image, title, int type and link; every field is null or 0
 * until set.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class ZhutIjieBean {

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

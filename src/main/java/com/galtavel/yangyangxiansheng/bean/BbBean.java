/*
 * Holds a reply of code, message, text total and one data block: version and validation text for
 * Android and iOS, plus two lists of image entries that share one entry type.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class BbBean {

    public String code;
    public String msg;
    public DataBean data;
    /**
     * total is text, not a number, and is null until set.
     */
    public String total;

    public static class DataBean {

        public String androidNewVersion;
        public String androidValidate;
        public String iosNewVersion;
        public String iosValidate;
        public List<ImagesBean> images;
        /** The pop-up ad carousel's entries, in the shape of images. */
        public List<ImagesBean> popups;

        public static class ImagesBean {

            public String image;
            public String title;
            public int type;
            public String redirectUrl;
        }
    }
}

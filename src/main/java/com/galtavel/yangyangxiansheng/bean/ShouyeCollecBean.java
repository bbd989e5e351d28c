package com.galtavel.yangyangxiansheng.bean;

/**
 * One goods row of any shop as the single-list search shows it (SyContentAdapter). type: 1 Taobao,
 * 2 JD, 3 PDD, 4 VIP. Prices are display strings in yuan.
 */
public class ShouyeCollecBean {

    public static class DataBean {
        /**
         * One bean for every shop. type decides which details screen and which meaning the text
         * fields have.
         */
        public int type;
        /**
         * Text, so ids from any shop fit, including those past the int range.
         */
        public String good_id;
        public String title;
        public String imgurl;
        /** price before the coupon */
        public String yPrice;
        /** price after the coupon */
        public String qhPrice;
        /** the coupon's value */
        public String qPrice;
        /** estimated earnings */
        public String yuguzhuang;
        /** sales */
        public String xiaoliang;
        /** Taobao commission rate, passed on to the details */
        public String yj_bili;
        public String good_url;
        public String cat_id;
    }
}

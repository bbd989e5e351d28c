/*
 * Gson target for the JD coupon goods result, which callers must parse a second time from its
 * string into this type. Each row carries the sku, its texts, prices and sales count, plus its
 * coupon list. Only skuName and imageurl have setters, so those two are the only fields a caller
 * can replace after parsing.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * The "query_coupon_goods_result" of jingdong.union.search.queryCouponGoods (a JSON string inside
 * the answer): {"total":n,"data":[...]}. Prices in yuan, wlCommissionShare in percent.
 */
public class JdGoods {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long skuId;
        private String skuName;
        private String imageurl;
        private String materiaUrl;
        private double wlPrice;
        /**
         * A percent, so wlPrice 100 at share 20 gives a commission of 100 × 20 / 100 = 20 yuan.
         */
        private double wlCommissionShare;
        private int inOrderCount;
        private int isJdSale;
        private long cid3;
        /**
         * Gson leaves it null when the key is missing, so callers check it before looping.
         */
        private List<CouponListBean> couponList;

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getMateriaUrl() {
            return materiaUrl;
        }

        public double getWlPrice() {
            return wlPrice;
        }

        public double getWlCommissionShare() {
            return wlCommissionShare;
        }

        public int getInOrderCount() {
            return inOrderCount;
        }

        public int getIsJdSale() {
            return isJdSale;
        }

        public long getCid3() {
            return cid3;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public static class CouponListBean {

            private String link;
            private double discount;
            private double quota;
            private long beginTime;
            private long endTime;

            public String getLink() {
                return link;
            }

            public double getDiscount() {
                return discount;
            }

            public double getQuota() {
                return quota;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}

/*
 * Gson target for a PDD goods detail answer: a response object wrapping a list of detail rows. A
 * lookup of one goods id is expected to yield its row at index 0 of goods_details. Fields mirror
 * the search rows in PDDGoods with fewer of them, and all are read-only.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * Answer of pdd.ddk.goods.detail: {"goods_detail_response":{"goods_details":[...]}}.
 * Prices and the coupon are in cents.
 */
public class PDDGoodsDetail {

    private GoodsDetailResponseBean goods_detail_response;

    public GoodsDetailResponseBean getGoods_detail_response() {
        return goods_detail_response;
    }

    public static class GoodsDetailResponseBean {

        private List<GoodsDetailsBean> goods_details;

        public List<GoodsDetailsBean> getGoods_details() {
            return goods_details;
        }

        public static class GoodsDetailsBean {

            private long goods_id;
            private String goods_name;
            private String goods_desc;
            /**
             * The image list for the details screen; null if the key is missing.
             */
            private List<String> goods_gallery_urls;
            private int sold_quantity;
            /**
             * Cents: 2590 is 25.90 yuan, and with coupon_discount 1000 the buyer pays 2590 − 1000
             * = 1590 cents.
             */
            private int min_group_price;
            private int coupon_discount;
            private int opt_id;

            public long getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public List<String> getGoods_gallery_urls() {
                return goods_gallery_urls;
            }

            public int getSold_quantity() {
                return sold_quantity;
            }

            public int getMin_group_price() {
                return min_group_price;
            }

            public int getCoupon_discount() {
                return coupon_discount;
            }

            public int getOpt_id() {
                return opt_id;
            }
        }
    }
}

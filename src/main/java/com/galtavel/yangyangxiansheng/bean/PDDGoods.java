/*
 * Gson target for a PDD goods search page: one response object wrapping the total count and the
 * goods rows. Field names are snake_case because Gson matches them to the JSON keys directly.
 * Every field is read-only, and missing keys leave the ints at 0 and the strings and lists null.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * Answer of pdd.ddk.goods.search: {"goods_search_response":{"goods_list":[...],"total_count":n}}.
 * Prices and the coupon are in cents, promotion_rate in thousandths.
 */
public class PDDGoods {

    private GoodsSearchResponseBean goods_search_response;

    public GoodsSearchResponseBean getGoods_search_response() {
        return goods_search_response;
    }

    public static class GoodsSearchResponseBean {

        private int total_count;
        private List<GoodsListBean> goods_list;

        public int getTotal_count() {
            return total_count;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            /**
             * A long, not an int, matching the other shops' id fields.
             */
            private long goods_id;
            private String goods_name;
            private String goods_desc;
            private String goods_thumbnail_url;
            private String goods_image_url;
            private List<String> goods_gallery_urls;
            private int sold_quantity;
            /**
             * Cents: 1990 means 19.90 yuan; min_normal_price uses the same unit.
             */
            private int min_group_price;
            private int min_normal_price;
            private String mall_name;
            /**
             * Same name and type as opt_id in PDDOptBean's category rows.
             */
            private int opt_id;
            /**
             * Cents as well: 500 is a 5.00 yuan coupon.
             */
            private int coupon_discount;
            private int coupon_min_order_amount;
            /**
             * Thousandths: 150 means 15%, so 1990 cents at that rate earns 1990 × 150 / 1000 =
             * 298.5 cents.
             */
            private int promotion_rate;

            public long getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public String getGoods_thumbnail_url() {
                return goods_thumbnail_url;
            }

            public String getGoods_image_url() {
                return goods_image_url;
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

            public int getMin_normal_price() {
                return min_normal_price;
            }

            public String getMall_name() {
                return mall_name;
            }

            public int getOpt_id() {
                return opt_id;
            }

            public int getCoupon_discount() {
                return coupon_discount;
            }

            public int getCoupon_min_order_amount() {
                return coupon_min_order_amount;
            }

            public int getPromotion_rate() {
                return promotion_rate;
            }
        }
    }
}

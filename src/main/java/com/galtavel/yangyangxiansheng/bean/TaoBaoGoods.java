/*
 * Gson target for a Taobao material search page: one response object holds the total and a result
 * list whose map_data rows are the goods. Prices, the commission rate and the coupon text all stay
 * strings, so callers parse them before arithmetic. Missing keys leave strings null and numbers 0.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * Answer of taobao.tbk.dg.material.optional:
 * {"tbk_dg_material_optional_response":{"result_list":{"map_data":[...]},"total_results":n}}.
 * commission_rate is in ten-thousandths ("2000" is 20%); coupon_info reads like "满99元减20元".
 */
public class TaoBaoGoods {

    private TbkDgMaterialOptionalResponseBean tbk_dg_material_optional_response;

    public TbkDgMaterialOptionalResponseBean getTbk_dg_material_optional_response() {
        return tbk_dg_material_optional_response;
    }

    public static class TbkDgMaterialOptionalResponseBean {

        /**
         * The count across all pages, not map_data.size().
         */
        private int total_results;
        private ResultListBean result_list;

        public int getTotal_results() {
            return total_results;
        }

        public ResultListBean getResult_list() {
            return result_list;
        }

        public static class ResultListBean {

            private List<MapDataBean> map_data;

            public List<MapDataBean> getMap_data() {
                return map_data;
            }

            public static class MapDataBean {

                /**
                 * The item id as a long, since Gson fills it straight from the JSON number.
                 */
                private long num_iid;
                private String title;
                private String pict_url;
                /**
                 * An object whose image list sits under the key "string", hence the extra nesting.
                 */
                private SmallImagesBean small_images;
                private String reserve_price;
                /**
                 * A price string such as "50.00"; with commission_rate "2000" the earning is 50 ×
                 * 2000 / 10000 = 10 yuan.
                 */
                private String zk_final_price;
                private int volume;
                private String commission_rate;
                /**
                 * Null when the row has no coupon, so callers check it before parsing the amounts
                 * out of the text.
                 */
                private String coupon_info;
                private String coupon_share_url;
                private String shop_title;
                private int user_type;
                private long category_id;

                public long getNum_iid() {
                    return num_iid;
                }

                public String getTitle() {
                    return title;
                }

                public String getPict_url() {
                    return pict_url;
                }

                public SmallImagesBean getSmall_images() {
                    return small_images;
                }

                public String getReserve_price() {
                    return reserve_price;
                }

                public String getZk_final_price() {
                    return zk_final_price;
                }

                public int getVolume() {
                    return volume;
                }

                public String getCommission_rate() {
                    return commission_rate;
                }

                public String getCoupon_info() {
                    return coupon_info;
                }

                public String getCoupon_share_url() {
                    return coupon_share_url;
                }

                public String getShop_title() {
                    return shop_title;
                }

                public int getUser_type() {
                    return user_type;
                }

                public long getCategory_id() {
                    return category_id;
                }

                public static class SmallImagesBean {

                    private List<String> string;

                    public List<String> getString() {
                        return string;
                    }
                }
            }
        }
    }
}

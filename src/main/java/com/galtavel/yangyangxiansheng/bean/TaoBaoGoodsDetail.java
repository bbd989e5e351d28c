/*
 * Holds an item-info reply nested as response, results and a list of items. Each item carries
 * category names, location, links, prices, seller and shop data, sales, an image list and flags.
 * Prices and counts stay text, so callers parse them before comparing or adding.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class TaoBaoGoodsDetail {

    public TbkItemInfoGetResponseBean tbk_item_info_get_response;

    public static class TbkItemInfoGetResponseBean {

        public ResultsBean results;

        public static class ResultsBean {
            public List<NTbkItemBean> n_tbk_item;

            public static class NTbkItemBean {

                public String cat_leaf_name;
                public String cat_name;
                public String provcity;
                public String item_url;
                public String reserve_price;
                public String title;
                public String pict_url;
                public String seller_id;
                public String volume;
                public String nick;
                public String num_iid;
                public String shop_dsr;
                /**
                 * small_images wraps its URLs one level deep, in a list field named string; either
                 * level may be null when unset.
                 */
                public SmallImagesBean small_images;
                public String zk_final_price;
                public String user_type;

                /**
                 * The five booleans default to false, so an unset flag can't be told from a false
                 * one.
                 */
                public boolean i_rfd_rate;
                public boolean h_good_rate;
                public boolean h_pay_rate30;
                public boolean is_prepay;
                public boolean free_shipment;
                public String ratesum;
                /**
                 * The coupon's value in yuan: not part of the answer, the screen sets it from the
                 * list the good was opened from.
                 */
                public String coupon;

                public static class SmallImagesBean {

                    public List<String> string;
                }
            }
        }
    }
}

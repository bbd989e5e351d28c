/*
 * Gson target for a Taobao item lookup: the response holds the total and a results object whose
 * n_tbk_item rows carry the id, title, picture, the two prices as strings and the sales volume.
 * Unlike TaoBaoGoods, these rows carry no commission or coupon fields.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * Answer of taobao.tbk.item.get: {"tbk_item_get_response":{"results":{"n_tbk_item":[...]},
 * "total_results":n}}.
 */
public class TaoBaoGoodsBean {

    private TbkItemGetResponseBean tbk_item_get_response;

    public TbkItemGetResponseBean getTbk_item_get_response() {
        return tbk_item_get_response;
    }

    public static class TbkItemGetResponseBean {

        /**
         * The count across all pages; 0 when the key is missing.
         */
        private int total_results;
        private ResultsBean results;

        public int getTotal_results() {
            return total_results;
        }

        public ResultsBean getResults() {
            return results;
        }

        public static class ResultsBean {

            private List<NTbkItemBean> n_tbk_item;

            public List<NTbkItemBean> getN_tbk_item() {
                return n_tbk_item;
            }

            public static class NTbkItemBean {

                private long num_iid;
                private String title;
                private String pict_url;
                /**
                 * Both prices are strings, such as "99.00", and need parsing before any
                 * comparison.
                 */
                private String reserve_price;
                private String zk_final_price;
                private int volume;

                public long getNum_iid() {
                    return num_iid;
                }

                public String getTitle() {
                    return title;
                }

                public String getPict_url() {
                    return pict_url;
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
            }
        }
    }
}

/*
 * Gson target for the PDD category list: the response wraps rows, each with an id, name, parent id
 * and level, of which only opt_id and opt_name have getters.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * Answer of pdd.goods.opt.get: {"goods_opt_get_response":{"goods_opt_list":[{"opt_id":..,
 * "opt_name":..,"parent_opt_id":..,"level":..}]}}.
 */
public class PDDOptBean {

    private GoodsOptGetResponseBean goods_opt_get_response;

    public GoodsOptGetResponseBean getGoods_opt_get_response() {
        return goods_opt_get_response;
    }

    public static class GoodsOptGetResponseBean {

        private List<GoodsOptListBean> goods_opt_list;

        public List<GoodsOptListBean> getGoods_opt_list() {
            return goods_opt_list;
        }

        public static class GoodsOptListBean {

            private int opt_id;
            private String opt_name;
            /**
             * parent_opt_id and level are parsed but not exposed.
             */
            private int parent_opt_id;
            private int level;

            public int getOpt_id() {
                return opt_id;
            }

            public String getOpt_name() {
                return opt_name;
            }
        }
    }
}

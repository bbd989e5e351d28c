/*
 * Gson target for a collect-list answer: code and msg are read in but have no getters, so callers
 * reach only the data rows. Each row keeps the server's fields as strings, except type, and adds
 * the two client-side flags. The flags are false on each newly parsed row unless the JSON carries
 * keys of the same names, and they change only through their setters.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * One page of collected goods. type is the shop: 1 Taobao, 2 JD, 3 PDD, 4 VIP, 5 JD group buy.
 * show and select are kept on the client only: the check box is shown, the row is chosen.
 */
public class CollectBean {

    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ucid;
        /**
         * An int code; values other than those listed come through unchanged.
         */
        private int type;
        private String goodsId;
        private String title;
        private String cover;
        private String originPrice;
        private String discountPrice;
        private String coupon;
        private String salesNum;
        private String commission;
        /**
         * show and select are the only fields with setters, so an adapter can toggle them on rows
         * it already holds.
         */
        private boolean show;
        private boolean select;

        public String getUcid() {
            return ucid;
        }

        public int getType() {
            return type;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getSalesNum() {
            return salesNum;
        }

        public String getCommission() {
            return commission;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

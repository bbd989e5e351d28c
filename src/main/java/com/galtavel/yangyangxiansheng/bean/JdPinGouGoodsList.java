/*
 * Gson target for one page of JD group-buy goods: the total count plus rows holding the sku, name,
 * image, the two prices, the commission share and an order count, all read-only.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * The "queryPromotionGoodsByParam_result" of jingdong.union.search.goods.param.query (JD group
 * buy): {"total":n,"data":[...]}. Prices in yuan, wlCommissionShare in percent.
 */
public class JdPinGouGoodsList {

    /**
     * A separate count from data.size(), and 0 when the key is missing.
     */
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
        private String imageUrl;
        private double wlPrice;
        private double pingouPrice;
        /**
         * A percent: wlPrice 50 at share 10 gives 50 × 10 / 100 = 5 yuan of commission.
         */
        private double wlCommissionShare;
        private int inOrderCount30Days;

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public double getWlPrice() {
            return wlPrice;
        }

        public double getPingouPrice() {
            return pingouPrice;
        }

        public double getWlCommissionShare() {
            return wlCommissionShare;
        }

        public int getInOrderCount30Days() {
            return inOrderCount30Days;
        }
    }
}

/*
 * Gson target for the JD promotion goods-info result: a list of rows with the sku, name, image,
 * material link, unit price, order count and category, each read only through a getter except
 * pingouPrice.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

/**
 * The "getpromotioninfo_result" of jingdong.service.promotion.goodsInfo: {"result":[...]}.
 * pingouPrice is not in the answer: the details screen sets it from its "pingouPrice" extra.
 */
public class JdPinGouDetail {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private long skuId;
        private String goodsName;
        private String imgUrl;
        private String materialUrl;
        private double wlUnitPrice;
        private int inOrderCount;
        private long cid;
        /**
         * A public String with no getter, while wlUnitPrice is a double, so the two need
         * converting before any arithmetic between them.
         */
        public String pingouPrice;

        public long getSkuId() {
            return skuId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public double getWlUnitPrice() {
            return wlUnitPrice;
        }

        public int getInOrderCount() {
            return inOrderCount;
        }

        public long getCid() {
            return cid;
        }
    }
}

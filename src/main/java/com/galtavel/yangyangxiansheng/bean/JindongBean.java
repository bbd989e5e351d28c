/*
 * Wraps a coupon-goods query reply in three nesting levels: a response holder, a result holding a
 * list, and one record per good with prices, commissions, times, links and shop data. The fields
 * only hold values and no member computes anything. Each nested type is static, so a record
 * carries no link back to its holder.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class JindongBean {

    public JingdongUnionThemeGoodsServiceQueryCouponGoodsResponceBean jingdong_UnionThemeGoodsService_queryCouponGoods_responce;

    public static class JingdongUnionThemeGoodsServiceQueryCouponGoodsResponceBean {

        public String code;
        public QueryCouponGoodsResultBean queryCouponGoods_result;

        public static class QueryCouponGoodsResultBean {
            public List<DataBean> data;

            public static class DataBean {

                public String adowner;
                public String skuName;
                public String manJianNote;
                public double commission;
                /**
                 * startTime and endTime are long, wide enough for counts past 2147483647; their
                 * unit is not fixed here.
                 */
                public long startTime;
                public long endTime;
                public String imgUrl;
                public String skuUrl;
                public String couponNote;
                /**
                 * skuId is a long: JD ids run past 2147483647.
                 */
                public long skuId;
                public double inOrderComm;
                public double wlCommission;
                public double pcCommission;
                public int inOrderCount;
                /**
                 * Prices and rates are double, so a sum like 0.1 plus 0.2 comes out as
                 * 0.30000000000000004; round before showing money.
                 */
                public double discountRate;
                public double discountPrice;
                public double wlPrice;
                public double pcPrice;
                public int plan;
                public int couponTab;
                public int isLock;
                public double pcCommissionShare;
                public double wlCommissionShare;
                public int isPlan;
                public double exPrice;
                public String shopUrl;
                public double realRate;
                public String shopName;
                public String prmTab;
                public int vid;

            }
        }
    }
}

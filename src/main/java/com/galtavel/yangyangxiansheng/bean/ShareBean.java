/*
 * Gathers a good's title, prices, sales, commission, coupon, id and cover image list, all as text.
 */
package com.galtavel.yangyangxiansheng.bean;

import java.util.List;

public class ShareBean {

    public String title;
    public String originPrice;
    public String discountPrice;
    public String salesNum;
    public String commission;
    public String type;
    public String coupon;
    public String goodsId;
    public List<String> cover;
}

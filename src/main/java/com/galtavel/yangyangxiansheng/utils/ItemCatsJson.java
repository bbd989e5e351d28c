/*
 * Holds a fixed Taobao item-category answer as one JSON string: twenty top-level categories, each
 * a parent with parent_cid 0, wrapped in itemcats_get_response with a request_id.
 */
package com.galtavel.yangyangxiansheng.utils;

/**
 * Taobao's top-level item categories (taobao.itemcats.get with parent_cid 0), as the gateway answers
 * them: itemcats_get_response.item_cats.item_cat[] of cid, is_parent, name, parent_cid.
 */
public class ItemCatsJson {

    /**
     * Entries are kept in the order listed, not sorted by cid. The names are literal Chinese text,
     * so the source must be compiled as UTF-8 for them to stay intact. A parser sees item_cat as
     * an array of objects, with cid a number, is_parent a boolean and name a string. When editing
     * a category, keep a comma between objects and none after the last.
     */
    public static final String itemCatsJson = "{\"itemcats_get_response\":{\"item_cats\":{\"item_cat\":["
            + "{\"cid\":16,\"is_parent\":true,\"name\":\"女装/女士精品\",\"parent_cid\":0},"
            + "{\"cid\":30,\"is_parent\":true,\"name\":\"男装\",\"parent_cid\":0},"
            + "{\"cid\":50006843,\"is_parent\":true,\"name\":\"女鞋\",\"parent_cid\":0},"
            + "{\"cid\":50011740,\"is_parent\":true,\"name\":\"流行男鞋\",\"parent_cid\":0},"
            + "{\"cid\":50006842,\"is_parent\":true,\"name\":\"箱包皮具/热销女包/男包\",\"parent_cid\":0},"
            + "{\"cid\":1625,\"is_parent\":true,\"name\":\"女士内衣/男士内衣/家居服\",\"parent_cid\":0},"
            + "{\"cid\":50010404,\"is_parent\":true,\"name\":\"服饰配件/皮带/帽子/围巾\",\"parent_cid\":0},"
            + "{\"cid\":50008165,\"is_parent\":true,\"name\":\"童装/婴儿装/亲子装\",\"parent_cid\":0},"
            + "{\"cid\":1801,\"is_parent\":true,\"name\":\"美容护肤/美体/精油\",\"parent_cid\":0},"
            + "{\"cid\":50010788,\"is_parent\":true,\"name\":\"彩妆/香水/美妆工具\",\"parent_cid\":0},"
            + "{\"cid\":50002766,\"is_parent\":true,\"name\":\"零食/坚果/特产\",\"parent_cid\":0},"
            + "{\"cid\":50016349,\"is_parent\":true,\"name\":\"厨房/烹饪用具\",\"parent_cid\":0},"
            + "{\"cid\":21,\"is_parent\":true,\"name\":\"居家日用\",\"parent_cid\":0},"
            + "{\"cid\":50008164,\"is_parent\":true,\"name\":\"住宅家具\",\"parent_cid\":0},"
            + "{\"cid\":1512,\"is_parent\":true,\"name\":\"手机\",\"parent_cid\":0},"
            + "{\"cid\":50008090,\"is_parent\":true,\"name\":\"3C数码配件\",\"parent_cid\":0},"
            + "{\"cid\":50012100,\"is_parent\":true,\"name\":\"生活电器\",\"parent_cid\":0},"
            + "{\"cid\":50010728,\"is_parent\":true,\"name\":\"运动/瑜伽/健身/球迷用品\",\"parent_cid\":0},"
            + "{\"cid\":50013886,\"is_parent\":true,\"name\":\"户外/登山/野营/旅行用品\",\"parent_cid\":0},"
            + "{\"cid\":25,\"is_parent\":true,\"name\":\"玩具/童车/益智/积木/模型\",\"parent_cid\":0}"
            + "]},\"request_id\":\"0\"}}";
}

/*
 * Answers the app's signed requests the way the product APIs of four shop gateways do, drawing
 * every good from Store instead of a live catalogue. Each public entry point looks up the secret
 * for the sent key, rebuilds the signature from joined with md5 or hmacMd5, and only then
 * dispatches on the method or type parameter. Searches filter Store.goods through matches and
 * range checks, reorder the list with sortBy, cut a page with Store.page and then reshape each
 * good into that gateway's field names. Error answers go through one helper per gateway, and
 * Taobao and PDD answers also take a request id from the shared counter.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The four shop gateways, each checking the request signature with the secret the app holds for
 * its key, as that gateway defines it (parameters other than sign with a value, sorted by name,
 * name+value joined):
 * Taobao TOP /router/rest: sign_method md5 = MD5(secret + joined + secret), hmac = HMAC-MD5(key
 * secret, joined); JD /routerjson: MD5(secret + joined + secret); PDD /api/router: MD5(secret +
 * joined + secret); VIP / (query parameters, JSON body {"request": {...}}): HMAC-MD5(key secret,
 * joined + body). All upper-case hex (either case accepted). A wrong key or sign is refused in the
 * gateway's error shape (Taobao/JD/PDD "error_response", VIP returnCode), with HTTP 200.
 */
final class ShopGateways {

    private static final Map<String, String> TAOBAO = new HashMap<>();
    private static final Map<String, String> JD = new HashMap<>();
    private static final Map<String, String> PDD = new HashMap<>();
    private static final Map<String, String> VIP = new HashMap<>();

    static {
        TAOBAO.put("YOUR_TAOBAO_APP_KEY", "YOUR_TAOBAO_APP_SECRET");
        TAOBAO.put("YOUR_APP_KEY", "YOUR_APP_SECRET");
        JD.put("YOUR_JD_APP_KEY", "YOUR_JD_APP_SECRET");
        PDD.put("YOUR_PDD_CLIENT_ID", "YOUR_PDD_CLIENT_SECRET");
        PDD.put("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        VIP.put("YOUR_VIP_APP_KEY", "YOUR_VIP_APP_SECRET");
    }

    private static final String JD_IMG = "http://img14.360buyimg.com/n1/";
    private static int requestId;

    private ShopGateways() {
    }

    /** A good's image as a full URL (JD's are kept relative, as JD answers them). */
    static String imageUrl(JsonObject g) {
        String img = Store.str(g, "img");
        return img.startsWith("http") ? img : JD_IMG + img;
    }

    // ------------------------------------------------------------------ Taobao

    /**
     * taobao.tbk.item.get (q or cat, start_price/end_price, is_tmall, sort, page_no/page_size,
     * fields) → tbk_item_get_response.results.n_tbk_item[] (num_iid, title, pict_url,
     * small_images.string[], reserve_price, zk_final_price, user_type, provcity, item_url,
     * seller_id, volume, nick), total_results;
     * taobao.tbk.dg.material.optional (adzone_id, q or cat, has_coupon, sort, page_no/page_size) →
     * tbk_dg_material_optional_response.result_list.map_data[] (the above plus commission_rate in
     * 1/10000 as text e.g. "1550", coupon_info "满99元减20元", coupon_amount, coupon_start_fee,
     * coupon_share_url, shop_title, category_id, category_name, tk_total_sales), total_results;
     * taobao.tbk.item.info.get (num_iids "1,2") → tbk_item_info_get_response.results.n_tbk_item[]
     * (bean.TaoBaoGoodsDetail's fields). sort: price, total_sales, tk_rate, tk_total_sales,
     * tk_total_commi with _asc or _des.
     */
    static JsonObject taobao(Req r) {
        String secret = TAOBAO.get(r.param("app_key"));
        // Only the key and the sign are checked here. The Taobao gateway also refuses a request
        // whose timestamp or other required system parameters are missing.
        if (secret == null) {
            return tbError(29, "Invalid app Key");
        }
        String joined = joined(r.params);
        // Any sign_method other than hmac is checked as MD5 here, including hmac-sha256. Taobao
        // verifies that method with HMAC-SHA256, so a request signed that way passes there but
        // fails here.
        String expect = "hmac".equals(r.param("sign_method")) ? hmacMd5(secret, joined) : md5(secret + joined + secret);
        if (!expect.equalsIgnoreCase(String.valueOf(r.param("sign")))) {
            return tbError(25, "Invalid signature");
        }
        String method = String.valueOf(r.param("method"));
        List<JsonObject> found = new ArrayList<>();
        switch (method) {
            case "taobao.tbk.item.info.get": {
                if (r.param("num_iids") == null) {
                    return tbError(40, "Missing required arguments:num_iids");
                }
                for (String id : r.param("num_iids").split(",")) {
                    JsonObject g = Store.good("tb", parseLong(id));
                    if (g != null) {
                        found.add(g);
                    }
                }
                JsonArray items = new JsonArray();
                for (JsonObject g : found) {
                    JsonObject o = tbItem(g);
                    o.addProperty("cat_leaf_name", Store.str(g, "catName"));
                    o.addProperty("cat_name", Store.str(g, "catName"));
                    o.addProperty("volume", Store.str(g, "sales"));
                    // shop_dsr is computed from the id, and the flags and ratesum below are fixed,
                    // so every good reports the same service flags. Taobao reports each item's own
                    // shop scores and flags.
                    o.addProperty("shop_dsr", 48000 + (int) (g.get("id").getAsLong() % 1000));
                    o.addProperty("free_shipment", true);
                    o.addProperty("is_prepay", true);
                    o.addProperty("h_good_rate", true);
                    o.addProperty("i_rfd_rate", true);
                    o.addProperty("h_pay_rate30", true);
                    o.addProperty("ratesum", 12);
                    items.add(o);
                }
                return wrap("tbk_item_info_get_response", "results", "n_tbk_item", items, -1);
            }
            case "taobao.tbk.item.get":
            case "taobao.tbk.dg.material.optional": {
                boolean material = method.equals("taobao.tbk.dg.material.optional");
                if (material && r.param("adzone_id") == null) {
                    return tbError(40, "Missing required arguments:adzone_id");
                }
                List<String> cats = r.param("cat") == null || r.param("cat").isEmpty() ? null : Arrays.asList(r.param("cat").split(","));
                double from = parseDouble(r.param("start_price"), 0);
                double to = parseDouble(r.param("end_price"), Double.MAX_VALUE);
                for (JsonObject g : Store.goods("tb")) {
                    double price = Store.num(g, "price");
                    if (matches(g, r.param("q")) && (cats == null || cats.contains(Store.str(g, "cat")))
                            && price >= from && price <= to
                            && (!"true".equals(r.param("has_coupon")) || Store.num(g, "coupon") > 0)
                            && (!"true".equals(r.param("is_tmall")) || tmall(g))) {
                        found.add(g);
                    }
                }
                String sort = String.valueOf(r.param("sort"));
                Map<String, ToDoubleFunction<JsonObject>> keys = new HashMap<>();
                keys.put("price", g -> Store.num(g, "price"));
                keys.put("total_sales", g -> Store.num(g, "sales"));
                keys.put("tk_total_sales", g -> Store.num(g, "sales"));
                keys.put("tk_rate", g -> Store.num(g, "rate"));
                keys.put("tk_total_commi", g -> Store.num(g, "price") * Store.num(g, "rate"));
                int cut = sort.lastIndexOf('_');
                if (cut > 0 && keys.containsKey(sort.substring(0, cut))) {
                    sortBy(found, keys.get(sort.substring(0, cut)), sort.endsWith("_asc"));
                }
                JsonArray items = new JsonArray();
                List<String> fields = r.param("fields") == null ? null : Arrays.asList(r.param("fields").split(","));
                for (JsonObject g : Store.page(found, r.intParam("page_no", 1), r.intParam("page_size", 20))) {
                    JsonObject o = tbItem(g);
                    if (material) {
                        o.addProperty("commission_rate", String.valueOf(Math.round(Store.num(g, "rate") * 100)));
                        o.addProperty("coupon_info", String.format(Locale.US, "满%d元减%d元", (int) Store.num(g, "quota"), (int) Store.num(g, "coupon")));
                        o.addProperty("coupon_amount", String.valueOf((int) Store.num(g, "coupon")));
                        o.addProperty("coupon_start_fee", String.valueOf((int) Store.num(g, "quota")));
                        o.addProperty("coupon_share_url", "//uland.taobao.com/coupon/edetail?itemId=" + g.get("id").getAsString());
                        o.addProperty("shop_title", Store.str(g, "shopName"));
                        o.addProperty("category_id", g.get("cat").getAsLong());
                        o.addProperty("category_name", Store.str(g, "catName"));
                        o.addProperty("tk_total_sales", Store.str(g, "sales"));
                    } else if (fields != null) {
                        o = AppApi.pick(o, fields.toArray(new String[0]));
                    }
                    items.add(o);
                }
                return material ? wrap("tbk_dg_material_optional_response", "result_list", "map_data", items, found.size())
                        : wrap("tbk_item_get_response", "results", "n_tbk_item", items, found.size());
            }
            default:
                return tbError(22, "Invalid method");
        }
    }

    private static JsonObject tbItem(JsonObject g) {
        JsonObject o = new JsonObject();
        String id = g.get("id").getAsString();
        o.addProperty("num_iid", g.get("id").getAsLong());
        o.addProperty("title", Store.str(g, "title"));
        o.addProperty("pict_url", imageUrl(g));
        JsonObject small = new JsonObject();
        small.add("string", gallery(g));
        o.add("small_images", small);
        o.addProperty("reserve_price", Store.money(Store.num(g, "listPrice")));
        o.addProperty("zk_final_price", Store.money(Store.num(g, "price")));
        o.addProperty("user_type", tmall(g) ? 1 : 0);
        // Every item gets this same fixed location, unlike Taobao, which reports the seller's own
        // province and city.
        o.addProperty("provcity", "浙江 杭州");
        o.addProperty("item_url", "https://item.taobao.com/item.htm?id=" + id);
        // The seller id is derived from the category, so all goods in one category share a seller
        // and a shop is never tied to its goods. Taobao returns each item's real seller.
        o.addProperty("seller_id", 2200000000L + g.get("cat").getAsLong());
        o.addProperty("volume", g.get("sales").getAsLong());
        o.addProperty("nick", Store.str(g, "shopName"));
        return o;
    }

    private static boolean tmall(JsonObject g) {
        // Tmall status is only the parity of id / 137, so it follows no shop data. The JD isJdSale
        // and owner fields below use the same rule.
        return g.get("id").getAsLong() / 137 % 2 == 1;
    }

    private static JsonObject wrap(String response, String results, String list, JsonArray items, int total) {
        JsonObject inner = new JsonObject();
        inner.add(list, items);
        JsonObject body = new JsonObject();
        body.add(results, inner);
        if (total >= 0) {
            body.addProperty("total_results", total);
        }
        body.addProperty("request_id", nextRequestId());
        JsonObject o = new JsonObject();
        o.add(response, body);
        return o;
    }

    private static JsonObject tbError(int code, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        e.addProperty("request_id", nextRequestId());
        JsonObject o = new JsonObject();
        o.add("error_response", e);
        return o;
    }

    // ------------------------------------------------------------------ JD

    /**
     * Business parameters come in 360buy_param_json; each result is a JSON text inside the
     * response object, as JD sends it.
     * jingdong.union.search.queryCouponGoods (skuIdList, goodsKeyword, cid3, priceFrom/priceTo,
     * pageIndex/pageSize) → jingdong_union_search_queryCouponGoods_responce.query_coupon_goods_result
     * = {"resultCode", "total", "data": [skuId, skuName, imageurl (relative to
     * img14.360buyimg.com/n1/), materiaUrl, wlPrice, wlCommissionShare (percent), inOrderCount,
     * isJdSale, cid3, cid3Name, couponList [discount, quota, link, beginTime, endTime]]};
     * jingdong.union.search.goods.param.query, JD group-buy goods (skuIds, goodsKeyword, cat1Id,
     * owner g/p, pingouPriceStart/End, wlCommissionShareStart/End, sortName pingouPrice |
     * inOrderCount30Days | wlCommissionShare | wlPrice, sort asc/desc, pageIndex/pageSize) →
     * jingdong_union_search_goods_param_query_responce.queryPromotionGoodsByParam_result =
     * {"resultCode", "total", "data": [skuId, skuName, imageUrl (relative), materialUrl, wlPrice,
     * pingouPrice, pingouTmCount, wlCommissionShare, inOrderCount30Days, cid, cidName, owner]};
     * jingdong.service.promotion.goodsInfo (skuIds "1,2") →
     * jingdong_service_promotion_goodsInfo_responce.getpromotioninfo_result = {"sucessed",
     * "message", "result": [skuId, goodsName, imgUrl (full), materialUrl, unitPrice, wlUnitPrice,
     * pingouPrice, commisionRatioWl, inOrderCount, isJdSale]}.
     */
    static JsonObject jd(Req r) {
        String secret = JD.get(r.param("app_key"));
        if (secret == null) {
            return jdError("19", "无效的app_key", "Invalid app_key");
        }
        // Like the Taobao branch, this checks only the key and the MD5 sign. The JD gateway also
        // rejects requests that lack its required timestamp and version parameters.
        if (!md5(secret + joined(r.params) + secret).equalsIgnoreCase(String.valueOf(r.param("sign")))) {
            return jdError("19", "无效签名", "Invalid signature");
        }
        JsonObject p;
        try {
            p = JsonParser.parseString(String.valueOf(r.param("360buy_param_json"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return jdError("27", "360buy_param_json参数错误", "Invalid 360buy_param_json");
        }
        String method = String.valueOf(r.param("method"));
        List<JsonObject> found = new ArrayList<>();
        boolean pingou = method.equals("jingdong.union.search.goods.param.query");
        if (method.equals("jingdong.service.promotion.goodsInfo")) {
            JsonArray result = new JsonArray();
            for (String id : param(p, "skuIds").split(",")) {
                JsonObject g = Store.good("jd", parseLong(id));
                if (g == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("skuId", g.get("id").getAsLong());
                o.addProperty("goodsName", Store.str(g, "title"));
                o.addProperty("imgUrl", imageUrl(g));
                o.addProperty("materialUrl", "http://item.jd.com/" + g.get("id").getAsString() + ".html");
                o.addProperty("unitPrice", Store.num(g, "listPrice"));
                o.addProperty("wlUnitPrice", Store.num(g, "price"));
                if (g.has("pingouPrice")) {
                    o.addProperty("pingouPrice", Store.num(g, "pingouPrice"));
                }
                o.addProperty("commisionRatioWl", Store.num(g, "rate"));
                o.addProperty("inOrderCount", g.get("sales").getAsLong());
                o.addProperty("isJdSale", g.get("id").getAsLong() / 137 % 2);
                o.addProperty("cid", g.get("cat").getAsLong());
                result.add(o);
            }
            JsonObject inner = new JsonObject();
            inner.addProperty("sucessed", true);
            inner.addProperty("message", "");
            inner.add("result", result);
            return jdAnswer("jingdong_service_promotion_goodsInfo_responce", "getpromotioninfo_result", inner);
        }
        if (!pingou && !method.equals("jingdong.union.search.queryCouponGoods")) {
            return jdError("22", "无效的方法名", "Invalid method");
        }
        List<String> ids = new ArrayList<>();
        for (String id : param(p, pingou ? "skuIds" : "skuIdList").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        String cat = param(p, pingou ? "cat1Id" : "cid3");
        String owner = param(p, "owner");
        double from = parseDouble(param(p, pingou ? "pingouPriceStart" : "priceFrom"), 0);
        double to = parseDouble(param(p, pingou ? "pingouPriceEnd" : "priceTo"), Double.MAX_VALUE);
        double shareFrom = parseDouble(param(p, "wlCommissionShareStart"), 0);
        double shareTo = parseDouble(param(p, "wlCommissionShareEnd"), Double.MAX_VALUE);
        for (JsonObject g : Store.goods("jd")) {
            double price = pingou ? Store.num(g, "pingouPrice") : Store.num(g, "price");
            double rate = Store.num(g, "rate");
            if ((pingou ? g.has("pingouPrice") : Store.num(g, "coupon") > 0)
                    && (ids.isEmpty() || ids.contains(g.get("id").getAsString()))
                    && matches(g, param(p, "goodsKeyword")) && (cat.isEmpty() || cat.equals(Store.str(g, "cat")))
                    && (owner.isEmpty() || owner.equals(g.get("id").getAsLong() / 137 % 2 == 1 ? "g" : "p"))
                    && price >= from && price <= to && rate >= shareFrom && rate <= shareTo) {
                found.add(g);
            }
        }
        Map<String, String> sortKeys = new HashMap<>();
        sortKeys.put("pingouPrice", "pingouPrice");
        sortKeys.put("wlPrice", "price");
        sortKeys.put("inOrderCount30Days", "sales");
        sortKeys.put("wlCommissionShare", "rate");
        String sortKey = sortKeys.get(param(p, "sortName"));
        if (pingou && sortKey != null) {
            sortBy(found, g -> Store.num(g, sortKey), !"desc".equals(param(p, "sort")));
        }
        JsonArray data = new JsonArray();
        for (JsonObject g : Store.page(found, (int) parseDouble(param(p, "pageIndex"), 1), (int) parseDouble(param(p, "pageSize"), 20))) {
            JsonObject o = new JsonObject();
            String id = g.get("id").getAsString();
            o.addProperty("skuId", g.get("id").getAsLong());
            o.addProperty("skuName", Store.str(g, "title"));
            o.addProperty("wlPrice", Store.num(g, "price"));
            o.addProperty("wlCommissionShare", Store.num(g, "rate"));
            if (pingou) {
                o.addProperty("imageUrl", Store.str(g, "img"));
                o.addProperty("materialUrl", "http://item.jd.com/" + id + ".html");
                o.addProperty("pingouPrice", Store.num(g, "pingouPrice"));
                o.addProperty("pingouTmCount", 2);
                o.addProperty("inOrderCount30Days", g.get("sales").getAsLong());
                o.addProperty("cid", g.get("cat").getAsLong());
                o.addProperty("cidName", Store.str(g, "catName"));
                o.addProperty("owner", g.get("id").getAsLong() / 137 % 2 == 1 ? "g" : "p");
            } else {
                o.addProperty("imageurl", Store.str(g, "img"));
                o.addProperty("materiaUrl", "http://item.jd.com/" + id + ".html");
                o.addProperty("inOrderCount", g.get("sales").getAsLong());
                o.addProperty("isJdSale", g.get("id").getAsLong() / 137 % 2);
                o.addProperty("cid3", g.get("cat").getAsLong());
                o.addProperty("cid3Name", Store.str(g, "catName"));
                JsonObject coupon = new JsonObject();
                coupon.addProperty("discount", Store.num(g, "coupon"));
                coupon.addProperty("quota", Store.num(g, "quota"));
                coupon.addProperty("link", "http://coupon.jd.com/ilink/couponActiveFront/front_index.action?key=" + id);
                // Every coupon gets the same validity window from Store.startOfDay, whatever the
                // good. JD returns each coupon's own dates.
                coupon.addProperty("beginTime", Store.startOfDay(10));
                coupon.addProperty("endTime", Store.startOfDay(-20));
                coupon.addProperty("platformType", 0);
                JsonArray coupons = new JsonArray();
                coupons.add(coupon);
                o.add("couponList", coupons);
            }
            data.add(o);
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("resultCode", "200");
        inner.addProperty("resultMessage", "success");
        inner.addProperty("total", found.size());
        inner.add("data", data);
        return pingou ? jdAnswer("jingdong_union_search_goods_param_query_responce", "queryPromotionGoodsByParam_result", inner)
                : jdAnswer("jingdong_union_search_queryCouponGoods_responce", "query_coupon_goods_result", inner);
    }

    private static JsonObject jdAnswer(String response, String result, JsonObject inner) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.addProperty(result, StandInServer.GSON.toJson(inner));
        JsonObject o = new JsonObject();
        o.add(response, body);
        return o;
    }

    private static JsonObject jdError(String code, String zh, String en) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("zh_desc", zh);
        e.addProperty("en_desc", en);
        JsonObject o = new JsonObject();
        o.add("error_response", e);
        return o;
    }

    // ------------------------------------------------------------------ PDD

    /**
     * Dispatched by "type". pdd.goods.opt.get (parent_opt_id) → goods_opt_get_response.goods_opt_list
     * [opt_id, opt_name, parent_opt_id, level]; pdd.ddk.goods.search (keyword, opt_id, with_coupon,
     * range_list, sort_type, page/page_size) → goods_search_response {goods_list, total_count};
     * pdd.ddk.goods.detail (goods_id_list "[1,2]") → goods_detail_response.goods_details. Goods:
     * goods_id, goods_name, goods_desc, goods_thumbnail_url, goods_image_url, goods_gallery_urls,
     * min_group_price, min_normal_price, coupon_discount, coupon_min_order_amount (all in fen),
     * has_coupon, coupon_total_quantity, coupon_remain_quantity, sold_quantity, promotion_rate
     * (per mille), opt_id, opt_name, mall_name. sort_type as PDD documents it: 0 default,
     * 1/2 promotion_rate, 3/4 price, 5/6 sales, 7/8 coupon, 9/10 price after coupon,
     * 13/14 commission amount (odd ascending, even descending). range_list ids: 0 price, 1 price
     * after coupon, 2 promotion_rate, 3 coupon, 5 sales, 6 commission amount.
     */
    static JsonObject pdd(Req r) {
        String secret = PDD.get(r.param("client_id"));
        if (secret == null) {
            return pddError(10001, "client_id不存在");
        }
        // Only client_id and sign are checked. The PDD gateway also requires a timestamp with each
        // request.
        if (!md5(secret + joined(r.params) + secret).equalsIgnoreCase(String.valueOf(r.param("sign")))) {
            return pddError(10003, "签名错误");
        }
        String type = String.valueOf(r.param("type"));
        JsonObject body = new JsonObject();
        JsonObject o = new JsonObject();
        switch (type) {
            case "pdd.goods.opt.get": {
                JsonArray opts = new JsonArray();
                for (JsonObject opt : Store.pddOpts) {
                    if (Store.str(opt, "parent_opt_id").equals(r.param("parent_opt_id") == null ? "0" : r.param("parent_opt_id"))) {
                        opts.add(opt);
                    }
                }
                body.add("goods_opt_list", opts);
                o.add("goods_opt_get_response", body);
                return o;
            }
            case "pdd.ddk.goods.detail": {
                JsonArray details = new JsonArray();
                try {
                    for (JsonElement id : JsonParser.parseString(String.valueOf(r.param("goods_id_list"))).getAsJsonArray()) {
                        JsonObject g = Store.good("pdd", id.getAsLong());
                        if (g != null) {
                            details.add(pddGoods(g));
                        }
                    }
                } catch (RuntimeException e) {
                    return pddError(10000, "goods_id_list参数错误");
                }
                body.add("goods_details", details);
                o.add("goods_detail_response", body);
                return o;
            }
            case "pdd.ddk.goods.search": {
                List<JsonObject> found = new ArrayList<>();
                int opt = r.intParam("opt_id", 0);
                List<Predicate<JsonObject>> ranges = new ArrayList<>();
                try {
                    if (r.param("range_list") != null && !r.param("range_list").isEmpty()) {
                        for (JsonElement e : JsonParser.parseString(r.param("range_list")).getAsJsonArray()) {
                            JsonObject range = e.getAsJsonObject();
                            ToDoubleFunction<JsonObject> key = pddKey(range.get("range_id").getAsInt());
                            double from = range.has("range_from") ? range.get("range_from").getAsDouble() : 0;
                            double to = range.has("range_to") ? range.get("range_to").getAsDouble() : Double.MAX_VALUE;
                            if (key != null) {
                                ranges.add(g -> key.applyAsDouble(g) >= from && key.applyAsDouble(g) <= to);
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    return pddError(10000, "range_list参数错误");
                }
                for (JsonObject g : Store.goods("pdd")) {
                    boolean ok = matches(g, r.param("keyword")) && (opt == 0 || g.get("cat").getAsInt() == opt)
                            && (!"true".equals(r.param("with_coupon")) || Store.num(g, "coupon") > 0);
                    for (Predicate<JsonObject> range : ranges) {
                        ok &= range.test(g);
                    }
                    if (ok) {
                        found.add(g);
                    }
                }
                int sort = r.intParam("sort_type", 0);
                int pair = (sort + 1) / 2;
                ToDoubleFunction<JsonObject> key = pair >= 1 && pair <= 5 ? pddKey(new int[]{-1, 2, 0, 5, 3, 1}[pair])
                        : pair == 7 ? pddKey(6) : null;
                if (key != null) {
                    sortBy(found, key, sort % 2 == 1);
                }
                JsonArray list = new JsonArray();
                for (JsonObject g : Store.page(found, r.intParam("page", 1), r.intParam("page_size", 100))) {
                    list.add(pddGoods(g));
                }
                body.add("goods_list", list);
                body.addProperty("total_count", found.size());
                o.add("goods_search_response", body);
                return o;
            }
            default:
                return pddError(10000, "type不存在: " + type);
        }
    }

    /** The figure a PDD range_id names, in PDD's units (fen, per mille, pieces). */
    private static ToDoubleFunction<JsonObject> pddKey(int rangeId) {
        switch (rangeId) {
            case 0:
                return g -> fen(Store.num(g, "price"));
            case 1:
                return g -> fen(Store.num(g, "price") - Store.num(g, "coupon"));
            case 2:
                return g -> Store.num(g, "rate") * 10;
            case 3:
                return g -> fen(Store.num(g, "coupon"));
            case 5:
                return g -> Store.num(g, "sales");
            case 6:
                return g -> fen((Store.num(g, "price") - Store.num(g, "coupon")) * Store.num(g, "rate") / 100);
            default:
                return null;
        }
    }

    private static JsonObject pddGoods(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", g.get("id").getAsLong());
        o.addProperty("goods_name", Store.str(g, "title"));
        o.addProperty("goods_desc", Store.str(g, "title") + "，" + Store.str(g, "shopName") + "正品直发");
        o.addProperty("goods_thumbnail_url", imageUrl(g));
        o.addProperty("goods_image_url", imageUrl(g));
        o.add("goods_gallery_urls", gallery(g));
        o.addProperty("min_group_price", fen(Store.num(g, "price")));
        o.addProperty("min_normal_price", fen(Store.num(g, "listPrice")));
        o.addProperty("has_coupon", Store.num(g, "coupon") > 0);
        o.addProperty("coupon_discount", fen(Store.num(g, "coupon")));
        o.addProperty("coupon_min_order_amount", fen(Store.num(g, "quota")));
        o.addProperty("coupon_total_quantity", 10000);
        // The coupon totals are fixed at 10000, and the remaining count is computed from sales.
        // PDD reports each coupon batch's real quantities.
        o.addProperty("coupon_remain_quantity", 10000 - (int) (Store.num(g, "sales") % 10000));
        o.addProperty("coupon_start_time", Store.startOfDay(10) / 1000);
        o.addProperty("coupon_end_time", Store.startOfDay(-20) / 1000);
        o.addProperty("sold_quantity", g.get("sales").getAsLong());
        o.addProperty("promotion_rate", Math.round(Store.num(g, "rate") * 10));
        o.addProperty("opt_id", g.get("cat").getAsInt());
        o.addProperty("opt_name", Store.str(g, "catName"));
        o.addProperty("mall_name", Store.str(g, "shopName"));
        return o;
    }

    private static long fen(double yuan) {
        return Math.round(yuan * 100);
    }

    private static JsonObject pddError(int code, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("error_code", code);
        e.addProperty("error_msg", msg);
        e.addProperty("sub_msg", "");
        e.addProperty("request_id", nextRequestId());
        JsonObject o = new JsonObject();
        o.add("error_response", e);
        return o;
    }

    // ------------------------------------------------------------------ VIP

    /**
     * service vipapis.puma.ChannelPumaService, method getPumaProducts; the body is
     * {"request": {"pagination": {"page", "size"}, "product_name", "third_level_category_id" (0: any),
     * "merchandise_nos": [..], "sort_attres": [{"attr_code", "sort_rule"}], "is_on_sale",
     * "query_types"}} → {"returnCode": "0", "result": {"pagination": {page, size, total},
     * "marketing_products": [bean.VipGoods' product]}}. attr_code 1 discount, 2 price, 3 commission,
     * 6 sales; sort_rule 1 ascending, 0 descending. commission_value(_newcust) with sign "%" is a
     * fraction of the price ("0.12"), as the app computes it.
     */
    static JsonObject vip(Req r) {
        String secret = VIP.get(r.param("appKey"));
        if (secret == null) {
            return vipError("vipapis.invalid-appkey", "Invalid appKey");
        }
        if (!hmacMd5(secret, joined(r.params) + r.body).equalsIgnoreCase(String.valueOf(r.param("sign")))) {
            return vipError("vipapis.signature-invalid", "Invalid signature");
        }
        // The service parameter is never read, so getPumaProducts is answered under any service
        // name. The VIP gateway routes a call by service and method together.
        if (!"getPumaProducts".equals(r.param("method"))) {
            return vipError("vipapis.method-not-exist", "Invalid method");
        }
        JsonObject req;
        try {
            req = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("request");
        } catch (RuntimeException e) {
            req = null;
        }
        if (req == null) {
            return vipError("vipapis.request-invalid", "Missing request");
        }
        List<String> nos = new ArrayList<>();
        if (req.has("merchandise_nos")) {
            for (JsonElement e : req.getAsJsonArray("merchandise_nos")) {
                nos.add(e.getAsString());
            }
        }
        String name = req.has("product_name") ? req.get("product_name").getAsString() : null;
        String cat = req.has("third_level_category_id") ? req.get("third_level_category_id").getAsString() : "0";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : Store.goods("vip")) {
            if (matches(g, name) && (cat.equals("0") || cat.equals(Store.str(g, "cat"))) && (nos.isEmpty() || nos.contains(g.get("id").getAsString()))) {
                found.add(g);
            }
        }
        if (req.has("sort_attres")) {
            for (JsonElement e : req.getAsJsonArray("sort_attres")) {
                JsonObject s = e.getAsJsonObject();
                int attr = s.has("attr_code") ? s.get("attr_code").getAsInt() : 0;
                boolean asc = s.has("sort_rule") && s.get("sort_rule").getAsInt() == 1;
                ToDoubleFunction<JsonObject> key = attr == 1 ? g -> Store.num(g, "price") / Store.num(g, "listPrice")
                        : attr == 2 ? g -> Store.num(g, "price") : attr == 3 ? g -> Store.num(g, "rate")
                        : attr == 6 ? g -> Store.num(g, "sales") : null;
                if (key != null) {
                    sortBy(found, key, asc);
                }
            }
        }
        // is_on_sale and query_types from the request are read nowhere, so they narrow nothing.
        // vipProduct then marks every good as on sale and in stock.
        JsonObject pagination = req.has("pagination") ? req.getAsJsonObject("pagination") : new JsonObject();
        int page = pagination.has("page") ? pagination.get("page").getAsInt() : 1;
        int size = pagination.has("size") ? pagination.get("size").getAsInt() : 20;
        JsonArray products = new JsonArray();
        for (JsonObject g : Store.page(found, page, size)) {
            products.add(vipProduct(g));
        }
        JsonObject pageOut = new JsonObject();
        pageOut.addProperty("page", page);
        pageOut.addProperty("size", size);
        pageOut.addProperty("total", found.size());
        JsonObject result = new JsonObject();
        result.add("pagination", pageOut);
        result.add("marketing_products", products);
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "0");
        o.add("result", result);
        return o;
    }

    private static JsonObject vipProduct(JsonObject g) {
        String id = g.get("id").getAsString();
        double price = Store.num(g, "price");
        double market = Store.num(g, "listPrice");
        String fraction = String.format(Locale.US, "%.3f", Store.num(g, "rate") / 100);
        JsonObject cps = new JsonObject();
        cps.addProperty("cps_url", "https://m.vip.com/product-1-" + id + ".html");
        cps.addProperty("share_title", Store.str(g, "title"));
        cps.addProperty("share_desc", Store.str(g, "shopName"));
        cps.addProperty("share_image_url", imageUrl(g));
        cps.addProperty("wx_small_program_url", "pages/goodsDetail/goodsDetail?goodsId=" + id);
        cps.addProperty("commission_value", fraction);
        cps.addProperty("commission_value_newcust", fraction);
        cps.addProperty("sign", "%");
        cps.addProperty("exist_user", false);
        JsonObject priceOut = new JsonObject();
        priceOut.addProperty("vip_price", Store.money(price));
        priceOut.addProperty("market_price", Store.money(market));
        priceOut.addProperty("discount", String.format(Locale.US, "%.1f", price / market * 10));
        priceOut.addProperty("effective_start_time", (int) (Store.startOfDay(10) / 1000));
        priceOut.addProperty("effective_end_time", (int) (Store.startOfDay(-20) / 1000));
        JsonObject merchandise = new JsonObject();
        merchandise.addProperty("merchandise_no", g.get("id").getAsInt());
        merchandise.addProperty("start_sell_time", (int) (Store.startOfDay(10) / 1000));
        merchandise.addProperty("end_sell_time", (int) (Store.startOfDay(-20) / 1000));
        merchandise.addProperty("sales_no", g.get("sales").getAsInt());
        merchandise.addProperty("is_on_sale", 1);
        JsonArray sites = new JsonArray();
        sites.add("vip");
        merchandise.add("sales_sites", sites);
        JsonObject product = new JsonObject();
        product.addProperty("title", Store.str(g, "title"));
        product.addProperty("image_url", imageUrl(g));
        product.addProperty("product_type", 1);
        product.addProperty("brand_id", String.valueOf(g.get("cat").getAsInt() * 10));
        product.addProperty("brand_name", Store.str(g, "shopName"));
        product.addProperty("brand_cn_name", Store.str(g, "shopName"));
        product.addProperty("brand_en_name", "VIP" + g.get("cat").getAsInt());
        product.addProperty("third_level_category_id", g.get("cat").getAsInt());
        product.addProperty("third_level_category_name", Store.str(g, "catName"));
        JsonObject stock = new JsonObject();
        // Stock is always reported as available with status 1, unlike VIP, which reports each
        // product's actual stock state.
        stock.addProperty("status", 1);
        stock.addProperty("desc", "有货");
        JsonObject o = new JsonObject();
        o.add("cps", cps);
        o.add("price", priceOut);
        o.add("merchandise", merchandise);
        o.add("vendor_product", product);
        o.add("stock", stock);
        return o;
    }

    private static JsonObject vipError(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMessage", msg);
        return o;
    }

    // ------------------------------------------------------------------ shared

    /** A keyword matches the title or the category name; none (or empty) matches all. */
    private static boolean matches(JsonObject g, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim();
        String cat = Store.str(g, "catName");
        return Store.str(g, "title").contains(k) || cat.contains(k) || !cat.isEmpty() && k.contains(cat);
    }

    /** Three detail images of a good (its picture and two more of the same path). */
    private static JsonArray gallery(JsonObject g) {
        JsonArray a = new JsonArray();
        String url = imageUrl(g);
        a.add(url);
        // The two extra images are only the main image path with _2 and _3 inserted before the
        // extension, so no such files need to exist. The real gateways list distinct gallery
        // images.
        a.add(url.replaceFirst("\\.(\\w+)$", "_2.$1"));
        a.add(url.replaceFirst("\\.(\\w+)$", "_3.$1"));
        return a;
    }

    private static void sortBy(List<JsonObject> list, ToDoubleFunction<JsonObject> key, boolean ascending) {
        Comparator<JsonObject> c = Comparator.comparingDouble(key);
        list.sort(ascending ? c : c.reversed());
    }

    /** Parameters other than sign that have a value, sorted by name, each name then its value. */
    static String joined(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacMd5(String key, String s) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return hex(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static String param(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double parseDouble(String s, double def) {
        try {
            return s == null || s.trim().isEmpty() ? def : Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static synchronized String nextRequestId() {
        // Ids are only this text prefix plus a counter starting at 1, and they restart with each
        // process. The real gateways return unique opaque request ids.
        return "standin" + (++requestId);
    }
}

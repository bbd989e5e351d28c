/*
 * Dispatches each call name, such as "user/mobileLogin", through the one switch in handle, which
 * reads the session account from Req.user and builds every answer with res, or with list for paged
 * rows cut 10 at a time by Store.page. All state lives in Store's static collections, which the
 * cases read and change in place: accounts, collections, orders, withdrawals and uploaded avatars.
 * A mobileLogin, wechatLogin or register must therefore run before any call that checks for an
 * account. Calls that send encrypted data are judged only by the shape check in badEncrypted.
 * Order and collection rows get their title and cover from the goods that Store.good looks up.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * The app's own API, /api/{user,main,commission,pay,invite}/NAME. Every answer is
 * {"code": "200" (a string), "msg", "data"}; lists add "total" (a string) and page 10 rows a page
 * by "page". Calls that need a user answer code "401" "请先登录" without the session cookie that
 * mobileLogin/wechatLogin/register set. Shapes served (the beans read these):
 * <ul>
 * <li>user (LoginBean.data = bean.User): mobile, nickname, wechatNickname, avatar, uid, uniqueId,
 * inviteCode, sex ("1" male, "0" female), birth, alipayUsername</li>
 * <li>order (OrderBean.data[]): orderId, type (1 Taobao, 2 JD, 3 PDD, 4 VIP), status (1 已付款,
 * 2 已收货, 3 已结算, 4 已失效), statusName, title, cover, payPrice, commission, createTime</li>
 * <li>withdrawal (TiXianBean.data[]): type ("0" 审核中, "1" 成功, "2" 失败退回), detail, money,
 * createTime</li>
 * <li>collection (CollectBean.data[]): ucid (int), type (int 1 Taobao, 2 JD, 3 PDD, 4 VIP,
 * 5 JD group-buy), goodsId, title, cover, originPrice, discountPrice, coupon, salesNum,
 * commission (the estimated earning, 30% of the commission) - all but ucid and type strings</li>
 * </ul>
 */
final class AppApi {

    private AppApi() {
    }

    static JsonObject handle(Req r, String call) {
        JsonObject u = r.user();
        switch (call) {
            // ---- /api/user
            case "user/mobileLogin": {
                // Plain stand-in: phone and password are RSA-encrypted for the real server's key,
                // which can't be had, so any well-formed data logs in the one seeded account.
                JsonObject bad = badEncrypted(r);
                if (bad != null) {
                    return bad;
                }
                r.login(Store.users.get(0));
                return res("200", "登录成功", userJson(Store.users.get(0)));
            }
            case "user/wechatLogin": {
                // Plain stand-in: the openid can't be read; the account that has bound WeChat
                // (updateUser openid) logs in, else "504" (not registered).
                JsonObject bad = badEncrypted(r);
                if (bad != null) {
                    return bad;
                }
                for (JsonObject a : Store.users) {
                    if (!Store.str(a, "openid").isEmpty()) {
                        r.login(a);
                        return res("200", "登录成功", userJson(a));
                    }
                }
                return res("504", "该微信未注册，请先注册", null);
            }
            case "user/register": {
                // Plain stand-in: the encrypted phone, password and profile can't be read; a new
                // account is made and logged in.
                JsonObject bad = badEncrypted(r);
                if (bad != null) {
                    return bad;
                }
                JsonObject a = new JsonObject();
                String uid = String.valueOf(Store.nextUid++);
                a.addProperty("uid", uid);
                a.addProperty("mobile", "");
                a.addProperty("nickname", "用户" + uid);
                a.addProperty("wechatNickname", "");
                a.addProperty("avatar", "");
                a.addProperty("uniqueId", "YY" + uid);
                a.addProperty("inviteCode", "N" + uid);
                a.addProperty("sex", "0");
                a.addProperty("birth", "");
                a.addProperty("alipayUsername", "");
                a.addProperty("openid", "");
                a.addProperty("inviter", "");
                a.addProperty("balance", 0);
                Store.users.add(a);
                r.login(a);
                return res("200", "注册成功", userJson(a));
            }
            case "user/resetPwd": {
                // Plain stand-in: the new password can't be read; well-formed data is accepted.
                JsonObject bad = badEncrypted(r);
                return bad != null ? bad : res("200", "密码重置成功", null);
            }
            case "user/changeUserPassword": {
                if (u == null) {
                    return notLoggedIn();
                }
                // Plain stand-in: the old and new passwords can't be read.
                JsonObject bad = badEncrypted(r);
                return bad != null ? bad : res("200", "密码修改成功", null);
            }
            case "user/logout":
                r.logout();
                return res("200", "退出成功", null);
            case "user/updateUser":
                return u == null ? notLoggedIn() : updateUser(r, u);
            case "user/updateUserAlipay": {
                if (u == null) {
                    return notLoggedIn();
                }
                String name = r.param("username");
                if (name == null || name.trim().isEmpty()) {
                    return res("400", "支付宝账号不能为空", null);
                }
                u.addProperty("alipayUsername", name.trim());
                u.addProperty("alipayRealname", r.param("realname") == null ? "" : r.param("realname"));
                return res("200", "绑定成功", userJson(u));
            }
            case "user/getUserOrderList":
                return u == null ? notLoggedIn() : orders(r, u, true, false);
            case "user/getUserCollectList": {
                if (u == null) {
                    return notLoggedIn();
                }
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject c : Store.collects) {
                    if (owned(c, u)) {
                        mine.add(c);
                    }
                }
                mine.sort(Comparator.comparingInt((JsonObject c) -> c.get("ucid").getAsInt()).reversed());
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject c : Store.page(mine, r.intParam("page", 1), 10)) {
                    rows.add(collectJson(c));
                }
                return list(rows, mine.size());
            }
            case "user/deleteCollects": {
                if (u == null) {
                    return notLoggedIn();
                }
                List<String> ids = new ArrayList<>();
                for (String id : String.valueOf(r.param("ucids")).split(",")) {
                    if (!id.trim().isEmpty()) {
                        ids.add(id.trim());
                    }
                }
                int deleted = 0;
                for (int i = Store.collects.size() - 1; i >= 0; i--) {
                    JsonObject c = Store.collects.get(i);
                    if (owned(c, u) && ids.contains(c.get("ucid").getAsString())) {
                        Store.collects.remove(i);
                        deleted++;
                    }
                }
                return deleted == 0 ? res("400", "没有找到要删除的收藏", null) : res("200", "删除成功", null);
            }

            // ---- /api/main
            case "main/getMainData": {
                JsonObject data = Store.version.deepCopy();
                data.add("images", Store.array(Store.banners));
                // the pop-up ad carousel (LunBoGuanGaoActivity), same entry shape as images
                data.add("popups", Store.array(Store.popups));
                return res("200", "成功", data);
            }
            case "main/getSelectionData":
                return list(new ArrayList<>(Store.page(Store.merchants, r.intParam("page", 1), 10)), Store.merchants.size());
            case "main/getStreetData":
                return list(new ArrayList<>(Store.page(Store.streets, r.intParam("page", 1), 10)), Store.streets.size());

            // ---- /api/commission
            case "commission/getIndexData": {
                if (u == null) {
                    return notLoggedIn();
                }
                JsonObject data = new JsonObject();
                data.addProperty("balance", Store.money(Store.num(u, "balance")));
                data.addProperty("lastMonthCommission", Store.money(commission(u, Store.startOfMonth(1), Store.startOfMonth(0))[0]));
                data.addProperty("thisMonthCommission", Store.money(commission(u, Store.startOfMonth(0), Long.MAX_VALUE)[0]));
                return res("200", "成功", data);
            }
            case "commission/getCommissionIndex": {
                if (u == null) {
                    return notLoggedIn();
                }
                // type 1 today, 2 yesterday, 3 the last 7 days, 4 the last 30 days (today included)
                int type = r.intParam("type", 0);
                long[][] ranges = {{Store.startOfDay(0), Long.MAX_VALUE}, {Store.startOfDay(1), Store.startOfDay(0)},
                        {Store.startOfDay(6), Long.MAX_VALUE}, {Store.startOfDay(29), Long.MAX_VALUE}};
                if (type < 1 || type > 4) {
                    return res("400", "type参数错误", null);
                }
                double[] c = commission(u, ranges[type - 1][0], ranges[type - 1][1]);
                JsonObject data = new JsonObject();
                data.addProperty("commission", Store.money(c[0]));
                data.addProperty("orderCount", String.valueOf((int) c[1]));
                return res("200", "成功", data);
            }
            case "commission/getUserTodayAllOrder":
                return u == null ? notLoggedIn() : orders(r, u, false, true);
            case "commission/getUserAllOrder":
                return u == null ? notLoggedIn() : orders(r, u, false, false);
            case "commission/getPayDetail": {
                if (u == null) {
                    return notLoggedIn();
                }
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject w : Store.withdrawals) {
                    if (owned(w, u)) {
                        mine.add(w);
                    }
                }
                mine.sort(Comparator.comparingLong((JsonObject w) -> w.get("ts").getAsLong()).reversed());
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject w : Store.page(mine, r.intParam("page", 1), 10)) {
                    rows.add(pick(w, "type", "detail", "money", "createTime"));
                }
                return list(rows, mine.size());
            }
            case "commission/getSettleBill": {
                // The settlement bill (JszdBean): one row a month ("yyyy-MM", newest first) of the
                // user's valid (not 已失效) orders: date, orderNum, orderPrice, commission.
                if (u == null) {
                    return notLoggedIn();
                }
                java.util.TreeMap<String, double[]> months = new java.util.TreeMap<>(Comparator.reverseOrder());
                for (JsonObject o : Store.orders) {
                    if (owned(o, u) && o.get("status").getAsInt() != 4) {
                        double[] m = months.computeIfAbsent(Store.str(o, "createTime").substring(0, 7), k -> new double[3]);
                        m[0]++;
                        m[1] += Store.num(o, "payPrice");
                        m[2] += Store.num(o, "commission");
                    }
                }
                List<JsonElement> rows = new ArrayList<>();
                for (java.util.Map.Entry<String, double[]> e : months.entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("date", e.getKey());
                    row.addProperty("orderNum", String.valueOf((int) e.getValue()[0]));
                    row.addProperty("orderPrice", Store.money(e.getValue()[1]));
                    row.addProperty("commission", Store.money(e.getValue()[2]));
                    rows.add(row);
                }
                return list(rows, rows.size());
            }

            // ---- /api/pay
            case "pay/getInfo": {
                if (u == null) {
                    return notLoggedIn();
                }
                JsonObject data = new JsonObject();
                data.addProperty("balance", Store.money(Store.num(u, "balance")));
                data.addProperty("alipayUserName", Store.str(u, "alipayUsername"));
                return res("200", "成功", data);
            }
            case "pay/withdraw":
                return u == null ? notLoggedIn() : withdraw(r, u);

            // ---- /api/invite
            case "invite/checkStatus":
                // data "1": an invite code was already entered; "0": not yet
                return u == null ? notLoggedIn() : res("200", "成功", Store.str(u, "inviter").isEmpty() ? "0" : "1");
            case "invite/addInvite": {
                if (u == null) {
                    return notLoggedIn();
                }
                String code = String.valueOf(r.param("inviteCode")).trim();
                if (!Store.str(u, "inviter").isEmpty()) {
                    return res("400", "已经填写过邀请码", null);
                }
                if (code.equalsIgnoreCase(Store.str(u, "inviteCode"))) {
                    return res("400", "不能填写自己的邀请码", null);
                }
                boolean known = Store.inviteCodes.contains(code.toUpperCase());
                for (JsonObject a : Store.users) {
                    known |= Store.str(a, "inviteCode").equalsIgnoreCase(code);
                }
                if (!known) {
                    return res("400", "邀请码不存在", null);
                }
                u.addProperty("inviter", code.toUpperCase());
                return res("200", "填写成功", null);
            }
            default:
                return res("404", "接口不存在: " + call, null);
        }
    }

    static JsonObject res(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data != null) {
            o.addProperty("data", data.toString());
        }
        return o;
    }

    private static JsonObject list(List<? extends JsonElement> rows, int total) {
        JsonObject o = res("200", "成功", Store.array(rows));
        o.addProperty("total", String.valueOf(total));
        return o;
    }

    private static JsonObject notLoggedIn() {
        return res("401", "请先登录", null);
    }

    /**
     * The encrypted calls send data = RSA (1024-bit key: 128-byte blocks), Base64, then encoded
     * for the URL. The stand-in can only check the form: it must decode to whole 128-byte blocks.
     */
    private static JsonObject badEncrypted(Req r) {
        String d = r.param("data");
        if (d == null || d.isEmpty()) {
            return res("400", "参数data不能为空", null);
        }
        try {
            if (d.contains("%")) {
                d = URLDecoder.decode(d, "UTF-8");
            }
            byte[] b = Base64.getMimeDecoder().decode(d.replace(' ', '+'));
            if (b.length > 0 && b.length % 128 == 0) {
                return null;
            }
        } catch (Exception ignored) {
            // not Base64: refused below
        }
        return res("400", "数据解密失败", null);
    }

    static JsonObject userJson(JsonObject u) {
        return pick(u, "mobile", "nickname", "wechatNickname", "avatar", "uid", "uniqueId", "inviteCode", "sex", "birth", "alipayUsername");
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    private static boolean owned(JsonObject row, JsonObject user) {
        return Store.str(row, "uid").equals(Store.str(user, "uid"));
    }

    private static JsonObject updateUser(Req r, JsonObject u) {
        boolean changed = false;
        String nickname = r.param("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                return res("400", "昵称不能为空", null);
            }
            u.addProperty("nickname", nickname.trim());
            changed = true;
        }
        String sex = r.param("sex");
        if (sex != null) {
            if (!sex.equals("0") && !sex.equals("1")) {
                return res("400", "性别参数错误", null);
            }
            u.addProperty("sex", sex);
            changed = true;
        }
        if (r.param("openid") != null) {
            u.addProperty("openid", r.param("openid"));
            u.addProperty("wechatNickname", r.param("wechatNickname") == null ? "" : r.param("wechatNickname"));
            changed = true;
        }
        byte[] avatar = r.files.get("avatar");
        if (avatar != null) {
            String name = String.valueOf(r.fileNames.get("avatar")).toLowerCase();
            String path = "/avatar/" + Store.str(u, "uid") + "_" + (Store.uploads.size() + 1) + (name.endsWith(".jpg") || name.endsWith(".jpeg") ? ".jpg" : ".png");
            Store.uploads.put(path, avatar);
            u.addProperty("avatar", "http://img.example" + path);
            changed = true;
        }
        return changed ? res("200", "修改成功", userJson(u)) : res("400", "没有要修改的资料", null);
    }

    private static JsonObject withdraw(Req r, JsonObject u) {
        double money;
        try {
            money = Double.parseDouble(r.param("money"));
        } catch (RuntimeException e) {
            return res("400", "提现金额不正确", null);
        }
        double balance = Store.num(u, "balance");
        if (Store.str(u, "alipayUsername").isEmpty()) {
            return res("400", "请先绑定支付宝账号", null);
        }
        if (money < 10) {
            return res("400", "提现金额未达到10元", null);
        }
        if (money > balance + 1e-9) {
            return res("400", "提现金额不能大于余额", null);
        }
        u.addProperty("balance", Math.round((balance - money) * 100) / 100.0);
        JsonObject w = new JsonObject();
        w.addProperty("uid", Store.str(u, "uid"));
        w.addProperty("type", "0");
        w.addProperty("detail", "提现审核中");
        w.addProperty("money", Store.money(money));
        Store.setTime(w, System.currentTimeMillis());
        Store.withdrawals.add(w);
        return res("200", "提现申请已提交", null);
    }

    /** Commission and order count of the user's valid (not 已失效) orders created in [from, to). */
    static double[] commission(JsonObject u, long from, long to) {
        double sum = 0;
        int count = 0;
        for (JsonObject o : Store.orders) {
            long ts = o.get("ts").getAsLong();
            if (owned(o, u) && o.get("status").getAsInt() != 4 && ts >= from && ts < to) {
                sum += Store.num(o, "commission");
                count++;
            }
        }
        return new double[]{sum, count};
    }

    /**
     * Orders of the shop "type" (2 JD, 3 PDD, 4 VIP, 1 Taobao), newest first, optional "status";
     * own: only the user's own purchases (not those of the people the user invited); today: since
     * midnight only.
     */
    private static JsonObject orders(Req r, JsonObject u, boolean own, boolean today) {
        int type = r.intParam("type", 0);
        int status = r.intParam("status", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : Store.orders) {
            if (owned(o, u) && o.get("type").getAsInt() == type && (status == 0 || o.get("status").getAsInt() == status)
                    && (!own || o.get("own").getAsBoolean()) && (!today || o.get("ts").getAsLong() >= Store.startOfDay(0))) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("ts").getAsLong()).reversed());
        String[] names = {"", "已付款", "已收货", "已结算", "已失效"};
        String[] shops = {"", "tb", "jd", "pdd", "vip"};
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : Store.page(found, r.intParam("page", 1), 10)) {
            JsonObject row = pick(o, "orderId", "type", "status", "payPrice", "commission", "createTime");
            row.addProperty("statusName", names[o.get("status").getAsInt()]);
            JsonObject g = Store.good(shops[type], o.get("goodsId").getAsLong());
            row.addProperty("title", g == null ? "" : Store.str(g, "title"));
            row.addProperty("cover", g == null ? "" : ShopGateways.imageUrl(g));
            rows.add(row);
        }
        return list(rows, found.size());
    }

    private static JsonObject collectJson(JsonObject c) {
        int type = c.get("type").getAsInt();
        String[] shops = {"", "tb", "jd", "pdd", "vip", "jd"};
        JsonObject g = Store.good(shops[type], c.get("goodsId").getAsLong());
        JsonObject o = pick(c, "ucid", "type");
        o.addProperty("goodsId", c.get("goodsId").getAsString());
        if (g == null) {
            return o;
        }
        double price = Store.num(g, "price");
        double origin = type == 4 ? Store.num(g, "listPrice") : price;
        double coupon = type == 4 || type == 5 ? 0 : Store.num(g, "coupon");
        double paid = type == 5 ? Store.num(g, "pingouPrice") : price - coupon;
        o.addProperty("title", Store.str(g, "title"));
        o.addProperty("cover", ShopGateways.imageUrl(g));
        o.addProperty("originPrice", Store.money(origin));
        o.addProperty("discountPrice", Store.money(paid));
        o.addProperty("coupon", String.valueOf((int) coupon));
        o.addProperty("salesNum", Store.str(g, "sales"));
        o.addProperty("commission", Store.money(paid * Store.num(g, "rate") / 100 * 0.3));
        return o;
    }
}

package com.galtavel.yangyangxiansheng.utils;

import com.galtavel.yangyangxiansheng.bean.JdGoods;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signed calls to the shops' gateways that the goods lists and details screens send: each
 * adds the shop's common parameters and its signature to the call's own parameters and posts them.
 * The tag is the OkGo tag of the request (null for none).
 */
public class ShopApi {

    /** The common parameters of a Taobao TOP call of the given method; the call adds its own. */
    public static Map<String, String> taobaoParams(String method) {
        // TreeMap keeps the names sorted, so the parameters are posted in name order. signTaobao
        // sorts them again by itself.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("app_key", "YOUR_TAOBAO_APP_KEY");
        // Formatted in the device's default time zone.
        paramsMap.put("timestamp", TimeUtils.formatTime(System.currentTimeMillis()));
        paramsMap.put("v", "2.0");
        paramsMap.put("method", method);
        paramsMap.put("sign_method", "hmac");
        paramsMap.put("partner_id", "top-apitools");
        paramsMap.put("format", "json");
        return paramsMap;
    }

    /** Signs the parameters of a Taobao TOP call (see taobaoParams) and posts them. */
    public static void postTaobao(Object tag, Map<String, String> paramsMap, StringCallback callback) throws IOException {
        // Signing comes after the caller added its own parameters, so the signature covers them
        // all. A parameter added after this line would not match the signature. paramsMap now also
        // holds "sign".
        paramsMap.put("sign", SignUtils2.signTaobao(paramsMap, "YOUR_TAOBAO_APP_SECRET"));
        PostRequest request = OkGo.post("http://gw.api.taobao.com/router/rest").tag(tag);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.execute(callback);
    }

    /** One JD union call of the given method; its parameters go as the JSON of jsonParam. */
    public static void postJd(Object tag, String method, Map<String, String> jsonParam, StringCallback callback) {
        // One timestamp value is used both in the signature and in the posted parameters, so the
        // two agree.
        String timestamp = TimeUtils.formatTime(System.currentTimeMillis());
        // The call's own parameters travel inside 360buy_param_json as one JSON text.
        String json_item = new Gson().toJson(jsonParam);
        Map<String, String> params = new TreeMap<>();
        params.put("360buy_param_json", json_item);
        params.put("access_token", "YOUR_JD_ACCESS_TOKEN");
        params.put("app_key", "YOUR_JD_APP_KEY");
        params.put("method", method);
        params.put("timestamp", timestamp);
        params.put("v", "2.0");
        // The sign covers exactly the six parameters in params. The post below must send the same
        // six with the same values, plus "sign".
        String sign = SignUtils2.signJd("UTF-8", params, "YOUR_JD_APP_SECRET");
        OkGo.post("https://api.jd.com/routerjson")
                .tag(tag)
                .params("360buy_param_json", json_item)
                .params("timestamp", timestamp)
                .params("access_token", "YOUR_JD_ACCESS_TOKEN")
                .params("method", method)
                .params("app_key", "YOUR_JD_APP_KEY")
                .params("sign", sign)
                .params("v", "2.0")
                .execute(callback);
    }

    /** The goods of a jingdong.union.search.queryCouponGoods answer. */
    public static JdGoods jdCouponGoods(String s) throws JSONException {
        JSONObject o = new JSONObject(s);
        // optString gives "" when the response key is missing, and new JSONObject("") throws
        // JSONException.
        JSONObject responce = new JSONObject(o.optString("jingdong_union_search_queryCouponGoods_responce"));
        // The result field holds JSON written as a string. Removing the backslashes turns it back
        // into JSON for Gson. A missing field gives "", and so a null JdGoods.
        String json_string = responce.optString("query_coupon_goods_result").replace("\\", "");
        return JsonUtils.fromJson(json_string, JdGoods.class);
    }

    /** One PDD call: map holds its "type" and its own parameters. */
    public static void postPdd(Object tag, Map<String, String> map, StringCallback callback) {
        // The timestamp here is milliseconds since the epoch, as text.
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("client_id", "YOUR_PDD_CLIENT_ID");
        map.put("data_type", "JSON");
        // Signs the caller's "type" and own parameters together with the three just added, so map
        // is changed by this call. "sign" is posted after the loop and never enters map.
        String sign = SignUtils2.signPdd(map, null, "YOUR_PDD_CLIENT_SECRET");
        PostRequest request = OkGo.post("https://gw-api.pinduoduo.com/api/router").tag(tag);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.params("sign", sign);
        request.execute(callback);
    }

    /**
     * Posts one signed VIP getPumaProducts call with the given JSON body, on the calling thread,
     * and gives back the answer ("" when it is not 200).
     */
    public static String postVip(String json_string) throws Exception {
        // TreeMap, because concatParams and buildQuery follow the map's order, and the signature
        // needs the names sorted.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("accessToken", "YOUR_VIP_ACCESS_TOKEN");
        paramsMap.put("appKey", "YOUR_VIP_APP_KEY");
        paramsMap.put("format", "json");
        paramsMap.put("method", "getPumaProducts");
        paramsMap.put("service", "vipapis.puma.ChannelPumaService");
        // Seconds since the epoch.
        paramsMap.put("timestamp", System.currentTimeMillis() / 1000 + "");
        paramsMap.put("version", "1.0.0");
        String resString = "";
        HttpURLConnection connection = null;
        try {
            // The signed text is the joined parameters followed by the JSON body. "sign" goes into
            // the map only after concatParams, so it is not part of what it signs.
            String sign = SignUtils.concatParams(paramsMap) + json_string;
            paramsMap.put("sign", SignUtils.encodeSign(SignUtils.hmacSign(sign, "YOUR_VIP_APP_SECRET")));
            // The parameters go in the query string, and the body carries the JSON.
            connection = (HttpURLConnection) new URL("http://gw.vipapis.com/?" + SignUtils.buildQuery(paramsMap)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(3000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            // getBytes() uses the platform default charset, which on Android is UTF-8. That
            // matches the UTF-8 bytes the signature was computed over.
            outputStream.write(json_string.getBytes());
            outputStream.flush();
            outputStream.close();
            // Any status other than 200 gives "" with no exception.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so the answer comes back as a single line.
                    resString += line;
                }
                reader.close();
            }
        } finally {
            // disconnect runs even when signing or I/O throws; the exception still reaches the
            // caller.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return resString;
    }
}

package com.galtavel.yangyangxiansheng.utils;

import com.galtavel.yangyangxiansheng.AppTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class SignUtils2Test extends AppTest {

    /**
     * TOP's documented md5 example (secret "helloworld"); JD and PDD define their md5 sign the
     * same way (secret + sorted name/value pairs + secret, upper-case hex), from an unsorted map.
     */
    @Test
    public void signsAsTheGatewaysDocument() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("method", "taobao.item.seller.get");
        params.put("app_key", "12345678");
        params.put("session", "test");
        params.put("timestamp", "2016-01-01 12:00:00");
        params.put("format", "json");
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        params.put("fields", "num_iid,title,nick,price,num");
        params.put("num_iid", "11223344");

        // All three must give the same sign, as the three gateways share one rule; the map's
        // unsorted order must not change it.
        assertEquals("66987CB115214E59E6EC978214934FB8", SignUtils2.signTaobao(params, "helloworld"));
        assertEquals("66987CB115214E59E6EC978214934FB8", SignUtils2.signJd("UTF-8", params, "helloworld"));
        assertEquals("66987CB115214E59E6EC978214934FB8", SignUtils2.signPdd(params, null, "helloworld"));
    }
}

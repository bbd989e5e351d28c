/*
 * Stands in for OkGo 2.x (com.lzy.okgo.OkGo, by jeasonlzy), which no registry serves: a small
 * replacement over OkHttp 3 with the members the app calls. Cookies are kept in memory so the
 * server's session follows the user. When the system property "okgo.server" is set (for example
 * "http://127.0.0.1:34567"), every request goes to that scheme, host and port, keeping its path and
 * query; unset, URLs are used as they are.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private final OkHttpClient okHttpClient;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder().cookieJar(new MemoryCookieJar()).build();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels the queued and running calls whose tag equals the given one. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Keeps the cookies the servers set, per host, for as long as the process runs. */
    private static class MemoryCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> kept = store.get(url.host());
            if (kept == null) {
                kept = new ArrayList<>();
                store.put(url.host(), kept);
            }
            for (Cookie cookie : cookies) {
                for (int i = kept.size() - 1; i >= 0; i--) {
                    Cookie old = kept.get(i);
                    if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) kept.remove(i);
                }
                if (cookie.expiresAt() > System.currentTimeMillis()) kept.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            List<Cookie> kept = store.get(url.host());
            if (kept == null) return result;
            long now = System.currentTimeMillis();
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).expiresAt() <= now) kept.remove(i);
            }
            for (Cookie cookie : kept) {
                if (cookie.matches(url)) result.add(cookie);
            }
            return result;
        }
    }
}

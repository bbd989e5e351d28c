/*
 * Stands in for OkGo 2.x's com.lzy.okgo.request.BaseRequest: url, tag, params and execute, over
 * OkHttp 3 (see com.lzy.okgo.OkGo for the "okgo.server" setting).
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    /** Text params in the order they were added; a key may hold several values. */
    protected final Map<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** isReplace (true when not given) replaces the key's earlier values instead of adding one. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace.length == 0 || isReplace[0];
            List<String> values = urlParamsMap.get(key);
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            if (replace) values.clear();
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** The URL, sent to the "okgo.server" base (scheme, host and port) when that property is set. */
    protected HttpUrl.Builder urlBuilder() {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("okgo.server");
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.get(server);
            builder.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        return builder;
    }

    protected abstract Request generateRequest();

    /**
     * Sends the request. onBefore runs at once on this thread; the answer reaches onSuccess (a
     * 2xx/3xx answer's body as text) or onError, then onAfter, on the main thread. A call cancelled
     * through OkGo.cancelTag reaches none of them.
     */
    public void execute(final StringCallback callback) {
        callback.onBefore(this);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(mainHandler, callback, call, null, e);
            }

            @Override
            public void onResponse(Call c, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliverError(mainHandler, callback, call, response, e);
                    return;
                }
                if (response.code() == 404 || response.code() >= 500) {
                    deliverError(mainHandler, callback, call, response,
                            new IllegalStateException("server answered HTTP " + response.code()));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) return;
                        callback.onSuccess(body, call, response);
                        callback.onAfter(body, null);
                    }
                });
            }
        });
    }

    private static void deliverError(Handler mainHandler, final StringCallback callback, final Call call,
                                     final Response response, final Exception e) {
        if (call.isCanceled()) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}

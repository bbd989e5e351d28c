/*
 * Stands in for OkGo 2.x's com.lzy.okgo.request.GetRequest: the params go into the URL's query.
 */
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        // urlBuilder may swap in the okgo.server host, which real OkGo never does.
        HttpUrl.Builder builder = urlBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) builder.addQueryParameter(entry.getKey(), value);
        }
        return new Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}

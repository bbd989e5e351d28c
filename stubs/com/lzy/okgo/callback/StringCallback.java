/*
 * Stands in for OkGo 2.x's com.lzy.okgo.callback.StringCallback (with the parts of AbsCallback the
 * app overrides). The request calls onBefore on the caller's thread before it is sent, then, on the
 * Android main thread, onSuccess or onError, and after either of them onAfter.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String s, Exception e) {
    }
}

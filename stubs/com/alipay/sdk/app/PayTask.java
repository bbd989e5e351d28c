/*
 * Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask, which no registry serves. Payment
 * needs Alipay's service, which is not here: no page is taken for an Alipay payment page, so
 * payInterceptorWithUrl answers false (the WebView loads the page itself) and the callback never
 * hears of a payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }
}

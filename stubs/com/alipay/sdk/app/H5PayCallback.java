/*
 * Stands in for the Alipay SDK's com.alipay.sdk.app.H5PayCallback (the answer of a payment taken
 * from a web page); see PayTask.
 */
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {

    void onPayResult(H5PayResultModel result);
}

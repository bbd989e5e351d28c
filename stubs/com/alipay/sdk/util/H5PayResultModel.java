/*
 * Stands in for the Alipay SDK's com.alipay.sdk.util.H5PayResultModel (a payment's result: the page
 * to go back to); see PayTask.
 */
package com.alipay.sdk.util;

public class H5PayResultModel {

    private String returnUrl;

    /**
     * Nothing sets returnUrl in this stub, so this is always null, unlike the SDK's model, which
     * carries the page to return to.
     */
    public String getReturnUrl() {
        return returnUrl;
    }
}

/*
 * Stands in for the Umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (the platforms the app
 * signs in with and shares to), each with the package of the platform's app.
 */
package com.umeng.socialize.bean;

/**
 * Five platforms only; Umeng's own enum lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package of the platform's app on the device. */
    public String getAppPackage() {
        return appPackage;
    }
}

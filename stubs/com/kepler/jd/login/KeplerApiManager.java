/*
 * Stands in for the JD Kepler SDK's com.kepler.jd.login.KeplerApiManager, which opens JD pages in
 * the JD app through JD's service. Neither the SDK nor its service is here, so opening a page
 * always reports, on the main thread, the start (1) and then that it could not reach the service
 * (-1100, the SDK's network-error status); nothing is opened.
 */
package com.kepler.jd.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    private static final int STATUS_START = 1;
    private static final int STATUS_NET_ERROR = -1100;

    private static KeplerApiManager instance;

    public static synchronized KeplerApiManager getWebViewService() {
        if (instance == null) instance = new KeplerApiManager();
        return instance;
    }

    public void openAppWebViewPage(Context context, final String url, KeplerAttachParameter parameter,
                                   final OpenAppAction action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.onStatus(STATUS_START, url);
                action.onStatus(STATUS_NET_ERROR, url);
            }
        });
    }
}

/*
 * Stands in for the Umeng social SDK's com.umeng.socialize.ShareAction, which no registry serves.
 * Sharing needs Umeng's and the platform's services, which are not here: share() answers, on the
 * main thread, onStart and then onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The media is ignored here, unlike Umeng, which sends it with the share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) return;
        final SHARE_MEDIA sharedTo = platform;
        final UMShareListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(sharedTo);
                listener.onError(sharedTo, new IllegalStateException("the " + sharedTo + " share service is not available"));
            }
        });
    }
}

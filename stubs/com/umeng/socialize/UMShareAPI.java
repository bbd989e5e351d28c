/*
 * Stands in for the Umeng social SDK's com.umeng.socialize.UMShareAPI, which no registry serves.
 * isInstall asks the PackageManager whether the platform's app is installed. Signing in needs
 * Umeng's and the platform's services, which are not here: getPlatformInfo answers, on the main
 * thread, onStart and then onError. onActivityResult and release have nothing to do.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** UMAuthListener's action for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE,
                        new IllegalStateException("the " + platform + " sign-in service is not available"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

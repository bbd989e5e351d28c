/*
 * Stands in for the Umeng social SDK's com.umeng.socialize.media.UMImage (an image to share, here
 * a drawable); see ShareAction.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * Keeps nothing, unlike Umeng's, which holds the image.
     */
    public UMImage(Context context, int resId) {
    }
}

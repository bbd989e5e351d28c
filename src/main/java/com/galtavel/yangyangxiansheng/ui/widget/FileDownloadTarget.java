package com.galtavel.yangyangxiansheng.ui.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide target (e.g. for downloadOnly, Z a File) that hears the download progress of its model's
 * URL through OkHttpProgressGlideModule in onProgress, from the start of the load to its end. The
 * calls are handed on to the wrapped target when one is given.
 */
public abstract class FileDownloadTarget<T, Z> extends BaseTarget<Z>
        implements OkHttpProgressGlideModule.UIProgressListener {

    private final T model;
    private final Target<Z> target;

    public FileDownloadTarget(T model, Target<Z> target) {
        this.model = model;
        this.target = target;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // The key is String.valueOf(model). Progress arrives only when it equals the request's URL
        // string.
        OkHttpProgressGlideModule.expect(String.valueOf(model), this);
        // The wrapped target is optional; when it is null, forwarding is skipped.
        if (target != null) {
            target.onLoadStarted(placeholder);
        }
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        // Every end of the load removes the entry, so the static map does not keep this target.
        OkHttpProgressGlideModule.forget(String.valueOf(model));
        if (target != null) {
            target.onResourceReady(resource, animation);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        OkHttpProgressGlideModule.forget(String.valueOf(model));
        if (target != null) {
            target.onLoadFailed(e, errorDrawable);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        OkHttpProgressGlideModule.forget(String.valueOf(model));
        if (target != null) {
            target.onLoadCleared(placeholder);
        }
    }
}

/*
 * Builds a dialog from a builder that collects its content view, size, theme and outside-touch
 * cancel flag, and applies them when the dialog is created. The builder inflates the layout at
 * once, so click listeners can be attached to its views before build. onCreate later installs that
 * view, centers the window and gives it the chosen width and height in pixels.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galtavel.yangyangxiansheng.utils.DimensionUtils;

public class CenterDialog extends Dialog {
    private Context context;
    private int height, width;
    private boolean canceledOnTouchOutside;
    private View contentView;

    /**
     * Copies the builder's settings; nothing reaches the window until onCreate runs.
     */
    private CenterDialog(Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        contentView = builder.contentView;
    }

    private CenterDialog(Builder builder, int styleId) {
        super(builder.context, styleId);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        contentView = builder.contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first show; a width or height left unset in the builder stays 0 and is written
        // to the window as it is.
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = height;
        params.width = width;
        window.setAttributes(params);
    }

    public static final class Builder {
        private Context context;
        /**
         * -1 means no theme was chosen, so build uses the constructor without a style.
         */
        private int theme = -1;
        private int height;
        private int width;
        private boolean canceledOnTouchOutside;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutRes) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied;
            // the size comes only from the width and height set here.
            this.contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeightDp(int dip) {
            this.height = DimensionUtils.dpToPx(context, dip);
            return this;
        }

        public Builder setWidthDp(int dip) {
            this.width = DimensionUtils.dpToPx(context, dip);
            return this;
        }

        public Builder setHeightRes(int dimenRes) {
            // getDimensionPixelOffset drops the fractional part of the dimension in pixels.
            this.height = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder setWidthRes(int dimenRes) {
            this.width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setClickListener(int viewId, View.OnClickListener listener) {
            // Needs setContentView first: with no inflated view, contentView is null and this call
            // throws a NullPointerException; an id not found in the layout fails the same way.
            contentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CenterDialog build() {
            return theme != -1 ? new CenterDialog(this, theme) : new CenterDialog(this);
        }
    }
}

/*
 * A full-width, wrap-height popup that fades the host activity's window to 0.88 alpha while it is
 * shown and back to 1.0 after it is dismissed. Every show method runs the dim animation after the
 * popup appears, and dismiss runs the reverse one. The background drawable is tied to outside
 * touch and is installed only while outside touches are enabled, so both setters go through
 * setOutsideTouchable. The context must be an Activity, because the dim animations cast it to one.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 显示时带背景变暗动画的弹窗
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * The last drawable asked for, kept so it can be put back when outside touch is turned on
     * again.
     */
    private Drawable background;
    private Context context;
    private float dimAlpha = 0.88f;//背景的透明度

    public SharePopupWindow(Context context) {
        super();
        this.context = context;
        configure();
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);

        // When outside touch is enabled and no drawable is stored, a transparent one is used, so
        // the popup still has a background.
        if (touchable) {
            if (background == null) {
                background = new ColorDrawable(Color.TRANSPARENT);
            }
            super.setBackgroundDrawable(background);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
        // Reapplies the drawable through the outside-touch rule, so a drawable set while outside
        // touch is off is stored but not shown.
        setOutsideTouchable(isOutsideTouchable());
    }

    /**
     * 配置PopupWindow
     */
    private void configure() {
        //设置动画
        setAnimationStyle(android.R.style.Animation_Dialog);
        //设置高度和宽度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置为可以点击外部
        setOutsideTouchable(true);
        //设置焦点为可触摸否
        setFocusable(true);
    }

    /**
     * 设置弹窗View
     */
    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            // A zero MeasureSpec is UNSPECIFIED on both axes, so the view gets its own desired
            // size, and that measured size can be read before the popup is shown.
            contentView.measure(0, 0);
            super.setContentView(contentView);
            // Also makes the view focusable, so the back key reaches it and dismisses the popup.
            bindBackKey(contentView);
        }

    }

    /**
     * 获取Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * show
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        ValueAnimator animator = createShowAnimator();
        animator.start();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        ValueAnimator animator = createShowAnimator();
        animator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        ValueAnimator animator = createShowAnimator();
        animator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        ValueAnimator animator = createShowAnimator();
        animator.start();
    }

    /**
     * dismiss
     */
    @Override
    public void dismiss() {
        // The popup closes at once; only the activity window's dim fades back, over 320 ms.
        super.dismiss();
        ValueAnimator animator = createDismissAnimator();
        animator.start();
    }

    /**
     * 显示动画
     */
    private ValueAnimator createShowAnimator() {
        // Runs from full opacity down to dimAlpha over 360 ms and writes each frame's value to the
        // activity window.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, dimAlpha);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        animator.setDuration(360);
        return animator;
    }

    /**
     * 关闭动画
     */
    private ValueAnimator createDismissAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(dimAlpha, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        animator.setDuration(320);
        return animator;
    }

    /**
     * 绑定返回键
     */
    private void bindBackKey(View contentView) {
        if (contentView != null) {
            contentView.setFocusable(true); //view获取焦点
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean result = false;
                    switch (keyCode) {
                        //监听返回键
                        case KeyEvent.KEYCODE_BACK: {
                            // Returns true, so the back key is consumed here and not passed on.
                            dismiss();
                            result = true;
                        }
                        break;
                    }
                    return result;
                }
            });
        }
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alphaValue) {
        // Throws a ClassCastException if the popup was built with a context that is not an
        // Activity.
        Activity activity = (Activity) getContext();
        final Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alphaValue;
        window.setAttributes(attributes);
    }

}

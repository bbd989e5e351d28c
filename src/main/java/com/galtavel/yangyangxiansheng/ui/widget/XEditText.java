/*
 * Turns a lift of the finger over the right compound drawable into a listener call and consumes
 * that event. Every other touch, and all touches while no listener is set, go to the normal
 * EditText handling.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An EditText whose right compound drawable is tappable: a tap on it calls the
 * DrawableRightListener.
 */
public class XEditText extends AppCompatEditText {

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }

    private DrawableRightListener drawableRightListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableRightListener != null) {
            // Index 2 of left, top, right, bottom is the right drawable.
            Drawable right = getCompoundDrawables()[2];
            // The hit area runs from the drawable's left edge to the view's right edge: a width of
            // 500, right padding of 20 and a 40-wide drawable accept x from 440.
            if (right != null && event.getX() >= getWidth() - getPaddingRight()
                    - right.getBounds().width()) {
                drawableRightListener.onDrawableRightClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

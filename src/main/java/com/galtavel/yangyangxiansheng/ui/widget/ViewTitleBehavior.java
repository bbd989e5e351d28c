/*
 * Keeps the title view tied to the header view. A negative top margin of the title's own height
 * lays it out above its normal place, and each header translation is mirrored, so a header moved
 * up by 50 pixels moves the title down by 50.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.ViewOffsetBehavior;

/**
 * 保持stick View
 */

public class ViewTitleBehavior extends ViewOffsetBehavior<View> {
    public ViewTitleBehavior() {
        super();
    }

    public ViewTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child,
                                 int layoutDirection) {
        ((CoordinatorLayout.LayoutParams) child.getLayoutParams())
                .topMargin = -child.getMeasuredHeight();
        // The margin is set before the super layout call, so this pass already uses it.
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
                     View dependency) {
        return isHeaderView(dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                     View child, View dependency) {
        child.setTranslationY(-dependency.getTranslationY());
        return false;
    }

    /**
     * 判断是否是头部View
     */
    private boolean isHeaderView(View view) {
        return view != null && view.getId() == R.id.news_view_header_layout;
    }

}

/*
 * Moves the tab view in step with the header view. CoordinatorLayout is told that the tab depends
 * on the view with the header id, and each change in the header's translation is mapped onto the
 * tab. The header's range is the title view's measured height, read on each layout.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.HeaderScrollingViewBehavior;

import java.util.List;

/**
 * 主导航控制
 */

public class ViewTabBehavior extends HeaderScrollingViewBehavior {
    //标题栏View高度 native view
    private int titleHeight = 0;

    public ViewTabBehavior() {
        super();
    }

    public ViewTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
                     View dependency) {
        // 判断dependency 是否为 ViewHeader
        return isHeaderView(dependency);
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child,
                               int layoutDirection) {
        // Read before the super call on every layout, so onDependentViewChanged uses the title height from the latest
        // measure.
        titleHeight = parent.findViewById(R.id.news_view_title_layout).getMeasuredHeight();
        super.layoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                     View child, View dependency) {
        float depChildHeight = dependency.getMeasuredHeight();
        // Negative when the header is taller than the title: titleHeight 100 and a header height
        // of 300 give -200, which is the tab's position when the header is fully hidden.
        float offset = titleHeight - depChildHeight;
        // An exact float comparison, so only the fully hidden and fully shown positions take these
        // shortcuts.
        if (-titleHeight == dependency.getTranslationY()) {
            child.setTranslationY(offset);
            return false;
        }
        if (dependency.getTranslationY() == 0) {
            child.setTranslationY(0);
            return false;
        }
        // Linear interpolation. A header at -50 with titleHeight 100 is half hidden, so with
        // offset -200 the child moves to -100.
        float setY = offset * (dependency.getTranslationY() / (-1.0f * titleHeight));
        child.setTranslationY(setY);
        return false;
    }

    /**
     * 判断是否是头部View
     */
    private boolean isHeaderView(View view) {
        // A null view is never treated as the header.
        return view != null && view.getId() == R.id.news_view_header_layout;
    }

    @Override
    public View findFirstDependency(List<View> views) {
        //遍历 寻找特定的View
        for (int i = 0; i < views.size(); i++) {
            // The first view with the header id wins; null is returned when none matches.
            if (isHeaderView(views.get(i))) {
                return views.get(i);
            }
        }
        return null;
    }
}

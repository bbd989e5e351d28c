/*
 * A CoordinatorLayout behaviour for the content view that sits below the header identified by
 * news_view_header_layout. It moves the content in proportion to the header's translation.
 * layoutChild records the measured heights of the title and tab views before layout.
 * onDependentViewChanged and getScrollRange then use these heights, so they depend on layout
 * having happened first.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.HeaderScrollingViewBehavior;

import java.util.List;

public class ViewContentBehavior extends HeaderScrollingViewBehavior {
    private int titleHeight = 0;
    private int tabHeight = 0;

    /**
     * Default constructor for instantiating Behaviors.
     */
    public ViewContentBehavior() {
    }

    /**
     * Constructor for inflating Behaviors from layout.
     */
    public ViewContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //判断传递过来的子布局Id和部门头布局Id是否相同
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

        return isHeaderView(dependency);
    }

    //布局文件加载完成回调这个方法
    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Both views must exist in the parent and be measured, or the heights are
        // null-dereferenced or zero.
        titleHeight = parent.findViewById(R.id.news_view_title_layout).getMeasuredHeight();
        tabHeight = parent.findViewById(R.id.news_view_tab_layout).getMeasuredHeight();
        super.layoutChild(parent, child, layoutDirection);
    }

    //当子控件滑动的时候，回调这个方法
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: titleHeight 100, scroll range 300 and header translationY -50 give 50 / -100 *
        // 300 = -150, so the content moves up 150.
        int offset = -titleHeight;
        int scrollRange = getScrollRange(dependency);
        float translationY = (-dependency.getTranslationY()) / (offset * 1.0f) * scrollRange;
        child.setTranslationY(translationY);
        return false;
    }

    //返回头部能滑动的最大值
    @Override
    protected int getScrollRange(View v) {
        if (isHeaderView(v)) {
            // Example: a 500 px header with a 100 px title and a 100 px tab bar gives a range of
            // 300.
            return v.getMeasuredHeight() - titleHeight - tabHeight;
        } else {
            return super.getScrollRange(v);
        }
    }

    /**
     * Returns the first header view in list order, or null when none matches.
     */
    @Override
    public View findFirstDependency(List<View> views) {
        View dependency = null;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (isHeaderView(view)) {
                dependency = views.get(i);
                break;
            }
        }
        return dependency;
    }

    private boolean isHeaderView(View view) {
        return view != null && view.getId() == R.id.news_view_header_layout;
    }
}

package com.galtavel.yangyangxiansheng.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.GravityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A behavior for a view that sits below a header found among its dependencies (findFirstDependency)
 * and scrolls with it: it is measured to the parent's height minus the header plus the header's
 * scroll range, and laid out below the header (like the design library's internal
 * HeaderScrollingViewBehavior).
 */
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {

    private final Rect tempRect1 = new Rect();
    private final Rect tempRect2 = new Rect();

    public HeaderScrollingViewBehavior() {
    }

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only MATCH_PARENT and WRAP_CONTENT heights are handled here. A fixed height returns
        // false and is left to CoordinatorLayout.
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If the view is set to wrap on its height, CoordinatorLayout by default will cap the
            // view at the CoL's height. Since the view sits below the header, that is too short;
            // it gets the height it can have once the header has scrolled away.
            final View header = findFirstDependency(parent.getDependencies(child));
            if (header != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // An unspecified height spec has size 0, so the parent's current height is used
                // instead.
                if (availableHeight == 0) {
                    availableHeight = parent.getHeight();
                }
                // Example: parent 1000, header measured 300 and scrolling all 300, gives 1000 -
                // 300 + 300 = 1000, the full parent once the header is gone.
                final int height = availableHeight - header.getMeasuredHeight()
                        + getScrollRange(header);
                // MATCH_PARENT takes exactly this height; WRAP_CONTENT takes up to it.
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                        childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                                ? View.MeasureSpec.EXACTLY
                                : View.MeasureSpec.AT_MOST);
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                        heightMeasureSpec, heightUsed);
                // true tells CoordinatorLayout the child is already measured.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        final View header = findFirstDependency(parent.getDependencies(child));
        if (header != null) {
            final CoordinatorLayout.LayoutParams lp =
                    (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            final Rect available = tempRect1;
            // The box starts at the header's bottom and is as tall as the parent, so it reaches
            // past the parent's bottom by header.getBottom().
            available.set(parent.getPaddingLeft() + lp.leftMargin,
                    header.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + header.getBottom()
                            - parent.getPaddingBottom() - lp.bottomMargin);
            final Rect out = tempRect2;
            GravityCompat.apply(resolveGravity(lp.gravity), child.getMeasuredWidth(),
                    child.getMeasuredHeight(), available, out, layoutDirection);
            child.layout(out.left, out.top, out.right, out.bottom);
        } else {
            // If we don't have a dependency, let super handle it
            super.layoutChild(parent, child, layoutDirection);
        }
    }

    private static int resolveGravity(int gravity) {
        // Without a gravity, the child goes to the start and top of the box.
        return gravity == Gravity.NO_GRAVITY ? GravityCompat.START | Gravity.TOP : gravity;
    }

    /** The header among the dependencies, or null. */
    protected abstract View findFirstDependency(List<View> views);

    /** How far the header can scroll: by default its whole height. */
    protected int getScrollRange(View v) {
        return v.getMeasuredHeight();
    }
}

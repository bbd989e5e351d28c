package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.ViewOffsetBehavior;

import java.lang.ref.WeakReference;

/**
 * 滑动控制器
 */
public class ViewHeaderBehavior extends ViewOffsetBehavior<View> {

    /**
     * 显示状态
     */
    public static final int STATE_SHOWN = 0;
    /**
     * 隐藏状态
     */
    public static final int STATE_HIDDEN = 1;
    /**
     * 动画
     */
    private FlingRunnable scrollRunnable;
    /**
     * scroll、fling动画执行器
     */
    private OverScroller scroller;
    /**
     * 弱引用 View
     */
    private WeakReference<View> headerRef;
    /**
     * 标题栏View高度
     */
    private int titleHeight = 0;
    /**
     * 短暂的动画时长
     */
    public static final int DURATION_SHORT = 300;
    /**
     * 持久的动画时长
     */
    public static final int DURATION_LONG = 600;
    /**
     * 初始状态
     */
    private int state = STATE_SHOWN;

    public ViewHeaderBehavior() {
        super();
    }

    public ViewHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroller is shared by every FlingRunnable of this behavior, so starting a new
        // animation restarts it and only one header animation runs at a time.
        scroller = new OverScroller(context);
    }

    /**
     * 布局 将要被控制滑动的View
     */
    @Override
    protected void layoutChild(CoordinatorLayout parent, View child,
                               int layoutDirection) {
        super.layoutChild(parent, child, layoutDirection);
        //标题栏View高度
        titleHeight = parent.findViewById(R.id.news_view_title_layout).getMeasuredHeight();
        // Held weakly so this behavior does not keep the header alive; showWithDuration does
        // nothing once it has been collected.
        headerRef = new WeakReference<>(child);
    }

    // 开始嵌套手势滚动
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Only purely vertical nested scrolls are taken, and only while the header lies in
        // [-titleHeight, 0] and is not fully collapsed.
        return ((nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL)
                && isInScrollRange(child, 0f)
                && !isCollapsed(child));
    }

    /**
     * 平移offset后是否仍在可滑动范围内
     */
    private boolean isInScrollRange(View view, float offset) {
        // A positive offset moves the header up. For example, translationY -10 and offset 25 give
        // -35, which is in range when titleHeight is at least 35. The cast truncates toward zero.
        int tempY = (int) (view.getTranslationY() - offset);
        return tempY >= getMinTranslationY()
                && tempY <= 0;
    }

    /**
     * All vertical scroll is reported consumed, so the scrolling target does not scroll its own
     * content while this behavior handles it.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // The header moves a quarter of the finger distance, so dy 40 moves it 10 px.
        float length = ((float) dy) / 4;
        // When a step would leave the range, the header snaps to the nearest bound instead of
        // moving partway: up pins it at the hidden position and makes it GONE, down pins it at 0.
        if (!isInScrollRange(child, length)) {
            if (length > 0) {
                child.setVisibility(View.GONE);
                child.setTranslationY(getMinTranslationY());
            } else {
                child.setTranslationY(0);
            }
        } else {
            // Scrolling down brings a GONE header back.
            if (length <= 0) {
                child.setVisibility(View.VISIBLE);
            }
            child.setTranslationY(child.getTranslationY() - length);
        }

        //消耗掉全部纵向滑动距离
        consumed[1] = dy;
    }

    /**
     * 头部平移至最小位置，隐藏
     */
    private int getMinTranslationY() {
        // Hidden position. 0 is fully shown.
        return -titleHeight;
    }

    /**
     * 手指释放后的操作
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // Only ACTION_UP settles the header. Other actions leave it where the scroll stopped.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            settleHeader(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * 使头部归位到显示或隐藏位置
     */
    private void settleHeader(View child) {
        // The pending frame callback is cancelled first so two runnables never drive the
        // translation at once.
        if (scrollRunnable != null) {
            //移除动画回调
            child.removeCallbacks(scrollRunnable);
            scrollRunnable = null;
        }

        scrollRunnable = new FlingRunnable(child);

        //offset 小于最小值 1/4 则头部隐藏，否则显示
        if (child.getTranslationY() < (getMinTranslationY() / 4.0f)) {
            // With titleHeight 200 the threshold is -50, so -60 animates to hidden and -40
            // animates back to shown.
            scrollRunnable.animateHide(DURATION_SHORT);
        } else {
            scrollRunnable.animateShow(DURATION_SHORT);
        }
    }

    /**
     * 根据位置 更新 当前控制的View 显示状态
     */
    private void updateHiddenState(View child) {
        //判断头部是否隐藏
        state = isCollapsed(child) ? STATE_HIDDEN : STATE_SHOWN;
        // Visibility is only set to GONE here. showWithDuration and onNestedPreScroll make it
        // VISIBLE again.
        if (state == STATE_HIDDEN) {
            child.setVisibility(View.GONE);
        }
    }

    /**
     * 是否闭合 完全隐藏
     */
    private boolean isCollapsed(View child) {
        // This is an exact float comparison, so only a translation of exactly -titleHeight counts
        // as collapsed.
        return child.getTranslationY() == getMinTranslationY();
    }

    /**
     * 头部是否已隐藏
     */
    public boolean isHidden() {
        return state == STATE_HIDDEN;
    }

    /**
     * 显示头部 Action
     */
    public void show() {
        showWithDuration(DURATION_LONG);
    }

    /**
     * 显示头部 Action
     */
    public void showWithDuration(int duration) {
        View child = headerRef.get();
        // state changes only when an animation ends, so a call made during a hide animation does
        // nothing.
        if (isHidden() && child != null) {
            // The hidden state leaves the child GONE, so it must be visible before it animates.
            if (child.getVisibility() == View.GONE) {
                child.setVisibility(View.VISIBLE);
            }
            if (scrollRunnable != null) {
                //移除动画回调
                child.removeCallbacks(scrollRunnable);
                scrollRunnable = null;
            }
            scrollRunnable = new FlingRunnable(child);
            scrollRunnable.animateShow(duration);
        }
    }

    /**
     * 隐藏头部 Action
     */
    public void hide() {
        hideWithDuration(DURATION_LONG);
    }

    /**
     * 隐藏头部 Action
     */
    public void hideWithDuration(int duration) {
        View child = headerRef.get();
        // Acts only while state is not HIDDEN and the header is still there.
        if (!isHidden() && child != null) {
            if (scrollRunnable != null) {
                //移除动画回调
                child.removeCallbacks(scrollRunnable);
                scrollRunnable = null;
            }
            scrollRunnable = new FlingRunnable(child);
            scrollRunnable.animateHide(duration);
        }
    }

    /**
     * 实现Runnable接口，逐帧执行动画
     */
    private class FlingRunnable implements Runnable {
        private final View target;

        FlingRunnable(View child) {
            target = child;
        }

        /**
         * 动画-隐藏
         *
         * @param duration 持续时间
         */
        public void animateHide(int duration) {
            float startOffset = ViewCompat.getTranslationY(target);
            float endOffset = getMinTranslationY() - startOffset;
            // Scrolls y from the current offset to -titleHeight. For example, start -30 and
            // titleHeight 200 give endOffset -170, so the scroll goes from -30 to -200.
            scroller.startScroll(0, Math.round(startOffset - 0.1f), 0,
                    Math.round(endOffset + 0.1f), duration);
            scheduleNext();
        }

        /**
         * 动画-显示
         *
         * @param duration 持续时间
         */
        public void animateShow(int duration) {
            float startOffset = ViewCompat.getTranslationY(target);
            float endOffset = -startOffset;
            // The delta is the negated start, so the scroll always ends at 0. Casts truncate
            // toward zero.
            scroller.startScroll(0, (int) startOffset, 0, (int) endOffset, duration);
            scheduleNext();
        }

        private void scheduleNext() {
            // The scroller advances once here. If it reports finished, state is updated at once
            // and no frame is posted.
            boolean isNext = scroller.computeScrollOffset();
            if (isNext) {
                // The posted runnable becomes scrollRunnable so settleHeader, show and hide can
                // cancel it.
                scrollRunnable = new FlingRunnable(target);
                ViewCompat.postOnAnimation(target, scrollRunnable);
            } else {
                updateHiddenState(target);
            }
        }

        @Override
        public void run() {
            if (target != null && scroller != null) {
                boolean hasNext = scroller.computeScrollOffset();
                float offset = scroller.getCurrY();
                if (hasNext) {
                    ViewCompat.setTranslationY(target, offset);
                    // Reposts itself every frame until the scroller finishes.
                    ViewCompat.postOnAnimation(target, this);
                } else {
                    // At the end, state is recomputed from the actual translation.
                    updateHiddenState(target);
                }
            }
        }

    }

}

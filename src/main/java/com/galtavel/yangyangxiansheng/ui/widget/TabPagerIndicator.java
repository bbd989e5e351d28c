/*
 * Keeps one title view per adapter page inside a horizontal LinearLayout, plus two kinds of state
 * fed by a listener on the pager. The scroll position and offset move the underline and the
 * strip's scroll, and the selected page sets the colours. setViewPager must come after the pager
 * has its adapter, since the titles are read from it then. updateTabs reapplies text size, padding
 * and selection to every title, so the setters work before or after setViewPager.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.R;

/**
 * A horizontal, scrollable strip of the pager's page titles: tapping a title shows its page, and
 * the title of the page shown is marked (its colour and a line under it). It follows the pager
 * through a listener it adds, leaving the pager's own OnPageChangeListener to its callers.
 */
public class TabPagerIndicator extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int textSizeSp = 14;
    private int tabPaddingDp = 12;
    /**
     * Page and fraction from the latest onPageScrolled; onDraw places the underline from these.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * The page whose title is coloured as selected, set by onPageSelected.
     */
    private int selectedPosition;

    public TabPagerIndicator(Context context) {
        this(context, null);
    }

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw unless this is cleared, and the underline is drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.font2));
    }

    /** The titles' text size, in sp. */
    public void setTextSize(int sp) {
        textSizeSp = sp;
        updateTabs();
    }

    /** The padding left and right of each title, in dp. */
    public void setTabPaddingLeftRight(int dp) {
        tabPaddingDp = dp;
        updateTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the point the underline has reached sits near the centre of the
                    // strip. A tab at 300 that is 100 wide, half way to the next page, in a
                    // 400-wide strip gives 300 + 50 - 150 = 200.
                    scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth())
                            - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager must already have an adapter here; its count fixes how many titles exist.
        PagerAdapter adapter = pager.getAdapter();
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Starts from the page the pager already shows, before any scroll event arrives.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        // dp is turned into pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingDp,
                getResources().getDisplayMetrics());
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setPadding(padding, 0, padding, 0);
            tab.setSelected(i == selectedPosition);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    i == selectedPosition ? R.color.font2 : R.color.font3));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0f && next != null) {
            // Moves both ends toward the next tab by the offset: a tab at 0–100, a next tab at
            // 100–250 and an offset of 0.4 give an underline from 40 to 160.
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), indicatorPaint);
    }
}

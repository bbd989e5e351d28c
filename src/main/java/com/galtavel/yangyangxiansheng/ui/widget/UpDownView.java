/*
 * A sort bar of six tabs inflated from a layout, where clicking a tab restyles the tabs and
 * reports the choice to one listener. For the first five tabs, onClick calls setDrawable, which
 * tracks the selected index and resets the ascending flag when the selection moves. It then passes
 * each tab to updateTabStyle, which colours the text, picks the arrow icon and flips that flag.
 * The sixth tab bypasses this and only toggles its own expanded flag through setPinTaiDrawable.
 * The order of entries in tabs defines the indices used by hideTab, showTab, the callback and the
 * styling code.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.R;

import java.util.ArrayList;
import java.util.List;

public class UpDownView extends LinearLayout implements View.OnClickListener {

    public TextView comprehensiveTab;
    public TextView priceTab;
    public TextView salesTab;
    public TextView yongjingTab;
    public TextView allTab;
    public TextView taiTab;

    /**
     * Indices 0 to 5 follow the order of the add calls below, and index 5 is always taiTab.
     */
    private List<TextView> tabs;
    /**
     * Starts at 0, which matches the initial setDrawable(comprehensiveTab) call, so that call does
     * not reset priceAscending.
     */
    private int selectedIndex = 0;

    /**
     * Flipped by updateTabStyle every time a non-zero tab is styled as selected, so onClick
     * reports the value after the flip.
     */
    private boolean priceAscending;//价格是否升序排序标志位
    /**
     * Toggled only by setPinTaiDrawable and reported for index 5 in place of priceAscending.
     */
    private boolean taiExpanded;

    private OnTabSelectedListener callback;

    public UpDownView(Context context) {
        this(context, null);
    }

    public UpDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tab_layout, this);
        comprehensiveTab = (TextView) findViewById(R.id.tv_zonghe);
        priceTab = (TextView) findViewById(R.id.tv_jiage);
        salesTab = (TextView) findViewById(R.id.tv_xiaoliang);
        yongjingTab = (TextView) findViewById(R.id.tv_yongjing);
        allTab = (TextView) findViewById(R.id.tv_quan);

        taiTab = (TextView) findViewById(R.id.tv_tai);
        comprehensiveTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        salesTab.setOnClickListener(this);
        yongjingTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        taiTab.setOnClickListener(this);
        tabs = new ArrayList<>();
        tabs.add(comprehensiveTab);
        tabs.add(priceTab);
        tabs.add(salesTab);
        tabs.add(yongjingTab);

        tabs.add(allTab);
        tabs.add(taiTab);

        setDrawable(comprehensiveTab);
    }

    /**
     * Index follows the tabs order; an index outside 0 to 5 throws from List.get.
     */
    public void hideTab(int index) {
        TextView textView = tabs.get(index);
        textView.setVisibility(GONE);
    }

    public void showTab(int index) {
        TextView textView = tabs.get(index);
        textView.setVisibility(VISIBLE);
    }

    /**
     * Only the sixth tab's label can be changed here.
     */
    public void setText(String text) {
        taiTab.setText(text);
    }

    /**
     * setCallback must be called before any tab is clicked, because callback is used without a
     * null check.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_zonghe:
                setDrawable(comprehensiveTab);
                callback.onTabSelected(priceAscending, 0);
                break;

            case R.id.tv_jiage:
                setDrawable(priceTab);
                callback.onTabSelected(priceAscending, 1);
                break;

            case R.id.tv_xiaoliang:
                setDrawable(salesTab);
                callback.onTabSelected(priceAscending, 2);
                break;

            case R.id.tv_yongjing:
                setDrawable(yongjingTab);
                callback.onTabSelected(priceAscending, 3);
                break;

            case R.id.tv_quan:
                setDrawable(allTab);
                callback.onTabSelected(priceAscending, 4);
                break;

            case R.id.tv_tai:
                // The sixth tab does not go through setDrawable, so selectedIndex and the other
                // tabs' styles stay as they were.
                setPinTaiDrawable(taiTab);
                callback.onTabSelected(taiExpanded, 5);
                break;

            default:
                break;
        }
    }

    private void setPinTaiDrawable(TextView tab) {
        if (taiExpanded) {
            taiExpanded = false;
            Drawable drawable = getResources().getDrawable(R.drawable.xiala);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tab.setCompoundDrawables(null, null, drawable, null);
                tab.setCompoundDrawablePadding(2);
            }
        } else {
            taiExpanded = true;
            Drawable drawable = getResources().getDrawable(R.drawable.shangla);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tab.setCompoundDrawables(null, null, drawable, null);
                tab.setCompoundDrawablePadding(2);
            }
        }
    }

    /**
     * Changing tabs resets priceAscending to true, and updateTabStyle then flips it, so the first
     * click on a new tab reports false (xx icon) and a second click on the same tab reports true
     * (ss icon).
     */
    public void setDrawable(TextView tab) {

        // With the sixth tab hidden, all six entries are restyled; otherwise the sixth is kept out
        // of the loop.
        if (taiTab.getVisibility() == View.GONE) {

            int index = indexOfTab(tab, true);

            if(index != selectedIndex){
                priceAscending = true;
                selectedIndex = index;
            }

            for (int i = 0; i < tabs.size(); i++) {
                if (index != i) {
                    updateTabStyle(tabs.get(i), i, false);
                } else {
                    updateTabStyle(tab, i, true);
                }
            }
        } else {
            // The clicked tab gets the xiala icon first, but updateTabStyle replaces it unless the
            // tab is index 0, whose selected style sets no drawable; taiTab's text is turned
            // orange.
            Drawable drawable = getResources().getDrawable(R.drawable.xiala);
            taiTab.setTextColor(Color.parseColor("#FF6600"));
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tab.setCompoundDrawables(null, null, drawable, null);
                tab.setCompoundDrawablePadding(2);
            }
            int index = indexOfTab(tab, true);
            if(index != selectedIndex){
                priceAscending = true;
                selectedIndex = index;
            }
            // Stops before the last entry, so taiTab keeps its own icon and colour while it is
            // visible.
            for (int i = 0; i < tabs.size()-1; i++) {
                if (index != i) {
                    updateTabStyle(tabs.get(i), i, false);
                } else {
                    updateTabStyle(tab, i, true);
                }
            }
        }
    }

    /**
     * When selected, index 0 gets no new drawable, so whatever icon it already had stays. Other
     * selected tabs toggle priceAscending and show xx or ss, or xiala or shangla for index 5.
     * Unselected tabs show drop_down for indices 0 and 5, and sx for the rest.
     */
    private void updateTabStyle(TextView view, int index, boolean selected) {
        Drawable drawable;
        if (selected) {
            if (index != 0) {//综合排序没有改变箭头的处理
                if (priceAscending) {
                    priceAscending = false;
                    if(index == 5){
                        drawable = getResources().getDrawable(R.drawable.xiala);
                    }else{
                        drawable = getResources().getDrawable(R.drawable.xx);
                    }

                } else {
                    priceAscending = true;
                    if(index == 5){
                        drawable = getResources().getDrawable(R.drawable.shangla);
                    }else{
                        drawable = getResources().getDrawable(R.drawable.ss);
                    }
                }
            }else {
                drawable = null;
            }
            view.setTextColor(Color.parseColor("#FF6600"));
        } else {
            if (index != 0) {
                if(index == 5){
                    drawable = getResources().getDrawable(R.drawable.drop_down);
                }else{
                    drawable = getResources().getDrawable(R.drawable.sx);
                }

            } else {
                drawable = getResources().getDrawable(R.drawable.drop_down);
            }
            view.setTextColor(Color.parseColor("#1A1A1A"));
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setCompoundDrawablePadding(2);
        }
    }

    /**
     * Returns the first position whose entry equals tab, and returns 0 when tab is not in the list
     * or the flag is false, which makes an unknown tab act like the first one.
     */
    private int indexOfTab(TextView tab, boolean shouldIndexOfTab) {
        int result = 0;
        if (shouldIndexOfTab) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tab.equals(tabs.get(i))) {
                    result = i;
                    return result;
                }
            }
        }
        return result;
    }

    public void setCallback(OnTabSelectedListener callback) {
        this.callback = callback;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(boolean result, int index);
    }
}

package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the commission tab's order pages (fragment_yongjing).
 */
public class CustomViewPager extends ViewPager {

    /**
     * Adds nothing to ViewPager; the attrs constructor lets XML inflate it.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

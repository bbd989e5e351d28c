/*
 * Connects JDPingTaiActivity to its layout. bind finds each view id in source and casts it into
 * the matching field. Clicks on the back view and on tv_sousu go to target.onClick, which tells
 * them apart by id. unbind sets the same five fields back to null, while the listeners remain on
 * the views.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.widget.TabPagerIndicator;

public class JDPingTaiActivity$$ViewBinder<T extends JDPingTaiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The quoted text names both the field and the click method, so a missing view reports
        // both in its error message.
        view = finder.findRequiredView(source, R.id.tv_sousu, "field 'tv_sousu' and method 'onClick'");
        target.tv_sousu = finder.castView(view, R.id.tv_sousu, "field 'tv_sousu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The indicator is cast to TabPagerIndicator and the pager to ViewPager; if the layout
        // holds a view of another type, castView fails with the quoted field name.
        view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'mPagerIndicator'");
        target.mPagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'mPagerIndicator'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.tv_sousu = null;
        target.mPagerIndicator = null;
        target.mViewPager = null;
    }
}

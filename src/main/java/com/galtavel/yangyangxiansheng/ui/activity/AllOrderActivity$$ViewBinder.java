/*
 * Binds the four AllOrderActivity views by resource id into its fields. It attaches a debouncing
 * click listener to iv_back that forwards to target.onClick, and unbind nulls the same four
 * fields.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class AllOrderActivity$$ViewBinder<T extends AllOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pagerIndicator is cast to the TabLayout field type, so a layout view of any other type makes
    // castView fail.
    target.mPagerIndicator = finder.castView(finder.findRequiredView(source, R.id.pagerIndicator, "field 'mPagerIndicator'"), R.id.pagerIndicator, "field 'mPagerIndicator'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
  }

  /**
   * Kept in step with bind: each field assigned there is cleared here.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.mPagerIndicator = null;
    target.mViewPager = null;
    target.tvName = null;
  }
}

/*
 * Binds TaoBaoPingTaiActivity's title, back button, search entry, tab indicator and pager to the
 * views found in source through ButterKnife. The back and search views forward clicks to
 * target.onClick, which chooses its action by view id. unbind nulls the five fields again.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class TaoBaoPingTaiActivity$$ViewBinder<T extends com.galtavel.yangyangxiansheng.ui.activity.TaoBaoPingTaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name tv_sousu is quoted as declared. The description appears only in the failure
    // raised when this id is missing.
    view = finder.findRequiredView(source, R.id.tv_sousu, "field 'tv_sousu' and method 'onClick'");
    target.tv_sousu = finder.castView(view, R.id.tv_sousu, "field 'tv_sousu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, in the same order.
    target.tvTitle = null;
    target.ivBack = null;
    target.tv_sousu = null;
    target.mPagerIndicator = null;
    target.mViewPager = null;
  }
}

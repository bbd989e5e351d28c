/*
 * Connects YongJingFragment's view fields to the views of an inflated layout and sends clicks on
 * several of those views to the fragment's single onClick method. bind looks up each view by id in
 * the given source through the Finder, casts it to the field's type and stores it on the target.
 * Where the view also handles clicks, bind attaches a debouncing listener that calls onClick.
 * unbind later clears the same fields. bind must run once the layout is inflated, and unbind once
 * those views are discarded, so that the fragment stops holding them.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.widget.CustomViewPager;

/**
 * Bounded by YongJingFragment, whose bound fields are package-private; this works because the
 * binder is in the same package, so it can assign them directly.
 */
public class YongJingFragment$$ViewBinder<T extends YongJingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is required, so a layout missing any of
    // these ids makes bind fail with the quoted description instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    // castView casts to the field's declared type, here TextView, and reports the same description
    // if the view has another type.
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'onClick'");
    target.tvTixian = finder.castView(view, R.id.tv_tixian, "field 'tvTixian'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap runs onClick once. Every listener here forwards to the same onClick,
    // which chooses its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yongjing, "field 'llYongjing'");
    target.llYongjing = finder.castView(view, R.id.ll_yongjing, "field 'llYongjing'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.rlData = finder.castView(view, R.id.rl_data, "field 'rlData'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // view_line is stored as a plain View, so no cast is needed.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.ll_title2, "field 'llTitle2'");
    target.llTitle2 = finder.castView(view, R.id.ll_title2, "field 'llTitle2'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    view = finder.findRequiredView(source, R.id.tv_settled, "field 'tvSettled' and method 'onClick'");
    target.tvSettled = finder.castView(view, R.id.tv_settled, "field 'tvSettled'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_settling gets a field but no click listener, unlike tv_settled just above it.
    view = finder.findRequiredView(source, R.id.tv_settling, "field 'tvSettling'");
    target.tvSettling = finder.castView(view, R.id.tv_settling, "field 'tvSettling'");
    view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onClick'");
    target.tvToday = finder.castView(view, R.id.tv_today, "field 'tvToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yestoday, "field 'tvYestoday' and method 'onClick'");
    target.tvYestoday = finder.castView(view, R.id.tv_yestoday, "field 'tvYestoday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_seven, "field 'tvSeven' and method 'onClick'");
    target.tvSeven = finder.castView(view, R.id.tv_seven, "field 'tvSeven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thirty, "field 'tvThirty' and method 'onClick'");
    target.tvThirty = finder.castView(view, R.id.tv_thirty, "field 'tvThirty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onClick'");
    target.tvAllOrder = finder.castView(view, R.id.tv_all_order, "field 'tvAllOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // pagerIndicator and viewpager are cast to TabLayout and CustomViewPager, the pair that
    // setupViewPager wires together.
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.pagerIndicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_last_month, "field 'tvLastMonth'");
    target.tvLastMonth = finder.castView(view, R.id.tv_last_month, "field 'tvLastMonth'");
    view = finder.findRequiredView(source, R.id.tv_moneth, "field 'tvMoneth'");
    target.tvMoneth = finder.castView(view, R.id.tv_moneth, "field 'tvMoneth'");
    view = finder.findRequiredView(source, R.id.tv_shouru, "field 'tvShouru'");
    target.tvShouru = finder.castView(view, R.id.tv_shouru, "field 'tvShouru'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    // iv_help only gets a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv1 = null;
    target.tvCount = null;
    target.tvTixian = null;
    target.tvRecord = null;
    target.llYongjing = null;
    target.llTitle = null;
    target.llDate = null;
    target.rlData = null;
    target.viewLine = null;
    target.llTitle2 = null;
    target.rlOrder = null;
    target.tvSettled = null;
    target.tvSettling = null;
    target.tvToday = null;
    target.tvYestoday = null;
    target.tvSeven = null;
    target.tvThirty = null;
    target.tvAllOrder = null;
    target.mPagerIndicator = null;
    target.mViewPager = null;
    target.tvLastMonth = null;
    target.tvMoneth = null;
    target.tvShouru = null;
    target.tvOrderCount = null;
  }
}

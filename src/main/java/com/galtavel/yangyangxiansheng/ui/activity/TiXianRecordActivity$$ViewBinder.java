/*
 * Connects the withdrawal-record screen's layout to its activity. bind looks up the back button,
 * the list and the swipe-refresh container by id and stores them on the target, and it routes
 * back-button clicks to the target's onClick through a debouncing listener. unbind clears the
 * three fields.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class TiXianRecordActivity$$ViewBinder<T extends TiXianRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the refresh container get no listeners here; the activity attaches its own in
    // initViews.
    view = finder.findRequiredView(source, R.id.rcl_article, "field 'rclArticle'");
    target.rclArticle = finder.castView(view, R.id.rcl_article, "field 'rclArticle'");
    view = finder.findRequiredView(source, R.id.swp, "field 'swp'");
    target.swp = finder.castView(view, R.id.swp, "field 'swp'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.rclArticle = null;
    target.swp = null;
  }
}

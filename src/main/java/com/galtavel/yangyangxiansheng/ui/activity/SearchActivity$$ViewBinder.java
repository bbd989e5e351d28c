/*
 * Binds the search screen's views to the matching SearchActivity fields by resource id, and routes
 * clicks on the back, search and delete views to the activity's onClick through a debouncing
 * listener. bind must run before the activity touches any of these fields. unbind clears the same
 * eleven fields again.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.widget.FlowLayout;
import com.galtavel.yangyangxiansheng.ui.widget.UpDownView;
import com.galtavel.yangyangxiansheng.ui.widget.XEditText;

public class SearchActivity$$ViewBinder<T extends com.galtavel.yangyangxiansheng.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view variable. findRequiredView fails with the quoted description
   * when an id is absent from source, so every id listed here must exist in the inflated layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'rlHistory'");
    target.rlHistory = finder.castView(view, R.id.rl_history, "field 'rlHistory'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a rapid double tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the field is set for the edit text; its keyboard search action and clear-icon handling
    // are attached later by the activity itself.
    view = finder.findRequiredView(source, R.id.tv_sousu1, "field 'tvSousu1'");
    target.tvSousu1 = finder.castView(view, R.id.tv_sousu1, "field 'tvSousu1'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.upDownView, "field 'upDownView'");
    target.upDownView = finder.castView(view, R.id.upDownView, "field 'upDownView'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.contentRecyclerView, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, R.id.contentRecyclerView, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
  }

  /**
   * Nulls each field set in bind but leaves the click listeners attached to the views; after this
   * the activity must not read any of these fields.
   */
  @Override
  public void unbind(T target) {
    target.tvHistory = null;
    target.rlHistory = null;
    target.ivBack = null;
    target.tvSousu1 = null;
    target.tvSearch = null;
    target.llEmpty = null;
    target.ivDelete = null;
    target.upDownView = null;
    target.rlContent = null;
    target.contentRecyclerView = null;
    target.flowLayout = null;
  }
}

/*
 * Copies the activity's banner and close-button views out of its inflated layout into the
 * activity's fields, and makes a click on the close button call onViewClicked. The debouncing
 * listener drops a click that arrives while an earlier one is still being handled. unbind clears
 * both view fields.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class LunBoGuanGaoActivity$$ViewBinder<T extends LunBoGuanGaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'mContentBanner'");
    target.mContentBanner = finder.castView(view, R.id.banner_guide_content, "field 'mContentBanner'");
    view = finder.findRequiredView(source, R.id.iv_quxiao, "field 'ivQuxiao' and method 'onViewClicked'");
    target.ivQuxiao = finder.castView(view, R.id.iv_quxiao, "field 'ivQuxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared so the activity no longer holds the views after unbinding.
    target.mContentBanner = null;
    target.ivQuxiao = null;
  }
}

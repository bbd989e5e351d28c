/*
 * Attaches GuanYuActivity's view fields to the views in its layout and sends clicks on six of them
 * to onViewClicked. bind looks up each view by id through the Finder, casts it to the field's type
 * and assigns it. The back arrow, the four rows and the email text each get a click listener that
 * forwards to the activity, while tvTitle, tvVersion and rlUpdate are bound without one. unbind
 * nulls all nine fields.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class GuanYuActivity$$ViewBinder<T extends GuanYuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these ids makes bind throw with the
    // quoted description.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a second tap that comes too soon, so onViewClicked runs once
    // per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rl_xinshou, "field 'rlXinshou' and method 'onViewClicked'");
    target.rlXinshou = (RelativeLayout) finder.castView(view, R.id.rl_xinshou, "field 'rlXinshou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_zhucexieyi, "field 'rlZhucexieyi' and method 'onViewClicked'");
    target.rlZhucexieyi = (RelativeLayout) finder.castView(view, R.id.rl_zhucexieyi, "field 'rlZhucexieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_gzgh, "field 'rlGzgh' and method 'onViewClicked'");
    target.rlGzgh = (RelativeLayout) finder.castView(view, R.id.rl_gzgh, "field 'rlGzgh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_zxkf, "field 'rlZxkf' and method 'onViewClicked'");
    target.rlZxkf = (RelativeLayout) finder.castView(view, R.id.rl_zxkf, "field 'rlZxkf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The email text is clickable; the activity copies whatever it shows to the clipboard.
    view = (View) finder.findRequiredView(source, R.id.tv_youxiang, "field 'tvYouxiang' and method 'onViewClicked'");
    target.tvYouxiang = (TextView) finder.castView(view, R.id.tv_youxiang, "field 'tvYouxiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    // rlUpdate gets no click listener here, so taps on it never reach onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate'");
    target.rlUpdate = (RelativeLayout) finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
  }

  /**
   * Once this runs, the activity must not touch these fields, since each one is null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.rlXinshou = null;
    target.rlZhucexieyi = null;
    target.rlGzgh = null;
    target.rlZxkf = null;
    target.tvYouxiang = null;
    target.tvVersion = null;
    target.rlUpdate = null;
  }
}

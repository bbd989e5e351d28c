/*
 * Binds the five views of a recommended goods row to the holder's fields. Each view is found by
 * resource id, which fails with the quoted description when it is missing, and is cast to the
 * field's type; unbind nulls the same five fields.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class JdPinGouXqAdapter$TJViewHolder$$ViewBinder<T extends JdPinGouXqAdapter.TJViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tu, "field 'ivTu'");
    target.ivTu = finder.<ImageView>castView(view, R.id.iv_tu, "field 'ivTu'");
    view = finder.findRequiredView(source, R.id.tv_spjj, "field 'tvSpjj'");
    target.tvSpjj = finder.<TextView>castView(view, R.id.tv_spjj, "field 'tvSpjj'");
    view = finder.findRequiredView(source, R.id.tv_qhj, "field 'tvQhj'");
    target.tvQhj = finder.<TextView>castView(view, R.id.tv_qhj, "field 'tvQhj'");
    view = finder.findRequiredView(source, R.id.tv_qqj, "field 'tvQqj'");
    target.tvQqj = finder.<TextView>castView(view, R.id.tv_qqj, "field 'tvQqj'");
    // rl_sp is the view that TJViewHolder gives its click listener, so the row layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.rl_sp, "field 'rlsp'");
    target.rlsp = finder.<RelativeLayout>castView(view, R.id.rl_sp, "field 'rlsp'");
  }

  /**
   * Mirrors bind field for field.
   */
  @Override public void unbind(T target) {
    target.ivTu = null;
    target.tvSpjj = null;
    target.tvQhj = null;
    target.tvQqj = null;
    target.rlsp = null;
  }
}

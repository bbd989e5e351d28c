/*
 * Fills and clears the view fields of a PDDNeiRongAdapter.ContentViewHolder, including the
 * RelativeLayout RlXq that the holder listens on; ButterKnife.bind in the holder's constructor
 * runs bind.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class PDDNeiRongAdapter$ContentViewHolder$$ViewBinder<T extends PDDNeiRongAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the eight ids is looked up under source and cast into its field. The inflated layout
   * must therefore also hold rl_xq, or findRequiredView throws naming 'RlXq', and a view of the
   * wrong type makes castView fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tu, "field 'ivTu'");
    target.ivTu = finder.castView(view, R.id.iv_tu, "field 'ivTu'");
    view = finder.findRequiredView(source, R.id.tv_spjj, "field 'tvSpjj'");
    target.tvSpjj = finder.castView(view, R.id.tv_spjj, "field 'tvSpjj'");
    view = finder.findRequiredView(source, R.id.tv_qhj, "field 'tvQhj'");
    target.tvQhj = finder.castView(view, R.id.tv_qhj, "field 'tvQhj'");
    view = finder.findRequiredView(source, R.id.tv_qqj, "field 'tvQqj'");
    target.tvQqj = finder.castView(view, R.id.tv_qqj, "field 'tvQqj'");
    view = finder.findRequiredView(source, R.id.tv_xl, "field 'tvXl'");
    target.tvXl = finder.castView(view, R.id.tv_xl, "field 'tvXl'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.tv_quan, "field 'tvQuan'");
    target.tvQuan = finder.castView(view, R.id.tv_quan, "field 'tvQuan'");
    view = finder.findRequiredView(source, R.id.rl_xq, "field 'RlXq'");
    target.RlXq = finder.castView(view, R.id.rl_xq, "field 'RlXq'");
  }

  /**
   * Nulls every field that bind set, dropping the holder's references to its views.
   */
  @Override public void unbind(T target) {
    target.ivTu = null;
    target.tvSpjj = null;
    target.tvQhj = null;
    target.tvQqj = null;
    target.tvXl = null;
    target.tvShare = null;
    target.tvQuan = null;
    target.RlXq = null;
  }
}

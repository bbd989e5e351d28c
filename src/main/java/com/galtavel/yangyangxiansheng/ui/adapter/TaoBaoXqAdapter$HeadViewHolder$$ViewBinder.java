/*
 * Copies eight views of a head row layout into the fields of a TaoBaoXqAdapter.HeadViewHolder, and
 * unbind clears them again. bind runs inside the holder's constructor through ButterKnife.bind, so
 * every field is set before that constructor attaches the banner delegate and the coupon click
 * listener; unbind sets all eight fields back to null.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galtavel.yangyangxiansheng.R;

public class TaoBaoXqAdapter$HeadViewHolder$$ViewBinder<T extends TaoBaoXqAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a view by id inside the row, failing with the quoted field name if the layout
   * lacks it, then casts it to the field's declared type, so a layout whose id names a view of
   * another type fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'mContentBanner'");
    target.mContentBanner = finder.castView(view, R.id.banner_guide_content, "field 'mContentBanner'");
    view = finder.findRequiredView(source, R.id.tv_spjj, "field 'tvSpjj'");
    target.tvSpjj = finder.castView(view, R.id.tv_spjj, "field 'tvSpjj'");
    view = finder.findRequiredView(source, R.id.tv_qhj, "field 'tvQhj'");
    target.tvQhj = finder.castView(view, R.id.tv_qhj, "field 'tvQhj'");
    view = finder.findRequiredView(source, R.id.tv_qqj, "field 'tvQqj'");
    target.tvQqj = finder.castView(view, R.id.tv_qqj, "field 'tvQqj'");
    view = finder.findRequiredView(source, R.id.tv_xl, "field 'tvXl'");
    target.tvXl = finder.castView(view, R.id.tv_xl, "field 'tvXl'");
    view = finder.findRequiredView(source, R.id.rl_quan, "field 'rlquan'");
    target.rlquan = finder.castView(view, R.id.rl_quan, "field 'rlquan'");
    view = finder.findRequiredView(source, R.id.tv_quan, "field 'tvQuan'");
    target.tvQuan = finder.castView(view, R.id.tv_quan, "field 'tvQuan'");
    view = finder.findRequiredView(source, R.id.tv_spxq, "field 'tvSpxq'");
    target.tvSpxq = finder.castView(view, R.id.tv_spxq, "field 'tvSpxq'");
  }

  @Override public void unbind(T target) {
    target.mContentBanner = null;
    target.tvSpjj = null;
    target.tvQhj = null;
    target.tvQqj = null;
    target.tvXl = null;
    target.rlquan = null;
    target.tvQuan = null;
    target.tvSpxq = null;
  }
}

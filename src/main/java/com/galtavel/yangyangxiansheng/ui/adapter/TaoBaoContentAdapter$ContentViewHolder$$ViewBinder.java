/*
 * Fills the eight view fields of a TaoBaoContentAdapter.ContentViewHolder from the row views under
 * source, and clears them in unbind. The holder's constructor calls ButterKnife.bind before it
 * attaches listeners to rlxq and tvShare, so both are set by then.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class TaoBaoContentAdapter$ContentViewHolder$$ViewBinder<T extends TaoBaoContentAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field description if
   * the layout lacks that id. The view is then cast to the field's type. All eight ids must
   * therefore exist in item_shangping, the same layout SyContentAdapter inflates.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_xq, "field 'rlxq'");
    target.rlxq = finder.castView(view, R.id.rl_xq, "field 'rlxq'");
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
  }

  /**
   * Resets all eight fields to null, so the holder releases its views. The holder must not be used
   * for display after this.
   */
  public void unbind(T target) {
    target.rlxq = null;
    target.ivTu = null;
    target.tvSpjj = null;
    target.tvQhj = null;
    target.tvQqj = null;
    target.tvXl = null;
    target.tvShare = null;
    target.tvQuan = null;
  }
}

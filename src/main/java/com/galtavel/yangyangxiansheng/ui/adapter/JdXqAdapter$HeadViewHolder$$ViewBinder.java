/*
 * Connects each view field of the adapter's head-row holder to the view with the matching id
 * inside the holder's item view, and clears those fields again in unbind. bind looks up each id
 * with a required lookup, where the string names the field in the failure message, then casts the
 * view to the field's type. unbind sets the same eight fields back to null.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galtavel.yangyangxiansheng.R;

public class JdXqAdapter$HeadViewHolder$$ViewBinder<T extends com.galtavel.yangyangxiansheng.ui.adapter.JdXqAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so binding fails if the item layout has no view with this id;
    // tv_spjj, tv_qhj and tv_qqj are also bound by the recommended-goods binder, each within its
    // own item view.
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'mContentBanner'");
    target.mContentBanner = finder.<BGABanner>castView(view, R.id.banner_guide_content, "field 'mContentBanner'");
    view = finder.findRequiredView(source, R.id.tv_spjj, "field 'tvSpjj'");
    target.tvSpjj = finder.<TextView>castView(view, R.id.tv_spjj, "field 'tvSpjj'");
    view = finder.findRequiredView(source, R.id.tv_qhj, "field 'tvQhj'");
    target.tvQhj = finder.<TextView>castView(view, R.id.tv_qhj, "field 'tvQhj'");
    view = finder.findRequiredView(source, R.id.tv_qqj, "field 'tvQqj'");
    target.tvQqj = finder.<TextView>castView(view, R.id.tv_qqj, "field 'tvQqj'");
    view = finder.findRequiredView(source, R.id.tv_xl, "field 'tvXl'");
    target.tvXl = finder.<TextView>castView(view, R.id.tv_xl, "field 'tvXl'");
    view = finder.findRequiredView(source, R.id.rl_quan, "field 'rlquan'");
    target.rlquan = finder.<RelativeLayout>castView(view, R.id.rl_quan, "field 'rlquan'");
    view = finder.findRequiredView(source, R.id.tv_quan, "field 'tvQuan'");
    target.tvQuan = finder.<TextView>castView(view, R.id.tv_quan, "field 'tvQuan'");
    view = finder.findRequiredView(source, R.id.tv_spxq, "field 'tvSpxq'");
    target.tvSpxq = finder.<TextView>castView(view, R.id.tv_spxq, "field 'tvSpxq'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the holder drop its view references; a field read after unbind is
    // null.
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

/*
 * Binds TjHeadViewHolder's linetjhead text view to R.id.line_tj_head when ButterKnife.bind runs in
 * the holder constructor, failing if that id is absent, and clears it on unbind.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class VipXqAdapter$TjHeadViewHolder$$ViewBinder<T extends VipXqAdapter.TjHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_tj_head, "field 'linetjhead'");
    target.linetjhead = finder.castView(view, R.id.line_tj_head, "field 'linetjhead'");
  }

  @Override public void unbind(T target) {
    target.linetjhead = null;
  }
}

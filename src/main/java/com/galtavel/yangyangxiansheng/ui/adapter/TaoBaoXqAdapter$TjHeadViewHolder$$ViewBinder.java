/*
 * Binds the one text view of the recommendation header row to TjHeadViewHolder.linetjhead and
 * nulls it on unbind; onBindViewHolder later shows or hides that view depending on whether any
 * recommended goods exist.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class TaoBaoXqAdapter$TjHeadViewHolder$$ViewBinder<T extends TaoBaoXqAdapter.TjHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_tj_head, "field 'linetjhead'");
    target.linetjhead = finder.castView(view, R.id.line_tj_head, "field 'linetjhead'");
  }

  @Override public void unbind(T target) {
    target.linetjhead = null;
  }
}

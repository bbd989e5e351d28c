/*
 * Binds the recommendation header holder's one TextView, found by id line_tj_head, and clears it
 * in unbind; the adapter shows or hides this view depending on whether any recommended goods
 * exist.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class JdXqAdapter$TjHeadViewHolder$$ViewBinder<T extends com.galtavel.yangyangxiansheng.ui.adapter.JdXqAdapter.TjHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_tj_head, "field 'linetjhead'");
    target.linetjhead = finder.<TextView>castView(view, R.id.line_tj_head, "field 'linetjhead'");
  }

  @Override
  public void unbind(T target) {
    target.linetjhead = null;
  }
}

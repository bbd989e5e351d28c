/*
 * Binds the recommendation header's TextView to linetjhead, failing when that id is missing from
 * the row, and sets it back to null in unbind; the adapter only toggles its visibility.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class JdPinGouXqAdapter$TjHeadViewHolder$$ViewBinder<T extends JdPinGouXqAdapter.TjHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_tj_head, "field 'linetjhead'");
    target.linetjhead = finder.<TextView>castView(view, R.id.line_tj_head, "field 'linetjhead'");
  }

  @Override public void unbind(T target) {
    target.linetjhead = null;
  }
}

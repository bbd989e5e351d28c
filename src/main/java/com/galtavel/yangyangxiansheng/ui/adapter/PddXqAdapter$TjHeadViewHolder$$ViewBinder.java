/*
 * Binds the recommendation title TextView of a PddXqAdapter.TjHeadViewHolder by R.id.line_tj_head
 * and sets the field back to null on unbind.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class PddXqAdapter$TjHeadViewHolder$$ViewBinder<T extends PddXqAdapter.TjHeadViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.line_tj_head, "field 'linetjhead'");

        target.linetjhead = finder.castView(view, R.id.line_tj_head, "field 'linetjhead'");
    }

    @Override
    public void unbind(T target) {

        target.linetjhead = null;
    }

}

/*
 * Binds the theme list screen's recycler view, swipe-refresh layout, title, back button, and
 * empty-state text and container to the activity's fields, and sends back button clicks to its
 * onViewClicked. The click call passes no view, since that handler takes no parameter.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class ZhutijieActivity$$ViewBinder<T extends ZhutijieActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with its description if the id is missing, so all six
        // views are required in the layout.
        view = finder.findRequiredView(source, R.id.mrecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mrecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.mSwipeLayout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.mSwipeLayout, "field 'mSwipeLayout'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // Debounced, so a double tap on back calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTishi'");
        target.tvTishi = finder.castView(view, R.id.tv_tishi, "field 'tvTishi'");
        view = finder.findRequiredView(source, R.id.line_tishi, "field 'lineTishi'");
        target.lineTishi = finder.castView(view, R.id.line_tishi, "field 'lineTishi'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the back button keeps its listener.
        target.mRecyclerView = null;
        target.mSwipeLayout = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvTishi = null;
        target.lineTishi = null;
    }
}

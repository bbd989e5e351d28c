/*
 * Connects GuanZhuGzhActivity to its layout. bind looks up each view id in source and casts it
 * into the matching field of target. For the back view, tvBaocun and tvDkwx it also attaches a
 * listener that passes the click to target.onViewClicked, where the view id picks the action.
 * unbind clears the five fields again, so it pairs with a bind call on the same target.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class GuanZhuGzhActivity$$ViewBinder<T extends GuanZhuGzhActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is missing from the
        // layout, and the quoted text names the field in that error message.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener ignores a click that comes right after one it has just passed
        // on, so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_baocun, "field 'tvBaocun' and method 'onViewClicked'");
        target.tvBaocun = finder.castView(view, R.id.tv_baocun, "field 'tvBaocun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_dkwx, "field 'tvDkwx' and method 'onViewClicked'");
        target.tvDkwx = finder.castView(view, R.id.tv_dkwx, "field 'tvDkwx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_gzhtp, "field 'ivGzhtp'");
        target.ivGzhtp = finder.castView(view, R.id.iv_gzhtp, "field 'ivGzhtp'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.tvTitle = null;
        target.ivBack = null;
        target.tvBaocun = null;
        target.tvDkwx = null;
        target.ivGzhtp = null;
    }
}

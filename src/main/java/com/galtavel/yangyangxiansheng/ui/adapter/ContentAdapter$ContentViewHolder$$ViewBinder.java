/*
 * Fills the seven view fields of ContentAdapter.ContentViewHolder from a row and clears them
 * again. Unlike the collect holder's binder, it never looks up cbx, although both holders inflate
 * the same layout.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class ContentAdapter$ContentViewHolder$$ViewBinder<T extends ContentAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name when an id is absent, and castView
        // fails when the view does not match the field's type.
        View view;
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

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the holder outlive its views without keeping them reachable.
        target.ivTu = null;
        target.tvSpjj = null;
        target.tvQhj = null;
        target.tvQqj = null;
        target.tvXl = null;
        target.tvShare = null;
        target.tvQuan = null;
    }
}

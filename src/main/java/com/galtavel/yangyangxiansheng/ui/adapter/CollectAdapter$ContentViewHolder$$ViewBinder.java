/*
 * Fills the eight view fields of CollectAdapter.ContentViewHolder from an inflated row, then
 * clears them again. bind looks up each id in source and casts the view to the field's declared
 * type. unbind sets every field to null, so the holder no longer references the row's views.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class CollectAdapter$ContentViewHolder$$ViewBinder<T extends CollectAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup uses findRequiredView, so a layout missing any of these ids fails in bind,
        // with the quoted field name in the message, instead of leaving a field null. castView
        // then fails if the view is not of the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.cbx, "field 'cbx'");
        target.cbx = finder.castView(view, R.id.cbx, "field 'cbx'");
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
        // After unbind, the holder needs a new bind before any of these fields can be used again.
        target.cbx = null;
        target.ivTu = null;
        target.tvSpjj = null;
        target.tvQhj = null;
        target.tvQqj = null;
        target.tvXl = null;
        target.tvShare = null;
        target.tvQuan = null;
    }
}

/*
 * Finds each view of the product header layout inside the source by resource id and stores it,
 * cast to the field's declared type, in the matching field of a PddXqAdapter.HeadViewHolder.
 * unbind then sets the same fields back to null. bind has to run before the holder touches any of
 * these fields. The holder calls it from its constructor before it sets the banner delegate and
 * the coupon row click listener. Each lookup is required, so a layout without one of these ids
 * makes bind fail.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galtavel.yangyangxiansheng.R;

public class PddXqAdapter$HeadViewHolder$$ViewBinder<T extends PddXqAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The ids here match the @Bind annotations on the fields in PddXqAdapter.HeadViewHolder,
        // so renaming an id means changing both places.
        view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'mContentBanner'");

        target.mContentBanner = finder.castView(view, R.id.banner_guide_content, "field 'mContentBanner'");

        // TJViewHolder's binder looks up tv_spjj, tv_qhj and tv_qqj as well, but each lookup is
        // limited to its own source view, so the two layouts can share these ids.
        view = finder.findRequiredView(source, R.id.tv_spjj, "field 'tvSpjj'");

        target.tvSpjj = finder.castView(view, R.id.tv_spjj, "field 'tvSpjj'");

        view = finder.findRequiredView(source, R.id.tv_qhj, "field 'tvQhj'");

        target.tvQhj = finder.castView(view, R.id.tv_qhj, "field 'tvQhj'");

        view = finder.findRequiredView(source, R.id.tv_qqj, "field 'tvQqj'");

        target.tvQqj = finder.castView(view, R.id.tv_qqj, "field 'tvQqj'");

        view = finder.findRequiredView(source, R.id.tv_xl, "field 'tvXl'");

        target.tvXl = finder.castView(view, R.id.tv_xl, "field 'tvXl'");

        view = finder.findRequiredView(source, R.id.rl_quan, "field 'rlquan'");

        target.rlquan = finder.castView(view, R.id.rl_quan, "field 'rlquan'");

        view = finder.findRequiredView(source, R.id.tv_quan, "field 'tvQuan'");

        target.tvQuan = finder.castView(view, R.id.tv_quan, "field 'tvQuan'");

        view = finder.findRequiredView(source, R.id.tv_spxq, "field 'tvSpxq'");

        target.tvSpxq = finder.castView(view, R.id.tv_spxq, "field 'tvSpxq'");
    }

    @Override
    public void unbind(T target) {

        // Drops every reference set in bind, so the holder no longer points at views from the
        // inflated layout.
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

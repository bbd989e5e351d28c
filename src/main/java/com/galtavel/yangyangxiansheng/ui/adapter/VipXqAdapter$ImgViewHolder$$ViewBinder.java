/*
 * Binds ImgViewHolder's one ivImg field to the R.id.iv_img view when ButterKnife.bind runs in the
 * holder constructor, failing if the layout has no such view; unbind nulls the field.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class VipXqAdapter$ImgViewHolder$$ViewBinder<T extends VipXqAdapter.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
  }
}

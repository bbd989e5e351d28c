/*
 * Fills and clears the single image field of a TaoBaoXqAdapter.ImgViewHolder; bind runs from the
 * holder's constructor before ivImg gets its click listener, and unbind nulls it so the holder
 * stops referencing the view.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class TaoBaoXqAdapter$ImgViewHolder$$ViewBinder<T extends TaoBaoXqAdapter.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
  }
}

/*
 * Binds the image holder's single ImageView field to the view with id iv_img in its item view and
 * sets it back to null in unbind; the lookup is required, so a layout without that id makes
 * binding fail.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class JdXqAdapter$ImgViewHolder$$ViewBinder<T extends com.galtavel.yangyangxiansheng.ui.adapter.JdXqAdapter.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.<ImageView>castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
  }
}

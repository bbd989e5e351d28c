/*
 * Binds the single ImageView of an image row to ivImg, failing when that id is absent from the
 * row, and sets it back to null in unbind.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;

public class JdPinGouXqAdapter$ImgViewHolder$$ViewBinder<T extends JdPinGouXqAdapter.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ImgViewHolder attaches its click listener to ivImg right after this runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.<ImageView>castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
  }
}

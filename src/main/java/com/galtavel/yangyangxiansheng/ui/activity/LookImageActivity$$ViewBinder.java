/*
 * Binds LookImageActivity's three views from its layout by id and clears them again in unbind;
 * none of them gets a click listener here.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtavel.yangyangxiansheng.R;
import com.shizhefei.view.largeimage.LargeImageView;

import uk.co.senab.photoview.PhotoView;

public class LookImageActivity$$ViewBinder<T extends LookImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The networkDemo_photoView id is stored in largeImageView, and findRequiredView stops binding
    // with an error naming that field if the id is absent.
    view = finder.findRequiredView(source, R.id.networkDemo_photoView, "field 'largeImageView'");
    target.largeImageView = finder.castView(view, R.id.networkDemo_photoView, "field 'largeImageView'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_xiazai, "field 'tvXiazai'");
    target.tvXiazai = finder.castView(view, R.id.tv_xiazai, "field 'tvXiazai'");
  }

  @Override
  public void unbind(T target) {
    target.largeImageView = null;
    target.ivPhoto = null;
    target.tvXiazai = null;
  }
}

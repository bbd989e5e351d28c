/*
 * Binds the views of the AliPayActivity layout into the activity's fields and wires three of them
 * to its onClick. bind looks up each view by resource id through the Finder and casts it to the
 * field's type. For iv_back, tv_band and tv_save it also attaches a debouncing listener that
 * forwards to target.onClick. unbind nulls the same eleven fields, so the activity keeps no view
 * references afterwards.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class AliPayActivity$$ViewBinder<T extends AliPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the string names the field and method for that failure's message. The found view is kept in
    // view so the same instance gets both the cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has already handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, because no listener
    // needs the raw view.
    target.ivStatus = finder.castView(finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'"), R.id.iv_status, "field 'ivStatus'");
    target.tvAccount = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'"), R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_band, "field 'tvBand' and method 'onClick'");
    target.tvBand = finder.castView(view, R.id.tv_band, "field 'tvBand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContainer = finder.castView(finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'"), R.id.rl_container, "field 'rlContainer'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.rlName = finder.castView(finder.findRequiredView(source, R.id.rl_name, "field 'rlName'"), R.id.rl_name, "field 'rlName'");
    target.etAccount = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
    target.rlAccount = finder.castView(finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount'"), R.id.rl_account, "field 'rlAccount'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContainer2 = finder.castView(finder.findRequiredView(source, R.id.rl_container2, "field 'rlContainer2'"), R.id.rl_container2, "field 'rlContainer2'");
  }

  /**
   * Must mirror bind: every field assigned there is nulled here, so a newly bound field needs a
   * matching line.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.ivStatus = null;
    target.tvAccount = null;
    target.tvBand = null;
    target.rlContainer = null;
    target.etName = null;
    target.rlName = null;
    target.etAccount = null;
    target.rlAccount = null;
    target.tvSave = null;
    target.rlContainer2 = null;
  }
}

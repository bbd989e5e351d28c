/*
 * Wires the password-change screen's views into a PwdModifyActivity. bind finds each view by
 * resource id in the given source and stores it in the target's matching field. It routes clicks
 * on the back icon, the three eye icons and the save button to the target's one onClick method.
 * unbind nulls the same seven fields so the activity stops holding the views, and bind must run
 * before any of those fields is read.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class PwdModifyActivity$$ViewBinder<T extends PwdModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores a click that comes while an earlier click is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etOldPwd = finder.castView(finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'"), R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.iv_old_pwd, "field 'ivOldPwd' and method 'onClick'");
    target.ivOldPwd = finder.castView(view, R.id.iv_old_pwd, "field 'ivOldPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNewPwd = finder.castView(finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'"), R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.iv_new_pwd, "field 'ivNewPwd' and method 'onClick'");
    target.ivNewPwd = finder.castView(view, R.id.iv_new_pwd, "field 'ivNewPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNewRepwd = finder.castView(finder.findRequiredView(source, R.id.et_new_repwd, "field 'etNewRepwd'"), R.id.et_new_repwd, "field 'etNewRepwd'");
    view = finder.findRequiredView(source, R.id.iv_new_repwd, "field 'ivNewRepwd' and method 'onClick'");
    target.ivNewRepwd = finder.castView(view, R.id.iv_new_repwd, "field 'ivNewRepwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Save has no field, only a click binding, which is why unbind clears nothing for it.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.etOldPwd = null;
    target.ivOldPwd = null;
    target.etNewPwd = null;
    target.ivNewPwd = null;
    target.etNewRepwd = null;
    target.ivNewRepwd = null;
  }
}

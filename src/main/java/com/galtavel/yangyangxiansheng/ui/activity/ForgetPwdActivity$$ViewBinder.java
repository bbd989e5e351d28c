/*
 * Wires ForgetPwdActivity's view fields to the views in its layout and routes clicks on four of
 * them to the activity's onClick. bind looks up each view by resource id through the Finder, casts
 * it to the field's type and assigns it to the target. For the back arrow, the code button, the
 * next button and the eye icon it also attaches a listener that forwards the click. unbind clears
 * the same eleven fields. bind needs the layout to be set already, because every lookup is
 * required.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // so bind fails early instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that come too soon after one it has just handled, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
    // The view with id tv_account is stored in etPhone, so renaming or retyping tv_account in the
    // layout changes the phone input the activity reads.
    view = (View) finder.findRequiredView(source, R.id.tv_account, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.tv_account, "field 'etPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = (TextView) finder.castView(view, R.id.tv2, "field 'tv2'");
    view = (View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) finder.castView(view, R.id.et_code, "field 'etCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = (TextView) finder.castView(view, R.id.tv_code, "field 'tvCode'");
    // A tap on tvCode goes through the same onClick as the back arrow; the activity tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two containers take no clicks; the activity switches their visibility to move from the
    // code step to the password step.
    view = (View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = (View) finder.findRequiredView(source, R.id.iv_see, "field 'ivSee' and method 'onClick'");
    target.ivSee = (ImageView) finder.castView(view, R.id.iv_see, "field 'ivSee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_container2, "field 'llContainer2'");
    target.llContainer2 = (LinearLayout) finder.castView(view, R.id.ll_container2, "field 'llContainer2'");
  }

  /**
   * After this runs, the activity's view fields are null, so any later access to them throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tv1 = null;
    target.etPhone = null;
    target.tv2 = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvNext = null;
    target.llContainer = null;
    target.etPwd = null;
    target.ivSee = null;
    target.llContainer2 = null;
  }
}

/*
 * Connects RegistActivity's view fields to the views in its layout and routes their clicks. bind
 * looks up each required view by id in source, casts it to the field's type and assigns it on
 * target. For six of those views it also installs a DebouncingOnClickListener that forwards to
 * target.onClick, so one handler switches on the view id. unbind clears every field that bind set,
 * so the activity stops holding views after teardown. bind must run after the layout is inflated,
 * because findRequiredView throws when an id is not found, using the quoted description in its
 * message.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

/**
 * Binds the sixteen fields of any RegistActivity subtype T; each field must be non-private for the
 * direct assignments below to compile.
 */
public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so that the same instance receives both the field
        // assignment and the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores a second click delivered before the first has been
        // handled, so a double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
        // The field name and the id differ here (etPhone against tv_account), so renaming either
        // side must keep this pairing intact.
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'etPhone'"), R.id.tv_account, "field 'etPhone'");
        target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2, "field 'tv2'");
        target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        // Unlike the plain fields, the clickable views are cast and wired in two steps so the
        // listener attaches to the looked-up view itself.
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbx, "field 'cbx' and method 'onClick'");
        target.cbx = finder.castView(view, R.id.cbx, "field 'cbx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAgree = finder.castView(finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'"), R.id.tv_agree, "field 'tvAgree'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlCheck = finder.castView(finder.findRequiredView(source, R.id.rl_check, "field 'rlCheck'"), R.id.rl_check, "field 'rlCheck'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llContainer = finder.castView(finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
        target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.iv_see, "field 'ivSee' and method 'onClick'");
        target.ivSee = finder.castView(view, R.id.iv_see, "field 'ivSee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llContainer2 = finder.castView(finder.findRequiredView(source, R.id.ll_container2, "field 'llContainer2'"), R.id.ll_container2, "field 'llContainer2'");
        // The cast follows the declared field type, so tv_inviteCode must be an EditText in the
        // layout or castView fails.
        target.tvInviteCode = finder.castView(finder.findRequiredView(source, R.id.tv_inviteCode, "field 'tvInviteCode'"), R.id.tv_inviteCode, "field 'tvInviteCode'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is set back to null here, one for one; a field added to bind
        // needs a matching line.
        target.ivBack = null;
        target.tv1 = null;
        target.etPhone = null;
        target.tv2 = null;
        target.etCode = null;
        target.tvCode = null;
        target.cbx = null;
        target.tvAgree = null;
        target.tvAgreement = null;
        target.rlCheck = null;
        target.tvNext = null;
        target.llContainer = null;
        target.etPwd = null;
        target.ivSee = null;
        target.llContainer2 = null;
        target.tvInviteCode = null;
    }
}

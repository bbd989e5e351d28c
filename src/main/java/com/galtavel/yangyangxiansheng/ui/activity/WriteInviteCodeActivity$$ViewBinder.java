/*
 * Binds the invite code screen's back button, label, input field and save button to the activity.
 * Clicks on back and save go to its single onClick, which tells them apart by view id; unbind
 * nulls all four fields.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class WriteInviteCodeActivity$$ViewBinder<T extends WriteInviteCodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, quoting this description string, so the layout
        // must contain all four views.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.et_inviteCode, "field 'etInviteCode'");
        target.etInviteCode = finder.castView(view, R.id.et_inviteCode, "field 'etInviteCode'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        // Debounced like the back button, so a double tap on save sends one submit rather than
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tv1 = null;
        target.etInviteCode = null;
        target.tvSave = null;
    }
}

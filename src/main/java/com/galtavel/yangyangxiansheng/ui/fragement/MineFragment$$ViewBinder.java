/*
 * Wires MineFragment's views to its fields and click handling, starting from the root object
 * handed to bind. Each of the 14 view ids is looked up through the Finder and cast to its field's
 * type. Twelve of them also get a click listener that forwards to the one MineFragment.onClick,
 * which picks the action by view id. unbind later clears the same 14 fields so the fragment stops
 * pointing at views after its view is torn down.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

/**
 * The bound on T lets the fields be assigned directly on any MineFragment subtype;
 * ButterKnife.bind and unbind reach this class through MineFragment.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views (the fragment's inflated root), and finder decides how
   * that search is done.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent; the
    // description string goes into that error, naming the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'etName' and method 'onClick'");
    // castView converts the found View to the field's declared type and reports the same kind of
    // description if the cast is impossible.
    target.etName = finder.castView(view, R.id.tv_name, "field 'etName'");
    // DebouncingOnClickListener suppresses rapid repeated clicks; every listener here delegates to
    // target.onClick, so the action depends only on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_container gets a field but no listener, because its id is not in the fragment's @OnClick
    // list.
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onClick'");
    target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlContainer2 is declared as a LinearLayout in the fragment, so castView converts to that
    // type even though the id looks like the other containers; it also gets no listener.
    view = finder.findRequiredView(source, R.id.rl_container2, "field 'rlContainer2'");
    target.rlContainer2 = finder.castView(view, R.id.rl_container2, "field 'rlContainer2'");
    view = finder.findRequiredView(source, R.id.rl_container3, "field 'rlContainer3' and method 'onClick'");
    target.rlContainer3 = finder.castView(view, R.id.rl_container3, "field 'rlContainer3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container4, "field 'rlContainer4' and method 'onClick'");
    target.rlContainer4 = finder.castView(view, R.id.rl_container4, "field 'rlContainer4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container5, "field 'rlContainer5' and method 'onClick'");
    target.rlContainer5 = finder.castView(view, R.id.rl_container5, "field 'rlContainer5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container6, "field 'rlContainer6' and method 'onClick'");
    target.rlContainer6 = finder.castView(view, R.id.rl_container6, "field 'rlContainer6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container7, "field 'rlContainer7' and method 'onClick'");
    target.rlContainer7 = finder.castView(view, R.id.rl_container7, "field 'rlContainer7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the 14 fields set in bind; the click listeners stay on the views, which are
   * dropped together with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.ivHead = null;
    target.ivSetting = null;
    target.rlContainer = null;
    target.llOrder = null;
    target.llCollect = null;
    target.rlContainer2 = null;
    target.rlContainer3 = null;
    target.rlContainer4 = null;
    target.rlContainer5 = null;
    target.rlContainer6 = null;
    target.rlContainer7 = null;
    target.tvInvite = null;
    target.tvCopy = null;
  }
}

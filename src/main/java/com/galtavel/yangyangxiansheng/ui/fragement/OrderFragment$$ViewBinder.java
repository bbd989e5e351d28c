/*
 * Connects the views of an inflated order layout to an OrderFragment's fields, routes clicks to
 * its onClick, and clears those fields again on unbind. bind looks up each id in the source
 * through the Finder and casts it to the field's type. For the five select tabs only, it also
 * attaches a debouncing click listener that forwards the clicked view. The list, the sixth tab and
 * the tag row get no listener. unbind nulls the same eight fields, so the fragment keeps no views
 * once its view is gone.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtavel.yangyangxiansheng.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed to each lookup and cast names the field and method involved, for the error
   * raised if a required view is missing or has the wrong type. The single local view is reused
   * for every lookup that also needs a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select1, "field 'tvSelect1' and method 'onClick'");
    target.tvSelect1 = finder.castView(view, R.id.tv_select1, "field 'tvSelect1'");
    // A debouncing listener keeps rapid repeated taps from each reaching onClick. All five
    // listeners call the same method, which tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select2, "field 'tvSelect2' and method 'onClick'");
    target.tvSelect2 = finder.castView(view, R.id.tv_select2, "field 'tvSelect2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select3, "field 'tvSelect3' and method 'onClick'");
    target.tvSelect3 = finder.castView(view, R.id.tv_select3, "field 'tvSelect3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select4, "field 'tvSelect4' and method 'onClick'");
    target.tvSelect4 = finder.castView(view, R.id.tv_select4, "field 'tvSelect4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_select5, "field 'tvSelect5' and method 'onClick'");
    target.tvSelect5 = finder.castView(view, R.id.tv_select5, "field 'tvSelect5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvSelect6 = finder.castView(finder.findRequiredView(source, R.id.tv_select6, "field 'tvSelect6'"), R.id.tv_select6, "field 'tvSelect6'");
    target.llBiaoqian = finder.castView(finder.findRequiredView(source, R.id.ll_biaoqian, "field 'llBiaoqian'"), R.id.ll_biaoqian, "field 'llBiaoqian'");
  }

  /**
   * Nulls exactly the fields bind set, so the fragment drops its references to the destroyed
   * views. After this, reading any of them gives null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvSelect1 = null;
    target.tvSelect2 = null;
    target.tvSelect3 = null;
    target.tvSelect4 = null;
    target.mRecyclerView = null;
    target.tvSelect5 = null;
    target.tvSelect6 = null;
    target.llBiaoqian = null;
  }
}

package com.galtavel.yangyangxiansheng.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment that loads its data once, through lazyLoad, the first time it is visible to the user:
 * when its view is ready and it is both the pager's visible page (user visible hint) and not hidden.
 * pageLayout is the fragment's view while it exists; showLoading and showContent show and close a
 * loading dialog over it.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected View pageLayout;
    private ProgressDialog loadingDialog;
    /**
     * prepared means the view and the activity exist. loaded means lazyLoad has run, so it never
     * runs twice.
     */
    private boolean prepared;
    private boolean loaded;

    /** Loads the fragment's data; called once, the first time the fragment is visible. */
    public abstract void lazyLoad();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageLayout = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint can arrive before the view exists; this call makes up the load that
        // was skipped then.
        prepared = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfVisible();
        }
    }

    private void loadIfVisible() {
        if (prepared && !loaded && getUserVisibleHint() && !isHidden()) {
            // Set before lazyLoad, so a visibility change during it cannot start a second load.
            loaded = true;
            lazyLoad();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showContent() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view is dropped. prepared and loaded stay set, so a recreated view does not
        // load again.
        pageLayout = null;
    }
}

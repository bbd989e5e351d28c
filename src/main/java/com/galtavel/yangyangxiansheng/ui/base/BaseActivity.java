package com.galtavel.yangyangxiansheng.ui.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: one loading dialog, shown by showLoading and closed by hideLoading.
 * The dialog is made on first use, so loadingDialog stays null until a screen shows it.
 */
public class BaseActivity extends AppCompatActivity {

    protected ProgressDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Touches outside do not close the dialog; hideLoading or the back key does.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls keep the one dialog shown once.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** May be called more than once, and before showLoading. */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

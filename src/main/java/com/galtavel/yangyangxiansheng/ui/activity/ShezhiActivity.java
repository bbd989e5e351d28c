/*
 * Shows the settings screen: title, cache size with a clear action, installed version with an
 * update check, an about link, and a logout button shown only while a user is held. onCreate sets
 * the layout, binds views, then fills them, so the order there matters. Taps arrive through one
 * id-switching handler. The update check and logout are asynchronous OkGo requests whose callbacks
 * read the installed version, compare it with the server's, and start a download or close the
 * screen.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.BbBean;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.CacheUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.PreferenceUtil;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShezhiActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.rl_cache)
    RelativeLayout rlCache;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.rl_update)
    RelativeLayout rlUpdate;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    /**
     * Filled from PackageManager in initView and read again inside checkUpdate's callback just
     * before the version comparison.
     */
    private int versionCode;
    private String versionName;
    private String logTag = "ShezhiActivity ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must run before initView, which
        // dereferences the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @OnClick({R.id.iv_back, R.id.rl_update, R.id.rl_cache, R.id.rl_about, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_update:
                checkUpdate();
                break;
            case R.id.rl_cache:
                // The cache is cleared synchronously, so refreshCacheSize right after already
                // reads the reduced size.
                ToastUtils.show(this, "清理缓存");
                CacheUtils.clearAllCache(MyApp.getAppContext());
                refreshCacheSize();
                break;
            case R.id.rl_about:
                ActivityUtils.startActivity(this, GuanYuActivity.class);
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }


    private void initView() {
        tvTitle.setText("设置");

        refreshCacheSize();

        // Logout is offered only when MyApp currently holds a user; the visibility is decided once
        // here and is not updated later.
        if (MyApp.getInstance().getUser() != null){
            tvLogout.setVisibility(View.VISIBLE);
        }
        else {
            tvLogout.setVisibility(View.GONE);
        }

        PackageManager packageManager = getPackageManager();
        try {
            // Flags 0 requests the basic package info, which is enough for the version code and
            // name.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the lookup failed, versionName is still null and the label ends in the text "null".
        tvVersion.setText("当前版本" + versionName);
    }

    private void refreshCacheSize() {
        String cacheSize = CacheUtils.getCacheSize(MyApp.getAppContext(), "okgo_cache.db");
        // This is an exact string match, so only a size formatted precisely as "0.0Byte" shows the
        // cleared label; any other value is shown as returned.
        if (cacheSize.equals("0.0Byte")) {
            tvCache.setText("已清理");
        } else {
            tvCache.setText(cacheSize);
        }
    }

    private void initData() {

    }

    private void logout() {
        OkGo.post("http://app.example/api/user/logout").execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    String code = jsonObject.optString("code");
                    // The user is dropped only for code "200"; any other code leaves the user in
                    // MyApp.
                    if (code.equals("200")) {
                        MyApp.getInstance().clearUser();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after any successful HTTP response, even when the code was not "200" or
                // the body was not valid JSON, so the screen closes either way.
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network or HTTP error only the base callback runs, so the screen stays open
                // and the user is kept.
                super.onError(call, response, e);
            }
        });
    }

    public void checkUpdate() {
        OkGo.get("http://app.example/api/main/getMainData")
                .params("channel", PreferenceUtil.getString("unique", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (s != null) {
                                Gson gson = new Gson();
                                BbBean bean = gson.fromJson(s, BbBean.class);
                                LogUtils.i(logTag, "s=" + s);
                                // Any code other than "200" ends the callback silently with no
                                // toast.
                                if (bean.code.equals("200")) {
                                    LogUtils.d(logTag, "11");
                                    PackageManager packageManager = getPackageManager();
                                    try {
                                        // Re-reads the installed version code rather than relying
                                        // on the value initView stored.
                                        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                        versionCode = packageInfo.versionCode;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                    // Example: androidNewVersion "12" against installed 11 looks
                                    // for a download link, while "11" shows the up-to-date toast.
                                    // A non-numeric value throws NumberFormatException, which
                                    // lands in the catch below.
                                    if (Integer.parseInt(bean.data.androidNewVersion) > versionCode) {
                                        // the image entry of type 6 carries the download link of the new version
                                        for (int i = 0; i < bean.data.images.size(); i++) {
                                            if (bean.data.images.get(i).type == 6) {
                                                DownloadActivity.start(bean.data.images.get(i).redirectUrl,ShezhiActivity.this);
                                                // Only the first entry of type 6 is used; if no
                                                // entry has that type, nothing happens and no toast
                                                // appears.
                                                break;
                                            }
                                        }

                                    } else {
                                        ToastUtils.show(ShezhiActivity.this, "已是最新版本");
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the callback body, such as a malformed body, a
                            // missing data object or a non-numeric version, ends here with a log
                            // line and the generic error toast.
                            LogUtils.d(logTag, "弹出框数据异常");
                            ToastUtils.show(ShezhiActivity.this, getString(R.string.error_message));
                        }

                    }
                });
    }
}

/*
 * Shows an about screen: on creation it sets the title, reads the app's version name from the
 * package manager and displays it. onViewClicked then maps each tapped id to one action: closing
 * the screen, opening a help or agreement page in a web activity, starting another activity,
 * opening a chat link through an intent, or copying the email text to the clipboard.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

public class GuanYuActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_xinshou)
    RelativeLayout rlXinshou;
    @Bind(R.id.rl_zhucexieyi)
    RelativeLayout rlZhucexieyi;
    @Bind(R.id.rl_gzgh)
    RelativeLayout rlGzgh;
    @Bind(R.id.rl_zxkf)
    RelativeLayout rlZxkf;
    @Bind(R.id.tv_youxiang)
    TextView tvYouxiang;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.rl_update)
    RelativeLayout rlUpdate;
    /**
     * 版本名
     **/
    private String versionName;
    /**
     * 版本号
     **/
    private int versionCode;
    private String tag = "GuanYuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanyu);
        ButterKnife.bind(this);
        // showVersion runs after binding because it writes to tvTitle and tvVersion.
        showVersion();
        setupListeners();
    }

    private void setupListeners() {
    }

    @OnClick({R.id.iv_back, R.id.rl_xinshou, R.id.rl_zhucexieyi, R.id.rl_gzgh, R.id.rl_zxkf, R.id.tv_youxiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_xinshou:
                // Web1Activity.start gets the page URL and the title to show above it.
                Web1Activity.start(this, "http://www.website.example/help.html", "新手指引");
                break;
            case R.id.rl_zhucexieyi:
                Web1Activity.start(this, "http://www.website.example/agreement.html", "用户协议");
                break;
            case R.id.rl_gzgh:
                ActivityUtils.startActivity(this, GuanZhuGzhActivity.class);
                break;
            case R.id.rl_zxkf:
                String qq = "123456789";
                // The account number is placed in the link's uin parameter.
                String url = "mqqwpa://im/chat?chat_type=wpa&version=1&uin=" + qq;
                // startActivity throws when no app handles the link's scheme; the catch turns that
                // into a toast that shows the number so the user can add it by hand.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.show(this, "未安装手Q或安装的版本不支持" + ",加客服QQ：" + qq);
                }
                break;
            case R.id.tv_youxiang:
                // The text is read from tvYouxiang at tap time, so whatever the layout shows is
                // what gets copied.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tvYouxiang.getText());
                ToastUtils.show(this, "已成功复制邮箱");
                break;
        }
    }

    /**
     * 获取当前版本号、版本名，并显示
     */
    private void showVersion() {
        tvTitle.setText("关于我们");
        PackageManager manager = this.getPackageManager();
        try {
            // Flags 0 asks only for the basic package info, which includes the version code and
            // name.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the lookup fails, versionName stays null and the concatenation shows the word null
        // after the prefix.
        tvVersion.setText("省钱助手" + versionName);
    }
}

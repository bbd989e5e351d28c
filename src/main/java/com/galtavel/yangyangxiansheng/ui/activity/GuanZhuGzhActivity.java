/*
 * Shows a screen where the user can save the image in ivGzhtp to external storage, or copy a fixed
 * name to the clipboard and open the app with package com.tencent.mm. Views are bound in onCreate,
 * and onViewClicked then dispatches on view id. The back view finishes. tvBaocun runs a
 * PermissionChecker test and either asks for storage permission through PermissionsActivity or
 * calls saveScreenshot. tvDkwx copies the text and launches that app when isWeChatInstalled finds
 * it. The permission answer comes back in onActivityResult under REQUEST_CODE.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.widget.PermissionChecker;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class GuanZhuGzhActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_baocun)
    TextView tvBaocun;
    @Bind(R.id.tv_dkwx)
    TextView tvDkwx;
    @Bind(R.id.iv_gzhtp)
    ImageView ivGzhtp;
    /**
     * Created anew on each tvBaocun tap and used only for that one check.
     */
    private PermissionChecker permissionChecker;
    /**
     * filePath, screenshotFile and fileName are set by saveScreenshot; filePath is reused for the
     * media scan broadcast sent after the write.
     */
    private String filePath;
    private File screenshotFile;
    private String fileName;
    private String tag = "GuanZhuGzhActivity";

    /**
     * Passed to PermissionsActivity so that onActivityResult can tell this request's result apart
     * from others.
     */
    private static final int REQUEST_CODE = 100;

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanzhu_gzh);
        // Must follow setContentView so the @Bind fields can be found; initTitle writes into
        // tvTitle and depends on this binding.
        ButterKnife.bind(this);

        initTitle();
        initData();



    }

    private void initTitle() {
        tvTitle.setText("关注微信公众号");

    }

    private void initData() {
    }

    @OnClick({R.id.iv_back, R.id.tv_baocun, R.id.tv_dkwx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_baocun:

                permissionChecker = new PermissionChecker(GuanZhuGzhActivity.this);
                // A true result leads to the permission request and a false one saves right away;
                // onActivityResult does not start the save afterwards.
                if (permissionChecker.checkPermissions(PERMISSIONS)) {
                    requestStoragePermission();

                } else {
                    saveScreenshot();

                }

                break;
            case R.id.tv_dkwx:
                //复制公众号名字
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard is written before the install check, so the text is copied even
                // when the app cannot be opened.
                manager.setText("购物比价助手");


                if (isWeChatInstalled(GuanZhuGzhActivity.this)) {
                    ToastUtils.show(GuanZhuGzhActivity.this, "已复制公众号名字");
                    Intent intent = new Intent();
                    // Targets the launcher activity of package com.tencent.mm directly, with
                    // ACTION_MAIN and CATEGORY_LAUNCHER as for a home-screen launch;
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(componentName);
                    startActivity(intent);
                } else {
                    ToastUtils.show(GuanZhuGzhActivity.this, "已复制公众号名字，自动打开微信失败，请手动打开");

                }


                break;
        }
    }

    private void requestStoragePermission() {
        PermissionsActivity.requestPermissions(GuanZhuGzhActivity.this, REQUEST_CODE, PERMISSIONS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logged for every result, whatever the request code.
        LogUtils.e(tag, "回调");

        // 拒绝时提示未授权
        if (requestCode == REQUEST_CODE && resultCode == 1) {

            ToastUtils.show(GuanZhuGzhActivity.this, "未授权存储权限");

        }
    }

    /**
     * 判断微信是否已安装
     */
    public static boolean isWeChatInstalled(Context context) {
        // Walks the full installed-package list, fetched with flags 0, and compares each
        // packageName to com.tencent.mm; a null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void saveScreenshot() {
        //构建Bitmap
        View content = ivGzhtp;


        //获取实例化控件视图
        content.setDrawingCacheEnabled(true);     //设置启用绘图缓存
        content.buildDrawingCache();  //将绘图缓存转换成bitmap
        // When getDrawingCache returns null, nothing is written and no toast or broadcast follows.
        Bitmap bitmap = content.getDrawingCache();

        if (bitmap != null) {
            try {
                //获取内置存储根路径
                String tempPath = Environment.getExternalStorageDirectory()
                        .getPath();

                //文件路径
                fileName = "screenshot.png";
                // The name is fixed, so each save replaces the earlier screenshot.png at the
                // storage root; FileOutputStream truncates an existing file.
                filePath = tempPath + File.separator + fileName;
                LogUtils.d(tag, "filePath=" + filePath);

                //文件
                screenshotFile = new File(filePath);
                FileOutputStream fos = new FileOutputStream(screenshotFile);
                try {
                    //格式转换
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                    fos.flush();
                } finally {
                    // close runs in finally so the stream is released even when compress or flush
                    // throws; the exception still reaches the outer catch.
                    fos.close();
                }

                // Reached only when the write finished without an exception.
                ToastUtils.show(GuanZhuGzhActivity.this, "保存成功");

            } catch (Exception e) {
                LogUtils.e(tag, e.getMessage());
                ToastUtils.show(GuanZhuGzhActivity.this, "保存失败");
                LogUtils.e(tag, "e=" + e);
            }

            //更新图库
            getBaseContext()
                    .sendBroadcast(
                            new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                    .parse("file://" + filePath)));
        }

    }


}

package com.galtavel.yangyangxiansheng.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ab;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.c_2;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.widget.FileDownloadTarget;
import com.galtavel.yangyangxiansheng.ui.widget.OkHttpProgressGlideModule;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.shizhefei.view.largeimage.LargeImageView;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.e;

/**
 * 查看图片
 */

public class LookImageActivity extends ab {

    /**
     * Full-screen image viewer. GIFs are shown in a PhotoView and all other files in a
     * LargeImageView. Tapping either one closes the screen.
     */
    private String TAG = "LookImageActivity";

    @Bind(R.id.iv_photo)
    PhotoView ivPhoto;
    @Bind(R.id.tv_xiazai)
    TextView tvXiazai;
    @Bind(R.id.networkDemo_photoView)
    LargeImageView largeImageView;

    private String url;//图片链接
    private String fileType;//文件类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed, so rotation never recreates the activity mid-download.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_look_image);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        com.c.a.b_2 bar = new com.c.a.b_2(this);
        bar.a(true);
        bar.d(R.color.bg1);
        l glide = l.b(this);
        // Registers the progress-reporting module on this Glide instance. This has to happen
        // before loadImage, or onProgress never fires.
        new OkHttpProgressGlideModule().a(this, glide);
        // The URL comes only from the "URL" extra set by start(). Without it, url is null and
        // loadImage throws.
        url = getIntent().getStringExtra("URL");
        loadImage(url);
        setupListeners();
    }


    /**
     * 显示图片
     */
    public static void start(Context context, String path) {
        context.startActivity(new Intent(context, LookImageActivity.class).putExtra("URL", path));
    }

    private void setupListeners() {
        ivPhoto.setOnPhotoTapListener(new e.d() {
            @Override
            public void a(View view, float v, float v1) {
                finish();
                LogUtils.d(TAG, "ivPhoto");
            }
        });
        largeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                LogUtils.d(TAG, "largeImageView");
            }
        });
        // The large image can zoom between 1x and 4x regardless of image or screen size.
        largeImageView.setCriticalScaleValueHook(new LargeImageView.a_2() {
            @Override
            public float a(LargeImageView largeImageView, int imageWidth, int imageHeight, float screenScale) {
                // Minimum scale.
                return 1.0f;
            }

            @Override
            public float b(LargeImageView largeImageView, int imageWidth, int imageHeight, float screenScale) {
                // Maximum scale.
                return 4.0f;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void loadImage(String url) {
        // The type is the last three characters of the URL, so "a.gif" gives "gif". A URL shorter
        // than 3 characters throws, and one with a query string or a 4-letter extension is treated
        // as non-GIF.
        fileType = url.substring(url.length() - 3, url.length());
        LogUtils.d(TAG, "url=" + url + "  type=" + fileType);
        l.a(this)
                .a(url)
                .a(new FileDownloadTarget<String, File>(url, null) {
                    @Override
                    public void a(Drawable placeholder) {
                        super.a(placeholder);
                        tvXiazai.setVisibility(View.VISIBLE);
                        tvXiazai.setText("0%");
                        LogUtils.d(TAG, "onLoadStarted");
                    }

                    @Override
                    public void onProgress(long bytesRead, long totalBytes) {
                        // The total can be unknown or zero, so this guards against dividing by
                        // zero. For example, 512 of 2048 bytes gives 25%. Multiplying as long
                        // before dividing avoids integer truncation to 0.
                        int progress = (totalBytes > 0) ? (int) (100 * bytesRead / totalBytes) : 0;
                        tvXiazai.setText(progress + "%");
                        LogUtils.d(TAG, "onProgress" + progress);
                    }

                    @Override
                    public void a(File bitmap, c<? super File> animation) {
                        super.a(bitmap, animation);
                        tvXiazai.setVisibility(View.GONE);
                        // A GIF is re-decoded from the downloaded file so it animates. The source
                        // cache stores the original bytes.
                        if ("gif".equals(fileType)) {
                            //动图
                            ivPhoto.setVisibility(View.VISIBLE);
                            l.c(MyApp.getAppContext())
                                    .a(bitmap)
                                    .p()
                                    .a(c_2.SOURCE)
                                    .a(ivPhoto);
                        } else {
                            //大图
                            largeImageView.setImage(new com.shizhefei.view.largeimage.a.b_2(bitmap));
                            largeImageView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void a(com.bumptech.glide.f.b.k sizeReadyCallback) {
                        // Reports the original size via Integer.MIN_VALUE for both dimensions, so
                        // the file is fetched unscaled.
                        sizeReadyCallback.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                });
    }

}

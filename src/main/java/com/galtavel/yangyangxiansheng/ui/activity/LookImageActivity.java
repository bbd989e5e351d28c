/*
 * Shows a single image given by URL in a full-screen, portrait-only viewer. onCreate reads the URL
 * that start put in the Intent, sets up a tinted translucent status bar, registers
 * OkHttpProgressGlideModule with Glide and then calls loadImage. loadImage downloads the file
 * through Glide while a percentage label tracks progress. When the file is ready, a gif is shown
 * animated in the PhotoView and anything else goes to the LargeImageView; tapping whichever one is
 * shown closes the screen.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.widget.FileDownloadTarget;
import com.galtavel.yangyangxiansheng.ui.widget.OkHttpProgressGlideModule;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看图片
 */

public class LookImageActivity extends FragmentActivity {

    private String TAG = "LookImageActivity";

    @Bind(R.id.iv_photo)
    PhotoView ivPhoto;
    @Bind(R.id.tv_xiazai)
    TextView tvXiazai;
    @Bind(R.id.networkDemo_photoView)
    LargeImageView largeImageView;

    private String url;//图片链接
    /**
     * Holds the last three characters of the URL; loadImage sets it, and it is read when the
     * download finishes to choose which view shows the file.
     */
    private String fileType;//文件类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_look_image);
        ButterKnife.bind(this);
        // FLAG_TRANSLUCENT_STATUS was added in KitKat, so the flag is only set from that version
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager bar = new SystemBarTintManager(this);
        bar.setStatusBarTintEnabled(true);
        bar.setStatusBarTintResource(R.color.bg1);
        Glide glide = Glide.get(this);
        // Registered on the shared Glide instance before loadImage starts the download.
        new OkHttpProgressGlideModule().registerComponents(this, glide);
        // The key has to match the one start uses.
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
        ivPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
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
        // Gives the large image a fixed zoom range, never below 1x and at most 4x, whatever the
        // image or screen size.
        largeImageView.setCriticalScaleValueHook(new LargeImageView.CriticalScaleValueHook() {
            @Override
            public float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float screenScale) {
                return 1.0f;
            }

            @Override
            public float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float screenScale) {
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
            // they were; setAttributes then applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void loadImage(String url) {
        // The type is the last three characters: ".../a.gif" gives "gif", while ".../a.jpeg" gives
        // "peg" and so goes to LargeImageView.
        fileType = url.substring(url.length() - 3, url.length());
        LogUtils.d(TAG, "url=" + url + "  type=" + fileType);
        Glide.with(this)
                .load(url)
                .downloadOnly(new FileDownloadTarget<String, File>(url, null) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        tvXiazai.setVisibility(View.VISIBLE);
                        tvXiazai.setText("0%");
                        LogUtils.d(TAG, "onLoadStarted");
                    }

                    @Override
                    public void onProgress(long bytesRead, long totalBytes) {
                        // The percentage is computed in long arithmetic before the cast: 512 of
                        // 2048 bytes gives 100*512/2048 = 25, shown as "25%". An unknown or zero
                        // total shows 0% instead of dividing by zero.
                        int progress = (totalBytes > 0) ? (int) (100 * bytesRead / totalBytes) : 0;
                        tvXiazai.setText(progress + "%");
                        LogUtils.d(TAG, "onProgress" + progress);
                    }

                    @Override
                    public void onResourceReady(File file, GlideAnimation<? super File> animation) {
                        super.onResourceReady(file, animation);
                        // The progress label is hidden once the file is on disk, whichever view
                        // then shows it.
                        tvXiazai.setVisibility(View.GONE);
                        if ("gif".equals(fileType)) {
                            //动图
                            ivPhoto.setVisibility(View.VISIBLE);
                            // The application context ties this gif load to the app's lifecycle
                            // instead of this activity's, and SOURCE caching keeps the original
                            // data on disk.
                            Glide.with(MyApp.getAppContext())
                                    .load(file)
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(ivPhoto);
                        } else {
                            //大图
                            largeImageView.setImage(new FileBitmapDecoderFactory(file));
                            largeImageView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void getSize(SizeReadyCallback sizeReadyCallback) {
                        // Integer.MIN_VALUE for both sides is Glide's original-size value, so the
                        // download does not wait for or depend on any view's measured size.
                        sizeReadyCallback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                });
    }

}

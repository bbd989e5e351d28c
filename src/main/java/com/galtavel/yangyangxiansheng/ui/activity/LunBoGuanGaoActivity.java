/*
 * Shows a full-screen image carousel built from lists passed in the launch intent, and sends each
 * tapped slide to a destination picked by its type code. start packs four parallel lists into the
 * intent. onCreate binds the views, and initBanner reads those lists back and sets an adapter that
 * loads images with Glide. setupBanner then hands the images to the banner. onBannerItemClick uses
 * the tapped position to index the type, URL and title lists together.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class LunBoGuanGaoActivity extends Activity implements BGABanner.Delegate {
    private String logTag = "LunBoGuanGaoActivity";
    private ArrayList<String> imageList = new ArrayList<>();
    @Bind(R.id.banner_guide_content)
    BGABanner mContentBanner;
    private static String appVersionKey = "banbenkey";
    @Bind(R.id.iv_quxiao)
    ImageView ivQuxiao;
    private List<String> urlList=new ArrayList<>();
    private List<String> titleList=new ArrayList<>();
    private List<Integer> typeList=new ArrayList<>();
    /**
     * Receives the status of a Kepler open-app request from the type-2 click path. Of the statuses
     * it checks, only -1100 does anything: it shows a network-error toast.
     */
    OpenAppAction openAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, final String msg) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    if (status == 1) {


                    }
                    if (status == 3) {


                    }
                    if (status == 4) {

                    }
                    if (status == 2) {


                    }
                    if (status == 0) {

                    }
                    if (status == -1100) {

                        ToastUtils.show(LunBoGuanGaoActivity.this, "网络异常");

                    }
                }

            });

        }
    };
    private KeplerAttachParameter attachParameter = new KeplerAttachParameter();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__lunbo_guanggao);
        ButterKnife.bind(this);
        initBanner();
        setupBanner();
    }
    /**
     * The four lists are read by position, so index i of each must describe the same slide. For
     * example, typeList.get(2) chooses where urlList.get(2) opens. All four keys must be supplied,
     * because initBanner reads each one and setupBanner calls size() on the image list.
     */
    public static void start(Context context, ArrayList<String> imageList, ArrayList<String> urlList, ArrayList<String> titlelist, ArrayList<Integer> typeList) {
        context.startActivity(new Intent(context, LunBoGuanGaoActivity.class)
                .putStringArrayListExtra("mImageList", imageList)
                .putStringArrayListExtra("urlList", urlList)
                .putStringArrayListExtra("titlelist", titlelist)
                .putIntegerArrayListExtra("typeList", typeList));
    }

    /**
     * 初始化 banner
     */
    private void initBanner() {
        mContentBanner.setDelegate(this);
        mContentBanner.setAutoPlayAble(false);
        // These keys must match the ones start writes, or the reads come back empty.
        imageList = getIntent().getStringArrayListExtra("mImageList");
        typeList=getIntent().getIntegerArrayListExtra("typeList");
        urlList=getIntent().getStringArrayListExtra("urlList");
        titleList=getIntent().getStringArrayListExtra("titlelist");
        /**
         * 设置Banner的适配器
         */

        mContentBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // model is one image string from imageList. Glide loads it into the slide's
                // ImageView, shows a 10% size thumbnail first and cross-fades to the full image.
                Glide.with(banner.getContext()).load(model).crossFade().thumbnail(0.1f).into((ImageView) itemView);
            }
        });
    }


    private void setupBanner() {
        // Autoplay is on only when the image count is not exactly one. With one image the banner
        // stays still, and with three it scrolls through them.
        if (imageList.size() == 1) {
            mContentBanner.setAutoPlayAble(false);
        } else {
            mContentBanner.setAutoPlayAble(true);
        }
        // The null second argument means no caption text is given for the slides.
        mContentBanner.setData(imageList, null);

    }


    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.d(logTag, "onResume()");
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        // The type at the tapped position selects the destination, and the same position picks the
        // URL and title. A type code outside 1–6 makes the tap do nothing.
        switch (typeList.get(position)) {
            case 1:

                WebTBActivity.start(this,urlList.get(position),titleList.get(position));


                break;
            case 2:

                // Type 2 opens the link in the app with this package name through Kepler when that
                // app is installed. Otherwise it falls back to an in-app web page.
                if (ActivityUtils.isAppInstalled(LunBoGuanGaoActivity.this, "com.jingdong.app.mall")) {
                    KeplerApiManager.getWebViewService().openAppWebViewPage(this,urlList.get(position),
                            attachParameter, openAppAction);
                } else {

                    Web1Activity.start(this,urlList.get(position),titleList.get(position));
                }

                break;
            case 3:

                WebTMActivity.start(this,urlList.get(position),titleList.get(position));

                break;
            case 4:

                WebWPHActivity.start(this,urlList.get(position),titleList.get(position));

                break;
            case 5:

                Web1Activity.start(this,urlList.get(position),titleList.get(position));

                break;
            case 6:

                // The download screen receives only the URL, so the title at this position is not
                // used.
                DownloadActivity.start(urlList.get(position),this);

                break;

        }


    }


    @OnClick(R.id.iv_quxiao)
    public void onViewClicked() {
        // Closing the carousel returns the user to the screen that opened it.
        finish();
    }
}

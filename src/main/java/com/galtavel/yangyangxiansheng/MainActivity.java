/*
 * Starts the app: while the "isRead" preference is still false it opens the guide and closes
 * itself, and otherwise it builds the home screen. The home screen holds a banner, shop shortcuts
 * and a tab row of goods lists, one ContentFragment per entry of GOODS_TABS. The commission and
 * mine pages live in a separate pager that replaces the home layout, and showTab switches between
 * the two. getMainData fetches the banner and pop-up ads once per creation and fills four parallel
 * lists, which onBannerItemClick later reads by banner position to choose the screen that opens a
 * link. The request carries TAG so that onDestroy can cancel it.
 */
package com.galtavel.yangyangxiansheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.galtavel.yangyangxiansheng.bean.BbBean;
import com.galtavel.yangyangxiansheng.ui.activity.DownloadActivity;
import com.galtavel.yangyangxiansheng.ui.activity.GuideActivity;
import com.galtavel.yangyangxiansheng.ui.activity.JDPingTaiActivity;
import com.galtavel.yangyangxiansheng.ui.activity.JinxuanshangjiaActivity;
import com.galtavel.yangyangxiansheng.ui.activity.LunBoGuanGaoActivity;
import com.galtavel.yangyangxiansheng.ui.activity.PDDPingTaiActivity;
import com.galtavel.yangyangxiansheng.ui.activity.SearchActivity;
import com.galtavel.yangyangxiansheng.ui.activity.TaoBaoPingTaiActivity;
import com.galtavel.yangyangxiansheng.ui.activity.Web1Activity;
import com.galtavel.yangyangxiansheng.ui.activity.WebTBActivity;
import com.galtavel.yangyangxiansheng.ui.activity.WebTMActivity;
import com.galtavel.yangyangxiansheng.ui.activity.WebWPHActivity;
import com.galtavel.yangyangxiansheng.ui.activity.ZhutijieActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.ContentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.adapter.LazyFragmentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.ui.fragement.ContentFragment;
import com.galtavel.yangyangxiansheng.ui.fragement.MineFragment;
import com.galtavel.yangyangxiansheng.ui.fragement.YongJingFragment;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.PreferenceUtil;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The launcher: the guide on a first run, else the home page with its three tabs.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BGABanner.Delegate {

    /**
     * Serves both as the log tag and as the OkGo request tag that onDestroy cancels by.
     */
    private static final String TAG = "MainActivity";
    /** The home page's goods tabs: Taobao top category ids (women, men, beauty, snacks), sent as "cat". */
    private static final int[] GOODS_TABS = {16, 30, 1801, 50002766};
    /**
     * Shown for the home tab and hidden whenever mainPager is shown, and the other way round.
     */
    private View homeLayout;
    /**
     * Holds only the commission page at index 0 and the mine page at index 1, in the order
     * onCreate adds them.
     */
    private ViewPager mainPager;
    private View tabHome, tabYongjin, tabMine;
    private BGABanner banner;
    /**
     * imageList, urlList, titleList and typeList are parallel: index i of each describes banner
     * item i, so they are always appended together.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private ArrayList<String> urlList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Integer> typeList = new ArrayList<>();
    /**
     * A default parameter object, passed unchanged to every Kepler open call.
     */
    private KeplerAttachParameter attachParameter = new KeplerAttachParameter();
    /**
     * Callback of the Kepler open call: only status -1100 shows a toast, and every other status is
     * ignored.
     */
    private OpenAppAction openAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String msg) {
            // The toast is posted through a Handler created on the thread that calls onStatus,
            // rather than shown inline.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (status == -1100) {
                        ToastUtils.show(MainActivity.this, "网络异常");
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until "isRead" is true, each launch goes to the guide; finish and return stop here, so
        // no view below is looked up and no request is sent.
        if (!PreferenceUtil.getBoolean("isRead", false)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        homeLayout = findViewById(R.id.main_home);
        mainPager = (ViewPager) findViewById(R.id.main_pager);
        banner = (BGABanner) findViewById(R.id.main_banner);
        tabHome = findViewById(R.id.main_tab_home);
        tabYongjin = findViewById(R.id.main_tab_yongjin);
        tabMine = findViewById(R.id.main_tab_mine);
        // Every id here must exist in activity_main, or findViewById returns null and
        // setOnClickListener throws.
        int[] clickIds = {R.id.main_tab_home, R.id.main_tab_yongjin, R.id.main_tab_mine, R.id.main_search,
                R.id.main_taobao, R.id.main_jingdong, R.id.main_pinduoduo, R.id.main_jxsj, R.id.main_ztj};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }

        // Adds one ContentFragment per GOODS_TABS entry, so the number and order of goods tabs
        // follow that array.
        List<ContentFragment> contentFragments = new ArrayList<>();
        for (int index : GOODS_TABS) {
            contentFragments.add(ContentFragment.newInstance(index));
        }
        ViewPager contentPager = (ViewPager) findViewById(R.id.news_view_content_layout);
        contentPager.setAdapter(new ContentPagerAdapter(contentFragments, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.news_view_tab_layout)).setupWithViewPager(contentPager);

        List<BaseLazyFragment> pages = new ArrayList<>();
        pages.add(new YongJingFragment());
        pages.add(new MineFragment());
        // The same support fragment manager serves both pagers.
        mainPager.setAdapter(new LazyFragmentPagerAdapter(getSupportFragmentManager(), this, pages));

        banner.setDelegate(this);
        // The adapter loads each model, an image URL string from imageList, with Glide and
        // center-crops it into the item's ImageView.
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                Glide.with(banner.getContext()).load(model).centerCrop().into((ImageView) itemView);
            }
        });
        // Starts on the home tab before any data arrives; the banner fills in later from
        // getMainData.
        showTab(tabHome);
        getMainData();
    }

    /** The home page, or the commission (page 0) or mine (page 1) page of the pager. */
    private void showTab(View tab) {
        // Exactly one tab ends up selected, the one passed: showTab(tabMine), for example, hides
        // homeLayout, shows mainPager and jumps to page 1 without the swipe animation.
        tabHome.setSelected(tab == tabHome);
        tabYongjin.setSelected(tab == tabYongjin);
        tabMine.setSelected(tab == tabMine);
        homeLayout.setVisibility(tab == tabHome ? View.VISIBLE : View.GONE);
        mainPager.setVisibility(tab == tabHome ? View.GONE : View.VISIBLE);
        // The home tab is not a pager page, so the pager keeps its current item while home is
        // shown.
        if (tab != tabHome) {
            mainPager.setCurrentItem(tab == tabYongjin ? 0 : 1, false);
        }
    }

    /** The banner's images, and the pop-up ad carousel when the answer holds pop-up images. */
    private void getMainData() {
        // Sends the stored "unique" preference as "channel", or an empty value when none is saved.
        OkGo.get("http://app.example/api/main/getMainData")
                .tag(TAG)
                .params("channel", PreferenceUtil.getString("unique", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A malformed body, a null code or a null data throws here or below
                            // and lands in the catch, so the banner then stays empty.
                            BbBean bean = new Gson().fromJson(s, BbBean.class);
                            // Appends each image's fields to the four field lists at the same
                            // index, the order that onBannerItemClick relies on.
                            if (bean.code.equals("200") && bean.data.images != null) {
                                for (BbBean.DataBean.ImagesBean image : bean.data.images) {
                                    imageList.add(image.image);
                                    urlList.add(image.redirectUrl);
                                    titleList.add(image.title);
                                    typeList.add(image.type);
                                }
                                // No tips list is passed, only the image URLs.
                                banner.setData(imageList, null);
                            }
                            // Checked apart from images: the pop-ups open even when the answer has
                            // no banner images, and an empty list opens nothing.
                            if (bean.code.equals("200") && bean.data.popups != null && bean.data.popups.size() > 0) {
                                // Local lists, unlike the banner's fields, handed whole to the
                                // carousel screen.
                                ArrayList<String> popupImages = new ArrayList<>();
                                ArrayList<String> popupUrls = new ArrayList<>();
                                ArrayList<String> popupTitles = new ArrayList<>();
                                ArrayList<Integer> popupTypes = new ArrayList<>();
                                for (BbBean.DataBean.ImagesBean popup : bean.data.popups) {
                                    popupImages.add(popup.image);
                                    popupUrls.add(popup.redirectUrl);
                                    popupTitles.add(popup.title);
                                    popupTypes.add(popup.type);
                                }
                                LunBoGuanGaoActivity.start(MainActivity.this, popupImages, popupUrls, popupTitles, popupTypes);
                            }
                        } catch (Exception e) {
                            // Failures are only logged, and the user sees no error.
                            LogUtils.d(TAG, "getMainData: " + e);
                        }
                    }
                });
    }

    /** Opens a banner image's page by its type, as the pop-up carousel does. */
    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        // position indexes the parallel lists that getMainData filled, in banner order.
        String url = urlList.get(position);
        String title = titleList.get(position);
        // For example, type 2 opens in the JD app through Kepler when that app is installed and
        // otherwise in Web1Activity, like type 5; a type outside 1 to 6 does nothing.
        switch (typeList.get(position)) {
            case 1:
                WebTBActivity.start(this, url, title);
                break;
            case 2:
                // Looks up the JD mall app by its package name.
                if (ActivityUtils.isAppInstalled(this, "com.jingdong.app.mall")) {
                    KeplerApiManager.getWebViewService().openAppWebViewPage(this, url, attachParameter, openAppAction);
                } else {
                    Web1Activity.start(this, url, title);
                }
                break;
            case 3:
                WebTMActivity.start(this, url, title);
                break;
            case 4:
                WebWPHActivity.start(this, url, title);
                break;
            case 5:
                Web1Activity.start(this, url, title);
                break;
            case 6:
                // Takes the URL first and the context second, with no title.
                DownloadActivity.start(url, this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The three tab views were registered in onCreate, so v is the very object that showTab
        // compares against.
        switch (v.getId()) {
            case R.id.main_tab_home:
            case R.id.main_tab_yongjin:
            case R.id.main_tab_mine:
                showTab(v);
                break;
            case R.id.main_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.main_taobao:
                // Each platform screen gets its shop name under the "typeName" extra.
                startActivity(new Intent(this, TaoBaoPingTaiActivity.class).putExtra("typeName", "淘宝"));
                break;
            case R.id.main_jingdong:
                startActivity(new Intent(this, JDPingTaiActivity.class).putExtra("typeName", "京东"));
                break;
            case R.id.main_pinduoduo:
                startActivity(new Intent(this, PDDPingTaiActivity.class).putExtra("typeName", "拼多多"));
                break;
            case R.id.main_jxsj:
                startActivity(new Intent(this, JinxuanshangjiaActivity.class));
                break;
            case R.id.main_ztj:
                startActivity(new Intent(this, ZhutijieActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending getMainData request so its callback does not fill the banner of this
        // destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
    }
}

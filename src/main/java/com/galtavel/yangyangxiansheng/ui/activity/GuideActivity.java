/*
 * Full-screen, portrait-only guide that shows four images in a ViewPager with a row of indicator
 * views beneath. onCreate wires the start and skip buttons, then builds the pages before the
 * indicators, because initIndicators sizes its array from pageViews. onPageSelected switches which
 * of the two buttons is visible. Both buttons open MainActivity, store isRead as true through
 * PreferenceUtil and finish this activity.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtavel.yangyangxiansheng.MainActivity;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.adapter.ViewListPagerAdapter;
import com.galtavel.yangyangxiansheng.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener {
    private ImageView indicatorView;
    private Button startButton;
    private Button skipButton;//跳过按钮
    /**
     * 引导图片资源
     */

    private int[] imageIds;
    /**
     * 底部小点图片
     */
    private ImageView[] indicators;
    /**
     * 存放引导页面的数据视图
     */
    private List<View> pageViews;
    private ViewGroup indicatorLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        setContentView(R.layout.activity_guide);
        startButton = (Button) findViewById(R.id.guide_ib_start);
        skipButton = (Button) findViewById(R.id.btn_tiaoguo);
        // Drawable alpha runs from 0 to 255, so 100 leaves the skip button background about 40%
        // opaque.
        skipButton.getBackground().setAlpha(100);

        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(i);
                PreferenceUtil.put("isRead", true);
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(i);
                PreferenceUtil.put("isRead", true);
                finish();
            }
        });
        initViewPager();
        initIndicators();
    }

    /**
     * 初始化指示器视图
     */
    private void initIndicators() {
        indicatorLayout = (ViewGroup) findViewById(R.id.guide_ll_point);
        // One indicator per page, so the count follows imageIds: four here.
        indicators = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            indicatorView = new ImageView(this);
            // These sizes and the 30 of horizontal padding on each side are raw pixels, not dp, so
            // they look smaller on denser screens.
            indicatorView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
            indicatorView.setPadding(30, 0, 30, 0);


            indicators[i] = indicatorView;
            indicatorLayout.addView(indicators[i]);
        }
    }

    /**
     * 初始化ViewPager视图
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.guide_vp);
        imageIds = new int[]{R.mipmap.startpage1, R.mipmap.startpage2,
                R.mipmap.startpage3, R.mipmap.startpage4};
        // 定义一个布局并设置参数
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pageViews = new ArrayList<View>();
        ImageView imageView = null;
        // Each image becomes its own full-size ImageView page in array order, and the same list is
        // handed to the adapter.
        for (int imageId : imageIds) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setBackgroundResource(imageId);
            pageViews.add(imageView);
        }
        ViewListPagerAdapter mAdapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(mAdapter);
        // Registers this activity so onPageSelected runs on each page change.
        viewPager.setOnPageChangeListener(this);
    }

    // 当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 当前页面被滑动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 当新的页面被选中时调用
    public void onPageSelected(int position) {
        for (int i = 0; i < imageIds.length; i++) {
        }
        // 最后一页显示开始按钮，其余页显示跳过按钮

        if (position == imageIds.length - 1) {
            startButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
        }
    }
}

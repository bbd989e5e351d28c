/*
 * Builds a tabbed screen of JDContentFragment pages, one per entry in categoryNames. onCreate
 * reads the typeName extra for the title, styles the indicator and calls init. init runs
 * loadCategories, which then calls setupViewPager to create the fragments and attach the adapter
 * and the indicator. A click on the back view finishes, and tv_sousu opens SuperSearchActivity.
 * onActivityResult passes every result on to UMShareAPI.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdCatBean;
import com.galtavel.yangyangxiansheng.ui.adapter.TitledFragmentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.fragement.JDContentFragment;
import com.galtavel.yangyangxiansheng.ui.widget.TabPagerIndicator;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class JDPingTaiActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sousu)
    TextView tv_sousu;
    @Bind(R.id.pagerIndicator)
    TabPagerIndicator mPagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    TitledFragmentPagerAdapter pagerAdapter;
    private List<JdCatBean.DataBean> categories = new ArrayList<>();

    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingtai);
        ButterKnife.bind(this);

        // A missing extra gives null, and setText(null) leaves the title empty.
        typeName = getIntent().getStringExtra("typeName");
        tvTitle.setText(typeName);
        mPagerIndicator.setTextSize(18);
        mPagerIndicator.setTabPaddingLeftRight(19);
        // Keeps up to nine pages alive on each side of the current one, so across the sixteen tabs
        // most stay created while swiping instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(9);
        init();
    }

    private void init() {
        loadCategories();

    }


    private void setupViewPager() {

        // titles and fragments grow in step, so index i in both refers to the same category; both
        // lists are only appended to, so a second call would add duplicate tabs.
        for (int i = 0; i < categories.size(); i++) {
            titles.add(categories.get(i).getName());
            Bundle args = new Bundle();
            // Every fragment gets fragmentIndex 0; the tabs differ only by key, which is the
            // category name.
            args.putInt("fragmentIndex", 0);
            args.putString("key", categories.get(i).getName());

            JDContentFragment productListFragment = new JDContentFragment();
            productListFragment.setArguments(args);
            fragments.add(productListFragment);

        }
        pagerAdapter =
                new TitledFragmentPagerAdapter(
                        getSupportFragmentManager(),
                        fragments,
                        titles);
        mViewPager.setAdapter(pagerAdapter);
        mPagerIndicator.setViewPager(mViewPager);
        pagerAdapter.notifyDataSetChanged();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sixteen names; their order sets the tab order and the index given to each DataBean.
     */
    private String[] categoryNames = new String[]{"精选", "百货", "母婴", "服饰", "美食", "美妆", "鞋包", "男装", "手机", "电脑", "电器", "家纺", "运动", "家装", "汽车", "水果"};

    private void loadCategories() {
        for (int i = 0; i < categoryNames.length; i++) {
            // The second argument is the loop index i, from 0 to 15; the other two numbers are the
            // same for every entry.
            JdCatBean.DataBean category = new JdCatBean.DataBean(1, i, categoryNames[i], 0);
            categories.add(category);
        }


        setupViewPager();
    }


    @OnClick({R.id.iv_back, R.id.tv_sousu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sousu:

                // Opens search on its JD tab (SuperSearchActivity's tabs: 0 JD, 1 PDD, 2 VIP).
                startActivity(new Intent(this, SuperSearchActivity.class).putExtra("position", 0));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever the request code, so that UMShareAPI can handle results
        // of flows it started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

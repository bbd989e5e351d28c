/*
 * Order list screen with three tabs, one OrderFragment per tab, in a ViewPager linked to a
 * TabLayout. start launches it with a type extra, and onCreate reads that extra (default 2) to
 * choose the title. Each tab's fragment receives that value as num, plus its own type of 2, 3 or 4
 * according to its position.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.adapter.TitledFragmentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.fragement.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.pagerIndicator)
    TabLayout mPagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tv_name)
    TextView tvName;
    TitledFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * 2 selects the all-orders title and any other value selects the my-orders title; the same
     * value is passed on to every fragment.
     */
    private int orderType=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        ButterKnife.bind(this);
        orderType=getIntent().getIntExtra("type",2);
        if (orderType==2){
            tvName.setText("全部订单");
        }else{
            tvName.setText("我的订单");
        }
        // A limit of 9 is above the three pages, so all fragments stay loaded while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(9);
        initViewPager();
    }


    private void initViewPager() {
        titles.add("京东");
        titles.add("拼多多");
        titles.add("唯品会");
        // Fragment i gets type i+2, so tab 0 gets 2, tab 1 gets 3 and tab 2 gets 4, in the same
        // order as titles.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i+2);
            bundle.putInt("num", orderType);
            OrderFragment orderFragment = new OrderFragment();
            orderFragment.setArguments(bundle);
            fragments.add(orderFragment);
        }
        // fragments and titles are built in matching order, three entries each, before the adapter
        // receives them.
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // Give the TabLayout the ViewPager
        mPagerIndicator.setupWithViewPager(mViewPager);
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


    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * type is read in onCreate; pass 2 for the all-orders title.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AllOrderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}

/*
 * Shows a title bar and a pager with one TaoBaoContentFragment per top-level category. onCreate
 * styles the indicator and calls init, which runs loadCategories and then requestCategories. The
 * categories are parsed from ItemCatsJson.itemCatsJson, and each one adds a title and an entry to
 * categories. setupTabs then builds one fragment per title, passing that category's cid as
 * fragmentIndex. The search button opens SuperSearchActivity on its first tab.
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
import com.galtavel.yangyangxiansheng.bean.TaoBaoCatBean;
import com.galtavel.yangyangxiansheng.ui.adapter.TitledFragmentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.fragement.TaoBaoContentFragment;
import com.galtavel.yangyangxiansheng.ui.widget.TabPagerIndicator;
import com.galtavel.yangyangxiansheng.utils.ItemCatsJson;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.TimeUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TaoBaoPingTaiActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_sousu)
    TextView tv_sousu;
    @Bind(R.id.pagerIndicator)
    TabPagerIndicator mPagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    TitledFragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Kept in the same order as tabTitles, because setupTabs reads categories.get(i) for title i;
     * both lists must grow together.
     */
    private List<TaoBaoCatBean.ItemcatsGetResponseBean.ItemCatsBean.ItemCatBean> categories = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingtai);
        ButterKnife.bind(this);
        tvTitle.setText("淘宝");
        mPagerIndicator.setTextSize(18);
        mPagerIndicator.setTabPaddingLeftRight(19);
        // Set before any adapter exists; it keeps up to 9 pages on either side of the current one
        // alive.
        mViewPager.setOffscreenPageLimit(9);
        init();
    }

    private void init() {
        loadCategories();
    }

    private void setupTabs() {
        // If parsing failed, this method is never reached and the pager stays without an adapter.
        for (int i = 0; i < tabTitles.size(); i++) {
            Bundle bundle = new Bundle();
            // The category id goes into fragmentIndex, the argument that SuperSearchActivity
            // always sets to 0.
            bundle.putInt("fragmentIndex", categories.get(i).getCid());
            TaoBaoContentFragment taobao = new TaoBaoContentFragment();
            taobao.setArguments(bundle);
            fragments.add(taobao);
        }
        adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(adapter);
        // The indicator reads its tabs from the pager, so it is attached after setAdapter.
        mPagerIndicator.setViewPager(mViewPager);
        adapter.notifyDataSetChanged();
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

    private void loadCategories() {
        String method = "taobao.itemcats.get";
        String appKey = "YOUR_APP_KEY";
        // Only the timestamp changes between calls; it is formatted from the current time by
        // TimeUtils.
        String timestamp = TimeUtils.formatTime(System.currentTimeMillis());
        String signMethod = "hmac";
        String partnerId = "top-apitools";
        String format = "json";
        String parentCid = "0";//根节点，获取一级类目
        String forceSensitiveParamFuzzy = "true";
        String secret = "YOUR_APP_SECRET";
        String url = "http://gw.api.taobao.com/router/rest";
        requestCategories(url, timestamp, appKey, method, signMethod, partnerId, format, parentCid, forceSensitiveParamFuzzy, secret);
    }

    @OnClick({R.id.iv_back, R.id.tv_sousu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sousu:
                // Passes position 0 and no key, so the search screen opens on its first tab with
                // the history panel visible.
                startActivity(new Intent(this, SuperSearchActivity.class).putExtra("position",0));
                break;
        }
    }


        /**
         * Collects the request fields in a name-sorted map, then fills the tab lists from
         * categories parsed by JsonUtils out of ItemCatsJson.itemCatsJson.
         */
        private void requestCategories(String url, String time, String app_key, String method, String sign_method, String partner_id, String format, String parent_cid, String force_sensitive_param_fuzzy, String secret) {

            /**
             * 参数名按照字典序排列
             */
            Map<String, Object> param = new TreeMap<String, Object>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }

            });

            // With this comparator the keys iterate in String.compareTo order: app_key,
            // force_sensitive_param_fuzzy, format, method, parent_cid, partner_id, sign_method,
            // timestamp, v.
            param.put("app_key", app_key);
            param.put("timestamp", time);
            param.put("method", method);
            param.put("v", "2.0");//API版本号
            param.put("sign_method", sign_method);
            param.put("partner_id", partner_id);
            param.put("format", format);
            param.put("parent_cid", parent_cid);
            param.put("force_sensitive_param_fuzzy", force_sensitive_param_fuzzy);
            // Any exception, including a null part of the parsed response, is printed, and the
            // screen is left without tabs.
            try {
                TaoBaoCatBean catBean = JsonUtils.fromJson(ItemCatsJson.itemCatsJson, TaoBaoCatBean.class);
                TaoBaoCatBean.ItemcatsGetResponseBean.ItemCatsBean cats = catBean.getItemcats_get_response().getItem_cats();
                List<TaoBaoCatBean.ItemcatsGetResponseBean.ItemCatsBean.ItemCatBean> cat = cats.getItem_cat();
                /**
                 * 将这些类目显示在页面上
                 */
                for (int i = 0; i < cat.size(); i++) {
                    tabTitles.add(cat.get(i).getName());
                    categories.add(cat.get(i));
                }
                // Called once both lists hold every category, because setupTabs pairs them by
                // index.
                setupTabs();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(TaoBaoPingTaiActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}

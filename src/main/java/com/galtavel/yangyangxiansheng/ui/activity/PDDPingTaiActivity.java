/*
 * Shows a tabbed screen of product categories fetched from a remote API. onCreate binds the views,
 * sets the title from the "typeName" extra and starts loadGoodsOpts, which sends a signed POST
 * through requestGoodsOpts. The response is decoded and filtered into the parallel titles and
 * goodsOpts lists. When the request finishes, whether it succeeded or not, setupViewPager builds
 * one PddContentFragment per tab and wires up the pager and indicator. The back and search views
 * share one onClick, and activity results are also passed on to UMShareAPI.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.PDDOptBean;
import com.galtavel.yangyangxiansheng.bean.PDDOptBean.GoodsOptGetResponseBean.GoodsOptListBean;
import com.galtavel.yangyangxiansheng.ui.adapter.TitledFragmentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.fragement.PddContentFragment;
import com.galtavel.yangyangxiansheng.ui.widget.TabPagerIndicator;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public class PDDPingTaiActivity extends BaseActivity {
    private static final String TAG = "PDDPingTaiActivity";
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
    private List<Fragment> fragments = new ArrayList();
    /**
     * titles and goodsOpts are always appended together, so index i in one matches index i in the
     * other; setupViewPager relies on this to pair each tab title with its opt id.
     */
    private List<String> titles = new ArrayList();
    private List<GoodsOptListBean> goodsOpts = new ArrayList<>();
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingtai);
        ButterKnife.bind(this);
        // If the extra is missing, typeName is null and the title view shows empty text.
        typeName = getIntent().getStringExtra("typeName");

        tvTitle.setText(typeName);

        mPagerIndicator.setTextSize(18);
        mPagerIndicator.setTabPaddingLeftRight(19);

        // Keeps up to nine pages on each side of the current one attached, so moving among nearby
        // category tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(9);

        loadGoodsOpts();
    }

    private void loadGoodsOpts() {
        String timestamp = System.currentTimeMillis() + "";
        String client_id = "YOUR_CLIENT_ID";
        String data_type = "JSON";
        String type = "pdd.goods.opt.get";
        String parent_opt_id = "0";

        String client_secret = "YOUR_CLIENT_SECRET";

        // The request is asynchronous, so onCreate returns before the pager has an adapter; the
        // tabs appear only once the callbacks have run.
        requestGoodsOpts("https://gw-api.pinduoduo.com/api/router", data_type, type, timestamp, client_id, parent_opt_id, client_secret);
    }

    /**
     * 初始化fragment
     */
    private void setupViewPager() {
        // This runs from onAfter, so after a failed or unparseable response titles may be empty,
        // and the pager then gets an adapter with no pages.
        if (titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                Bundle bundle = new Bundle();
                // Each fragment receives its category's opt id under the key "fragmentIndex",
                // taken from goodsOpts at the same index as its title.
                bundle.putInt("fragmentIndex", goodsOpts.get(i).getOpt_id());
                PddContentFragment fragment = new PddContentFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        /**为viewpager加载adapter**/
        mViewPager.setAdapter(adapter);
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

    @OnClick({R.id.iv_back, R.id.tv_sousu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sousu:
                // Opens SuperSearchActivity with position 1 and isHistory true, leaving this
                // screen on the back stack.
                startActivity(new Intent(this, SuperSearchActivity.class).putExtra("position", 1).putExtra("isHistory", true));
                break;
        }
    }

    private void requestGoodsOpts(String url, String data_type, String type,
                                  final String timestamp, final String client_id, final String parent_opt_id, String client_secret) {
        // parameters sorted by key for signing
        Map map = new TreeMap(new Comparator<String>() {
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        // Because of the comparator, these entries iterate as client_id, data_type, parent_opt_id,
        // timestamp, type, whatever order they are inserted in.
        map.put("type", type);
        map.put("timestamp", timestamp);
        map.put("client_id", client_id);
        map.put("data_type", data_type);
        map.put("parent_opt_id", parent_opt_id);

        String sign = SignUtils2.signPdd(map, "UTF-8", client_secret);
        Log.e("tag", sign);
        // The POST sends exactly the five values that were signed, plus sign itself.
        OkGo.post(url)
                .params("type", type)
                .params("timestamp", timestamp)
                .params("client_id", client_id)
                .params("data_type", data_type)
                .params("parent_opt_id", parent_opt_id)
                .params("sign", sign)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e(TAG, SignUtils2.decode(s));
                            // The body is decoded before parsing. A decode or parse failure, or a
                            // missing response object or list, throws into the catch, which only
                            // shows a toast.
                            PDDOptBean goodsOptBean = JsonUtils.fromJson(SignUtils2.decode(s), PDDOptBean.class);
                            List<GoodsOptListBean> list = goodsOptBean.getGoods_opt_get_response().getGoods_opt_list();

                            // Example: if the response holds opt ids 12, 15 and 590, only the
                            // entry for 15 is added to both lists.
                            for (int i = 0; i < list.size(); i++) {
                                // categories 12 and 590 are not shown as tabs
                                if (list.get(i).getOpt_id() != 12 && list.get(i).getOpt_id() != 590) {
                                    titles.add(list.get(i).getOpt_name());
                                    goodsOpts.add(list.get(i));
                                }
                            }

                        } catch (Exception e) {
                            ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After a network error titles is left unchanged, and onAfter still builds
                        // the pager from it.
                        super.onError(call, response, e);
                        ToastUtils.show(MyApp.getAppContext(), getString(R.string.error_network));
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        // onAfter runs after either onSuccess or onError, so the pager is set up
                        // once per request whatever the outcome.
                        setupViewPager();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the base class first and is then handed to UMShareAPI as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

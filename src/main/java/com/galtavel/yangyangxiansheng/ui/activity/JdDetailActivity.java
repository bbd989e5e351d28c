package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdGoods;
import com.galtavel.yangyangxiansheng.ui.adapter.JdXqAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.TimeUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.google.gson.Gson;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * JD goods details: jingdong.union.search.queryCouponGoods by the sku id for the good, then by its
 * third-level category for the recommendations.
 */
public class JdDetailActivity extends BaseActivity implements JdXqAdapter.OnItemClickListener, View.OnClickListener {
    private String TAG = "JdDetailActivity";
    private RecyclerView recyclerView;
    private JdXqAdapter adapter;
    private String skuId;
    private List bannerList = new ArrayList();
    private List<JdGoods.DataBean> headGoods = new ArrayList<>();
    private List<JdGoods.DataBean> recommendList = new ArrayList<>();
    private KeplerAttachParameter attachParameter = new KeplerAttachParameter();

    public static void start(Context context, String skuId) {
        context.startActivity(new Intent(context, JdDetailActivity.class).putExtra("skuId", skuId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_xq);
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        skuId = getIntent().getStringExtra("skuId");
        // The collections list reloads when a details screen it opened comes back OK.
        setResult(RESULT_OK);
        loadGoods(skuId, "", true);
    }

    /**
     * One queryCouponGoods call: by sku id for the head (head true), or by category for the
     * recommendations.
     */
    private void loadGoods(String skuIdList, String cid3, final boolean head) {
        Map<String, String> paramsMap = new TreeMap<>();
        String timestamp = TimeUtils.formatTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        Map<String, String> jmSonItem = new HashMap<>();
        jmSonItem.put("skuIdList", skuIdList);
        jmSonItem.put("pageIndex", "1");
        jmSonItem.put("pageSize", "10");
        jmSonItem.put("goodsKeyword", "");
        jmSonItem.put("cid3", cid3);
        jmSonItem.put("priceFrom", "");
        jmSonItem.put("priceTo", "");
        String json_item = new Gson().toJson(jmSonItem);
        paramsMap.put("360buy_param_json", json_item);
        paramsMap.put("access_token", "YOUR_JD_ACCESS_TOKEN");
        paramsMap.put("app_key", "YOUR_JD_APP_KEY");
        paramsMap.put("method", "jingdong.union.search.queryCouponGoods");
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("v", "2.0");
        String sign = SignUtils2.signJd("UTF-8", paramsMap, "YOUR_JD_APP_SECRET");
        OkGo.post("https://api.jd.com/routerjson")
                .tag(this)
                .params("360buy_param_json", json_item)
                .params("timestamp", timestamp)
                .params("access_token", "YOUR_JD_ACCESS_TOKEN")
                .params("method", "jingdong.union.search.queryCouponGoods")
                .params("app_key", "YOUR_JD_APP_KEY")
                .params("sign", sign)
                .params("v", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (head) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject o = new JSONObject(s);
                            String obj = o.optString("jingdong_union_search_queryCouponGoods_responce");
                            JSONObject jsonObject = new JSONObject(obj);
                            String json_string = jsonObject.optString("query_coupon_goods_result");
                            json_string = json_string.replace("\\", "");
                            JdGoods jdGoods = JsonUtils.fromJson(json_string, JdGoods.class);
                            if (head) {
                                JdGoods.DataBean bean = jdGoods.getData().get(0);
                                headGoods.add(bean);
                                bannerList.add("http://img14.360buyimg.com/n1/" + bean.getImageurl());
                                adapter = new JdXqAdapter(JdDetailActivity.this, recommendList, headGoods, bannerList);
                                adapter.setOnItemClickListener(JdDetailActivity.this);
                                recyclerView.setAdapter(adapter);
                                loadGoods("", bean.getCid3() + "", false);
                            } else {
                                recommendList.addAll(jdGoods.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            if (head) {
                                ToastUtils.show(JdDetailActivity.this, getString(R.string.error_message));
                            }
                            LogUtils.d(TAG, "数据异常");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (head) {
                            ToastUtils.show(JdDetailActivity.this, getString(R.string.error_network));
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        if (head) {
                            hideLoading();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.rl_quan:
                JdGoods.DataBean bean = headGoods.get(0);
                String url = bean.getCouponList().get(0).getLink();
                // With the JD app installed the coupon opens through Kepler, otherwise in the JD
                // web page.
                if (ActivityUtils.isAppInstalled(this, "com.jingdong.app.mall")) {
                    KeplerApiManager.getWebViewService().openAppWebViewPage(this, url, attachParameter, openAppAction);
                } else {
                    Web1Activity.start(this, url, bean.getSkuName());
                }
                break;
            case R.id.iv_img:
                LookImageActivity.start(this, bannerList.get(position - 1) + "");
                break;
            case R.id.rl_sp:
                start(this, recommendList.get(position - bannerList.size() - 2).getSkuId() + "");
                break;
        }
    }

    @Override
    public void onBannerClick(int position) {
        LookImageActivity.start(this, bannerList.get(position) + "");
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    OpenAppAction openAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String s) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (status == -1100) {
                        ToastUtils.show(JdDetailActivity.this, "网络异常");
                    }
                }
            });
        }
    };
}

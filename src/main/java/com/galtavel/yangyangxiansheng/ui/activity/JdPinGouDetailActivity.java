package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdPinGouDetail;
import com.galtavel.yangyangxiansheng.bean.JdPinGouGoodsList;
import com.galtavel.yangyangxiansheng.ui.adapter.JdPinGouXqAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.TimeUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.google.gson.Gson;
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
 * JD group-buy goods details: jingdong.service.promotion.goodsInfo for the good (its group price
 * comes with the "pingouPrice" extra), then jingdong.union.search.goods.param.query of its
 * category as recommendations.
 */
public class JdPinGouDetailActivity extends BaseActivity implements JdPinGouXqAdapter.OnItemClickListener, View.OnClickListener {
    private String TAG = "JdPinGouDetailActivity";
    private RecyclerView recyclerView;
    private JdPinGouXqAdapter adapter;
    private String skuId, pingouPrice;
    private List imageUrls = new ArrayList();
    private List<JdPinGouDetail.ResultBean> detailList = new ArrayList<>();
    private List<JdPinGouGoodsList.DataBean> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_xq);
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        skuId = getIntent().getStringExtra("skuId");
        pingouPrice = getIntent().getStringExtra("pingouPrice");
        // The collections list reloads when a details screen it opened comes back OK.
        setResult(RESULT_OK);
        loadDetail();
    }

    private void post(String method, Map<String, String> jsonParam, StringCallback callback) {
        String timestamp = TimeUtils.formatTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        String json_item = new Gson().toJson(jsonParam);
        Map<String, String> params = new TreeMap<>();
        params.put("360buy_param_json", json_item);
        params.put("access_token", "YOUR_JD_ACCESS_TOKEN");
        params.put("app_key", "YOUR_JD_APP_KEY");
        params.put("method", method);
        params.put("timestamp", timestamp);
        params.put("v", "2.0");
        String sign = SignUtils2.signJd("UTF-8", params, "YOUR_JD_APP_SECRET");
        OkGo.post("https://api.jd.com/routerjson")
                .tag(this)
                .params("360buy_param_json", json_item)
                .params("timestamp", timestamp)
                .params("access_token", "YOUR_JD_ACCESS_TOKEN")
                .params("method", method)
                .params("app_key", "YOUR_JD_APP_KEY")
                .params("sign", sign)
                .params("v", "2.0")
                .execute(callback);
    }

    private void loadDetail() {
        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("skuIds", skuId);
        post("jingdong.service.promotion.goodsInfo", jsonParam, new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s).optJSONObject("jingdong_service_promotion_goodsInfo_responce");
                    JdPinGouDetail detail = JsonUtils.fromJson(jsonObject.optString("getpromotioninfo_result"), JdPinGouDetail.class);
                    JdPinGouDetail.ResultBean bean = detail.getResult().get(0);
                    bean.pingouPrice = pingouPrice;
                    detailList.add(bean);
                    imageUrls.add(bean.getImgUrl());
                    adapter = new JdPinGouXqAdapter(JdPinGouDetailActivity.this, goodsList, detailList, imageUrls);
                    adapter.setListener(JdPinGouDetailActivity.this);
                    recyclerView.setAdapter(adapter);
                    loadRecommend(bean.getCid() + "");
                } catch (Exception e) {
                    ToastUtils.show(JdPinGouDetailActivity.this, getString(R.string.error_message));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(JdPinGouDetailActivity.this, getString(R.string.error_network));
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                hideLoading();
            }
        });
    }

    private void loadRecommend(String cat1Id) {
        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("skuIds", "");
        jsonParam.put("pageIndex", "1");
        jsonParam.put("pageSize", "10");
        jsonParam.put("owner", "");
        jsonParam.put("cat1Id", cat1Id);
        post("jingdong.union.search.goods.param.query", jsonParam, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s).optJSONObject("jingdong_union_search_goods_param_query_responce");
                    JdPinGouGoodsList list = JsonUtils.fromJson(jsonObject.optString("queryPromotionGoodsByParam_result"), JdPinGouGoodsList.class);
                    goodsList.addAll(list.getData());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.d(TAG, "数据异常");
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_img:
                LookImageActivity.start(this, imageUrls.get(position - 1) + "");
                break;
            case R.id.rl_sp:
                JdPinGouGoodsList.DataBean bean = goodsList.get(position - imageUrls.size() - 2);
                startActivity(new Intent(this, JdPinGouDetailActivity.class)
                        .putExtra("skuId", bean.getSkuId() + "")
                        .putExtra("pingouPrice", bean.getPingouPrice() + ""));
                break;
        }
    }

    @Override
    public void onBannerClick(int pos) {
        LookImageActivity.start(this, imageUrls.get(pos) + "");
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
}

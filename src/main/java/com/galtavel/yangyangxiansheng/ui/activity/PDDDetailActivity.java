package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.PDDGoods;
import com.galtavel.yangyangxiansheng.bean.PDDGoodsDetail;
import com.galtavel.yangyangxiansheng.ui.adapter.PddXqAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * PDD goods details: pdd.ddk.goods.detail for the good, then pdd.ddk.goods.search of its option
 * id as recommendations.
 */
public class PDDDetailActivity extends BaseActivity implements PddXqAdapter.OnItemClickListener, View.OnClickListener {
    private String TAG = "PDDDetailActivity";
    private RecyclerView recyclerView;
    private PddXqAdapter adapter;
    private String goodId, sortType;
    private List imageUrls = new ArrayList();
    private List<PDDGoodsDetail.GoodsDetailResponseBean.GoodsDetailsBean> detailList = new ArrayList<>();
    private List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList = new ArrayList<>();

    public static void launch(Context context, String goodId) {
        context.startActivity(new Intent(context, PDDDetailActivity.class).putExtra("good_id", goodId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_xq);
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodId = getIntent().getStringExtra("good_id");
        sortType = getIntent().getStringExtra("sort_type");
        if (sortType == null) {
            sortType = "0";
        }
        // The collections list reloads when a details screen it opened comes back OK.
        setResult(RESULT_OK);
        loadDetail();
    }

    private void post(Map<String, String> map, StringCallback callback) {
        String timestamp = System.currentTimeMillis() + "";
        map.put("timestamp", timestamp);
        map.put("client_id", "YOUR_PDD_CLIENT_ID");
        map.put("data_type", "JSON");
        String sign = SignUtils2.signPdd(map, null, "YOUR_PDD_CLIENT_SECRET");
        PostRequest request = OkGo.post("https://gw-api.pinduoduo.com/api/router").tag(this);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.params("sign", sign);
        request.execute(callback);
    }

    private void loadDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "pdd.ddk.goods.detail");
        map.put("goods_id_list", "[" + goodId + "]");
        post(map, new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.d(TAG, SignUtils2.decode(s));
                try {
                    PDDGoodsDetail detail = JsonUtils.fromJson(SignUtils2.decode(s), PDDGoodsDetail.class);
                    PDDGoodsDetail.GoodsDetailResponseBean.GoodsDetailsBean bean = detail.getGoods_detail_response().getGoods_details().get(0);
                    detailList.add(bean);
                    imageUrls.addAll(bean.getGoods_gallery_urls());
                    adapter = new PddXqAdapter(PDDDetailActivity.this, goodsList, detailList, imageUrls);
                    adapter.setOnItemClickListener(PDDDetailActivity.this);
                    recyclerView.setAdapter(adapter);
                    loadRecommend(bean.getOpt_id());
                } catch (Exception e) {
                    ToastUtils.show(PDDDetailActivity.this, getString(R.string.error_message));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(PDDDetailActivity.this, getString(R.string.error_network));
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                hideLoading();
            }
        });
    }

    private void loadRecommend(int optId) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "pdd.ddk.goods.search");
        map.put("opt_id", optId + "");
        map.put("page", "1");
        map.put("page_size", "10");
        map.put("sort_type", sortType);
        post(map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    PDDGoods pddGoods = JsonUtils.fromJson(SignUtils2.decode(s), PDDGoods.class);
                    goodsList.addAll(pddGoods.getGoods_search_response().getGoods_list());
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
            case R.id.rl_quan:
                WebTMActivity.start(this, "https://mobile.yangkeduo.com/goods.html?goods_id=" + goodId, detailList.get(0).getGoods_name());
                break;
            case R.id.iv_img:
                LookImageActivity.start(this, imageUrls.get(position - 1) + "");
                break;
            case R.id.rl_sp:
                launch(this, goodsList.get(position - imageUrls.size() - 2).getGoods_id() + "");
                break;
        }
    }

    @Override
    public void onBannerClick(int position) {
        LookImageActivity.start(this, imageUrls.get(position) + "");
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

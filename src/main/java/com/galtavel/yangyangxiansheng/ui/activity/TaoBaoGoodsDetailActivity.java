package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoods;
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoodsDetail;
import com.galtavel.yangyangxiansheng.ui.adapter.TaoBaoXqAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.TimeUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Taobao goods details: taobao.tbk.item.info.get for the good, then goods of the same leaf
 * category from taobao.tbk.dg.material.optional as recommendations.
 */
public class TaoBaoGoodsDetailActivity extends BaseActivity implements TaoBaoXqAdapter.OnItemClickListener, View.OnClickListener {
    private String TAG = "TaoBaoGoodsDetailActivity";
    private RecyclerView recyclerView;
    private TaoBaoXqAdapter adapter;
    private String goodId, rate, quan;
    private List bannerList = new ArrayList();
    private List<TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean> detailList = new ArrayList<>();
    private List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> goodsList = new ArrayList<>();

    public static void start(Context context, String rate, String goodId, String coupon) {
        context.startActivity(new Intent(context, TaoBaoGoodsDetailActivity.class)
                .putExtra("rate", rate)
                .putExtra("good_id", goodId)
                .putExtra("quan", coupon));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_xq);
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodId = getIntent().getStringExtra("good_id");
        rate = getIntent().getStringExtra("rate");
        quan = getIntent().getStringExtra("quan");
        // The collections list reloads when a details screen it opened comes back OK.
        setResult(RESULT_OK);
        loadDetail();
    }

    private Map<String, String> baseParams(String method) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("app_key", "YOUR_TAOBAO_APP_KEY");
        paramsMap.put("timestamp", TimeUtils.formatTime(System.currentTimeMillis()));
        paramsMap.put("v", "2.0");
        paramsMap.put("method", method);
        paramsMap.put("sign_method", "hmac");
        paramsMap.put("partner_id", "top-apitools");
        paramsMap.put("format", "json");
        return paramsMap;
    }

    private void post(Map<String, String> paramsMap, StringCallback callback) {
        try {
            paramsMap.put("sign", SignUtils2.signTaobao(paramsMap, "YOUR_TAOBAO_APP_SECRET"));
        } catch (Exception e) {
            ToastUtils.show(this, getString(R.string.error_message));
            return;
        }
        PostRequest request = OkGo.post("http://gw.api.taobao.com/router/rest").tag(this);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.execute(callback);
    }

    private void loadDetail() {
        Map<String, String> paramsMap = baseParams("taobao.tbk.item.info.get");
        paramsMap.put("num_iids", goodId);
        paramsMap.put("platform", "2");
        post(paramsMap, new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.d(TAG, s);
                try {
                    TaoBaoGoodsDetail detail = JsonUtils.fromJson(s, TaoBaoGoodsDetail.class);
                    TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean item = detail.tbk_item_info_get_response.results.n_tbk_item.get(0);
                    // The head row shows shop_dsr as the coupon amount: the coupon comes with
                    // the extras, not with the item details.
                    item.shop_dsr = quan;
                    detailList.add(item);
                    bannerList.addAll(item.small_images.string);
                    adapter = new TaoBaoXqAdapter(TaoBaoGoodsDetailActivity.this, goodsList, detailList, bannerList);
                    adapter.setOnItemClickListener(TaoBaoGoodsDetailActivity.this);
                    recyclerView.setAdapter(adapter);
                    loadRecommend(item.cat_leaf_name);
                } catch (Exception e) {
                    ToastUtils.show(TaoBaoGoodsDetailActivity.this, getString(R.string.error_message));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(TaoBaoGoodsDetailActivity.this, getString(R.string.error_network));
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                hideLoading();
            }
        });
    }

    private void loadRecommend(String keyword) {
        Map<String, String> paramsMap = baseParams("taobao.tbk.dg.material.optional");
        paramsMap.put("page_size", "10");
        paramsMap.put("page_no", "1");
        paramsMap.put("adzone_id", "YOUR_TAOBAO_ADZONE_ID");
        paramsMap.put("has_coupon", "true");
        paramsMap.put("q", keyword);
        post(paramsMap, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> map_data = JsonUtils.fromJson(s, TaoBaoGoods.class).getTbk_dg_material_optional_response().getResult_list().getMap_data();
                    goodsList.addAll(map_data);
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
                TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean item = detailList.get(0);
                WebTBActivity.start(this, item.item_url, item.title);
                break;
            case R.id.iv_img:
                LookImageActivity.start(this, bannerList.get(position - 1) + "");
                break;
            case R.id.rl_sp:
                TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean bean = goodsList.get(position - bannerList.size() - 2);
                String coupon_info = bean.getCoupon_info();
                String couponPrice = coupon_info.substring(coupon_info.indexOf("减") + 1, coupon_info.length() - 1);
                start(this, bean.getCommission_rate(), bean.getNum_iid() + "", couponPrice);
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
}

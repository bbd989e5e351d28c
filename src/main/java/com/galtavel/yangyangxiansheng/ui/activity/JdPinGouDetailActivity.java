/*
 * Shows a JD group-buy good from the "skuId" and "pingouPrice" extras. loadDetail fetches the
 * good, sets the passed price on it, builds the adapter over detailList, goodsList and imageUrls,
 * and then loadRecommend fetches goods of its category into goodsList. Each response wraps its
 * result as a JSON string inside a JSON object, so it is unwrapped with org.json and then parsed
 * with JsonUtils. The detail call uses the base DetailCallback for the loading dialog and network
 * toast, and a failed recommendation call is only logged. A recommendation opens another copy of
 * this screen with its own sku and price.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdPinGouDetail;
import com.galtavel.yangyangxiansheng.bean.JdPinGouGoodsList;
import com.galtavel.yangyangxiansheng.ui.adapter.JdPinGouXqAdapter;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ShopApi;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * JD group-buy goods details: jingdong.service.promotion.goodsInfo for the good (its group price
 * comes with the "pingouPrice" extra), then jingdong.union.search.goods.param.query of its
 * category as recommendations.
 */
public class JdPinGouDetailActivity extends BaseGoodsDetailActivity implements JdPinGouXqAdapter.OnItemClickListener {
    private String TAG = "JdPinGouDetailActivity";
    private JdPinGouXqAdapter adapter;
    private String skuId, pingouPrice;
    private List<JdPinGouDetail.ResultBean> detailList = new ArrayList<>();
    private List<JdPinGouGoodsList.DataBean> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skuId = getIntent().getStringExtra("skuId");
        // May be null when the caller leaves it out; it is copied onto the bean unchanged.
        pingouPrice = getIntent().getStringExtra("pingouPrice");
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("skuIds", skuId);
        ShopApi.postJd(this, "jingdong.service.promotion.goodsInfo", jsonParam, new DetailCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // optJSONObject returns null for a missing key, so a different response shape
                    // fails on the next line and is caught as a data error.
                    JSONObject jsonObject = new JSONObject(s).optJSONObject("jingdong_service_promotion_goodsInfo_responce");
                    // The result field holds JSON encoded as a string, so it is read with
                    // optString and then parsed.
                    JdPinGouDetail detail = JsonUtils.fromJson(jsonObject.optString("getpromotioninfo_result"), JdPinGouDetail.class);
                    JdPinGouDetail.ResultBean bean = detail.getResult().get(0);
                    // The price shown comes from the launching screen and is set on the bean for
                    // the adapter to read.
                    bean.pingouPrice = pingouPrice;
                    detailList.add(bean);
                    imageUrls.add(bean.getImgUrl());
                    adapter = new JdPinGouXqAdapter(JdPinGouDetailActivity.this, goodsList, detailList, imageUrls);
                    adapter.setListener(JdPinGouDetailActivity.this);
                    recyclerView.setAdapter(adapter);
                    // Recommendations are requested only after the detail succeeds, because they
                    // need its category id and the adapter.
                    loadRecommend(bean.getCid() + "");
                } catch (Exception e) {
                    ToastUtils.show(JdPinGouDetailActivity.this, getString(R.string.error_message));
                }
            }
        });
    }

    private void loadRecommend(String cat1Id) {
        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("skuIds", "");
        jsonParam.put("pageIndex", "1");
        jsonParam.put("pageSize", "10");
        jsonParam.put("owner", "");
        // The detail's cid is sent here as cat1Id.
        jsonParam.put("cat1Id", cat1Id);
        ShopApi.postJd(this, "jingdong.union.search.goods.param.query", jsonParam, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s).optJSONObject("jingdong_union_search_goods_param_query_responce");
                    JdPinGouGoodsList list = JsonUtils.fromJson(jsonObject.optString("queryPromotionGoodsByParam_result"), JdPinGouGoodsList.class);
                    goodsList.addAll(list.getData());
                    // The adapter already exists, because this call is made only from the detail's
                    // success path.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.d(TAG, "数据异常");
                }
            }
        });
    }

    @Override
    protected void openRecommend(int index) {
        JdPinGouGoodsList.DataBean bean = goodsList.get(index);
        // Both values are sent as strings because onCreate reads them with getStringExtra; the
        // index is derived as in the base onItemClick.
        startActivity(new Intent(this, JdPinGouDetailActivity.class)
                .putExtra("skuId", bean.getSkuId() + "")
                .putExtra("pingouPrice", bean.getPingouPrice() + ""));
    }
}

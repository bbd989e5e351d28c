/*
 * Shows a PDD good from the "good_id" extra. loadDetail posts pdd.ddk.goods.detail through
 * ShopApi.postPdd, decodes the body with SignUtils2, and uses the first goods detail as the head
 * row with its whole gallery as images. It then builds the adapter and calls loadRecommend with
 * the good's opt_id, whose pdd.ddk.goods.search page fills goodsList. An optional "sort_type"
 * extra, defaulting to "0", is passed to that search. The coupon row opens the good's mobile page,
 * and a recommendation reopens this screen through launch.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.PDDGoods;
import com.galtavel.yangyangxiansheng.bean.PDDGoodsDetail;
import com.galtavel.yangyangxiansheng.ui.adapter.PddXqAdapter;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ShopApi;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;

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
public class PDDDetailActivity extends BaseGoodsDetailActivity implements PddXqAdapter.OnItemClickListener {
    private String TAG = "PDDDetailActivity";
    private PddXqAdapter adapter;
    private String goodId, sortType;
    private List<PDDGoodsDetail.GoodsDetailResponseBean.GoodsDetailsBean> detailList = new ArrayList<>();
    private List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList = new ArrayList<>();

    /**
     * Sets only good_id, so screens opened this way use the default sort type.
     */
    public static void launch(Context context, String goodId) {
        context.startActivity(new Intent(context, PDDDetailActivity.class).putExtra("good_id", goodId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodId = getIntent().getStringExtra("good_id");
        sortType = getIntent().getStringExtra("sort_type");
        // Used when the caller sets no sort_type; the value is passed unchanged to the search.
        if (sortType == null) {
            sortType = "0";
        }
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "pdd.ddk.goods.detail");
        // Sends a JSON array literal, so id 123 goes as "[123]".
        map.put("goods_id_list", "[" + goodId + "]");
        ShopApi.postPdd(this, map, new DetailCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.d(TAG, SignUtils2.decode(s));
                try {
                    PDDGoodsDetail detail = JsonUtils.fromJson(SignUtils2.decode(s), PDDGoodsDetail.class);
                    // An empty goods_details list throws on get(0), and the catch below reports it
                    // as a data error.
                    PDDGoodsDetail.GoodsDetailResponseBean.GoodsDetailsBean bean = detail.getGoods_detail_response().getGoods_details().get(0);
                    detailList.add(bean);
                    // Every gallery URL becomes an image row, so imageUrls.size() shifts the
                    // recommendation index in onItemClick; with 4 images, position 6 is
                    // recommendation 0.
                    imageUrls.addAll(bean.getGoods_gallery_urls());
                    adapter = new PddXqAdapter(PDDDetailActivity.this, goodsList, detailList, imageUrls);
                    adapter.setOnItemClickListener(PDDDetailActivity.this);
                    recyclerView.setAdapter(adapter);
                    // Recommendations start only after the detail succeeds, because they need its
                    // opt_id and the adapter.
                    loadRecommend(bean.getOpt_id());
                } catch (Exception e) {
                    ToastUtils.show(PDDDetailActivity.this, getString(R.string.error_message));
                }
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
        ShopApi.postPdd(this, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    PDDGoods pddGoods = JsonUtils.fromJson(SignUtils2.decode(s), PDDGoods.class);
                    goodsList.addAll(pddGoods.getGoods_search_response().getGoods_list());
                    // The adapter exists here, because this call is made only from the detail's
                    // success path.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.d(TAG, "数据异常");
                }
            }
        });
    }

    @Override
    protected void openCoupon() {
        // Builds the link from the intent's good id and titles it with the head good's name.
        WebTMActivity.start(this, "https://mobile.yangkeduo.com/goods.html?goods_id=" + goodId, detailList.get(0).getGoods_name());
    }

    @Override
    protected void openRecommend(int index) {
        launch(this, goodsList.get(index).getGoods_id() + "");
    }
}

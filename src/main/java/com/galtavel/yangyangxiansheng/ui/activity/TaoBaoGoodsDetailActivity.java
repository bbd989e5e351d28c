/*
 * Shows a Taobao good's details followed by a list of similar goods. The intent extras carry the
 * good's id, commission rate and coupon value. loadDetail fetches the item, builds the adapter
 * over detailList, goodsList and imageUrls, and only then calls loadRecommend with the item's leaf
 * category name. Each recommendation is appended to goodsList, which the adapter already holds.
 * openCoupon and openRecommend read those two lists, so they work only after the matching load has
 * filled them.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoods;
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoodsDetail;
import com.galtavel.yangyangxiansheng.ui.adapter.TaoBaoXqAdapter;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ShopApi;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Taobao goods details: taobao.tbk.item.info.get for the good, then goods of the same leaf
 * category from taobao.tbk.dg.material.optional as recommendations.
 */
public class TaoBaoGoodsDetailActivity extends BaseGoodsDetailActivity implements TaoBaoXqAdapter.OnItemClickListener {
    private String TAG = "TaoBaoGoodsDetailActivity";
    private TaoBaoXqAdapter adapter;
    private String goodId, rate, quan;
    private List<TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean> detailList = new ArrayList<>();
    private List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> goodsList = new ArrayList<>();

    /**
     * The extra keys must match the ones onCreate reads, and the argument order is rate, id,
     * coupon.
     */
    public static void start(Context context, String rate, String goodId, String coupon) {
        context.startActivity(new Intent(context, TaoBaoGoodsDetailActivity.class)
                .putExtra("rate", rate)
                .putExtra("good_id", goodId)
                .putExtra("quan", coupon));
    }

    /** The details of a listed good, with its commission rate and its coupon's value. */
    public static void start(Context context, TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean bean) {
        // the coupon's value: "满99元减20元" gives "20"
        String coupon_info = bean.getCoupon_info();
        // When the text has no "减", indexOf returns -1, so the substring starts at 0 and the
        // result is the whole text minus its last character.
        String couponPrice = coupon_info.substring(coupon_info.indexOf("减") + 1, coupon_info.length() - 1);
        // num_iid is turned into text by appending an empty string, and the arguments are
        // reordered to fit the rate, id, coupon overload.
        start(context, bean.getCommission_rate(), bean.getNum_iid() + "", couponPrice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any of these three is null if the activity was started without the extras set by start.
        goodId = getIntent().getStringExtra("good_id");
        rate = getIntent().getStringExtra("rate");
        quan = getIntent().getStringExtra("quan");
        // Runs after the extras are read, because the request sends goodId and its callback writes
        // quan into the item.
        loadDetail();
    }

    /**
     * All Taobao requests go through here, so an IOException from ShopApi.postTaobao becomes a
     * toast instead of a crash.
     */
    private void post(Map<String, String> paramsMap, StringCallback callback) {
        try {
            ShopApi.postTaobao(this, paramsMap, callback);
        } catch (IOException e) {
            ToastUtils.show(this, getString(R.string.error_message));
        }
    }

    private void loadDetail() {
        Map<String, String> paramsMap = ShopApi.taobaoParams("taobao.tbk.item.info.get");
        paramsMap.put("num_iids", goodId);
        paramsMap.put("platform", "2");
        post(paramsMap, new DetailCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.d(TAG, s);
                try {
                    TaoBaoGoodsDetail detail = JsonUtils.fromJson(s, TaoBaoGoodsDetail.class);
                    // Only the first result is used; an empty or missing list throws here and ends
                    // in the toast below.
                    TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean item = detail.tbk_item_info_get_response.results.n_tbk_item.get(0);
                    // The coupon comes with the extras, not with the item details.
                    item.coupon = quan;
                    detailList.add(item);
                    imageUrls.addAll(item.small_images.string);
                    // The adapter is built only once the detail exists, and it keeps the same
                    // goodsList that the recommendations are later added to.
                    adapter = new TaoBaoXqAdapter(TaoBaoGoodsDetailActivity.this, goodsList, detailList, imageUrls);
                    adapter.setOnItemClickListener(TaoBaoGoodsDetailActivity.this);
                    recyclerView.setAdapter(adapter);
                    // Called last, because its callback calls adapter.notifyDataSetChanged and the
                    // adapter must already exist by then.
                    loadRecommend(item.cat_leaf_name);
                } catch (Exception e) {
                    ToastUtils.show(TaoBaoGoodsDetailActivity.this, getString(R.string.error_message));
                }
            }
        });
    }

    private void loadRecommend(String keyword) {
        Map<String, String> paramsMap = ShopApi.taobaoParams("taobao.tbk.dg.material.optional");
        // Asks for page 1 with ten goods that carry a coupon, searched by the leaf category name
        // passed in as q.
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
                    // The items are appended to the list the adapter holds, so notifying it is
                    // enough to show them.
                    goodsList.addAll(map_data);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // If the recommendations fail, the failure is only logged; the detail already
                    // on screen stays as it is.
                    LogUtils.d(TAG, "数据异常");
                }
            }
        });
    }

    @Override
    protected void openCoupon() {
        // Relies on loadDetail having added the item; before that, detailList is empty.
        TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean item = detailList.get(0);
        WebTBActivity.start(this, item.item_url, item.title);
    }

    @Override
    protected void openRecommend(int index) {
        // Opens another instance of this screen through the listed-good start, which works out the
        // coupon value from the good's coupon text.
        start(this, goodsList.get(index));
    }
}

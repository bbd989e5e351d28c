/*
 * Shows a VIP good's details followed by recommendations, making two getPumaProducts calls.
 * onCreate asks for the single product by its merchandise number. The handler builds the adapter
 * from that product and then asks for ten products of its third-level category. Each call runs on
 * its own thread and reports to the handler. Message 1 carries the detail answer, 2 the
 * recommendations, and 0 a failure that carries the code of the failed request. The loading dialog
 * opens in onCreate and closes only on the detail's answer or its failure.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.VipGoods;
import com.galtavel.yangyangxiansheng.ui.adapter.VipXqAdapter;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ShopApi;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP goods details: getPumaProducts by the merchandise number for the product, then by its
 * third-level category for the recommendations.
 */
public class VipDetailActivity extends BaseGoodsDetailActivity implements VipXqAdapter.OnItemClickListener {
    private String TAG = "VipDetailActivity";
    private VipXqAdapter adapter;
    private String goodId;
    private List<VipGoods.ResultBean.MarketingProductsBean> headProducts = new ArrayList<>();
    private List<VipGoods.ResultBean.MarketingProductsBean> products = new ArrayList<>();

    public static void start(Context context, String goodId) {
        context.startActivity(new Intent(context, VipDetailActivity.class).putExtra("good_id", goodId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodId = getIntent().getStringExtra("good_id");
        showLoading();
        Map<String, Object> requestBean = new HashMap<>();
        // goodId must be numeric text, since Long.valueOf throws on anything else, null included.
        requestBean.put("merchandise_nos", Arrays.asList(Long.valueOf(goodId)));
        // A page size of 1 and message code 1 mark this as the detail request.
        request(requestBean, 1, 1);
    }

    /**
     * The getPumaProducts body {"request": {...}} of the given filter, with the page and the query
     * types that the search sends.
     */
    private void request(Map<String, Object> requestBean, int size, int what) {
        // Always page 1, for example
        // {"request":{"merchandise_nos":[123],"pagination":{"page":1,"size":1},"query_types":[1,2,3,4,5],"is_on_sale":0}},
        // though the key order may vary.
        Map<String, Integer> pagination = new HashMap<>();
        pagination.put("page", 1);
        pagination.put("size", size);
        requestBean.put("pagination", pagination);
        requestBean.put("query_types", Arrays.asList(1, 2, 3, 4, 5));
        requestBean.put("is_on_sale", 0);
        Map<String, Object> vipBean = new HashMap<>();
        vipBean.put("request", requestBean);
        // Calls the String overload, which does the network call off the main thread.
        request(new Gson().toJson(vipBean), what);
    }

    private void loadRecommend(int categoryId) {
        Map<String, Object> requestBean = new HashMap<>();
        requestBean.put("third_level_category_id", categoryId);
        // Ten products, and message code 2 tells the handler to append them instead of building
        // the header.
        request(requestBean, 10, 2);
    }

    /**
     * Posts one signed getPumaProducts body on a thread; the answer comes to the handler as
     * message "what" (0 when the call failed).
     */
    private void request(final String json_string, final int what) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // postVip blocks this worker thread; its answer string travels as the
                    // message's obj.
                    handler.sendMessage(handler.obtainMessage(what, ShopApi.postVip(json_string)));
                } catch (Exception e) {
                    // The failed request's code is boxed into obj as an Integer, so the handler
                    // can tell which call failed.
                    handler.sendMessage(handler.obtainMessage(0, what));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * activity. Its messages therefore run on the main thread, where the adapter and views may be
     * touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only a failed detail request, whose code is 1, closes the dialog and shows a
                    // toast; a failed recommendation request is dropped silently.
                    if (msg.obj.equals(1)) {
                        hideLoading();
                        ToastUtils.show(VipDetailActivity.this, getString(R.string.error_network));
                    }
                    break;
                case 1:
                    hideLoading();
                    try {
                        // An empty product list throws at get(0) and is caught below, showing the
                        // toast.
                        VipGoods.ResultBean.MarketingProductsBean product = JsonUtils.fromJson((String) msg.obj, VipGoods.class).getResult().getMarketing_products().get(0);
                        headProducts.add(product);
                        imageUrls.add(product.getVendor_product().getImage_url());
                        adapter = new VipXqAdapter(VipDetailActivity.this, products, headProducts, imageUrls);
                        adapter.setOnItemClickListener(VipDetailActivity.this);
                        recyclerView.setAdapter(adapter);
                        // Requested only after the adapter exists, because case 2 calls
                        // notifyDataSetChanged on it.
                        loadRecommend(product.getVendor_product().getThird_level_category_id());
                    } catch (Exception e) {
                        ToastUtils.show(VipDetailActivity.this, getString(R.string.error_message));
                    }
                    break;
                case 2:
                    try {
                        products.addAll(JsonUtils.fromJson((String) msg.obj, VipGoods.class).getResult().getMarketing_products());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtils.d(TAG, "数据异常");
                    }
                    break;
            }
        }
    };

    @Override
    protected void openRecommend(int index) {
        // Reopens this screen for the chosen recommendation, passing its merchandise number as
        // text.
        start(this, products.get(index).getMerchandise().getMerchandise_no() + "");
    }
}

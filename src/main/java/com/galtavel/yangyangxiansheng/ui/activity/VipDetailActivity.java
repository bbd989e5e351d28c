package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.VipGoods;
import com.galtavel.yangyangxiansheng.ui.adapter.VipXqAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * VIP goods details: getPumaProducts by the merchandise number for the product, then by its
 * third-level category for the recommendations.
 */
public class VipDetailActivity extends BaseActivity implements VipXqAdapter.OnItemClickListener, View.OnClickListener {
    private String TAG = "VipDetailActivity";
    private RecyclerView recyclerView;
    private VipXqAdapter adapter;
    private String goodId;
    private List images = new ArrayList();
    private List<VipGoods.ResultBean.MarketingProductsBean> headProducts = new ArrayList<>();
    private List<VipGoods.ResultBean.MarketingProductsBean> products = new ArrayList<>();

    public static void start2(Context context, String goodId) {
        context.startActivity(new Intent(context, VipDetailActivity.class).putExtra("good_id", goodId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_xq);
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodId = getIntent().getStringExtra("good_id");
        // The collections list reloads when a details screen it opened comes back OK.
        setResult(RESULT_OK);
        showLoading();
        Map<String, Object> requestBean = new HashMap<>();
        requestBean.put("merchandise_nos", Arrays.asList(Long.valueOf(goodId)));
        request(requestBean, 1, 1);
    }

    /**
     * The getPumaProducts body {"request": {...}} of the given filter, with the page and the query
     * types that the search sends.
     */
    private void request(Map<String, Object> requestBean, int size, int what) {
        Map<String, Integer> pagination = new HashMap<>();
        pagination.put("page", 1);
        pagination.put("size", size);
        requestBean.put("pagination", pagination);
        requestBean.put("query_types", Arrays.asList(1, 2, 3, 4, 5));
        requestBean.put("is_on_sale", 0);
        Map<String, Object> vipBean = new HashMap<>();
        vipBean.put("request", requestBean);
        request(new Gson().toJson(vipBean), what);
    }

    private void loadRecommend(int categoryId) {
        Map<String, Object> requestBean = new HashMap<>();
        requestBean.put("third_level_category_id", categoryId);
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
                Map<String, String> paramsMap = new TreeMap<>();
                String timestamp = System.currentTimeMillis() / 1000 + "";
                paramsMap.put("accessToken", "YOUR_VIP_ACCESS_TOKEN");
                paramsMap.put("appKey", "YOUR_VIP_APP_KEY");
                paramsMap.put("format", "json");
                paramsMap.put("method", "getPumaProducts");
                paramsMap.put("service", "vipapis.puma.ChannelPumaService");
                paramsMap.put("timestamp", timestamp);
                paramsMap.put("version", "1.0.0");
                HttpURLConnection connection = null;
                try {
                    String sign = SignUtils.concatParams(paramsMap) + json_string;
                    paramsMap.put("sign", SignUtils.encodeSign(SignUtils.hmacSign(sign, "YOUR_VIP_APP_SECRET")));
                    connection = (HttpURLConnection) new URL("http://gw.vipapis.com/?" + SignUtils.buildQuery(paramsMap))
                            .openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(3000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(json_string.getBytes());
                    outputStream.close();
                    String resString = "";
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            resString += line;
                        }
                        reader.close();
                    }
                    handler.sendMessage(handler.obtainMessage(what, resString));
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(0, what));
                    e.printStackTrace();
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            }
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj.equals(1)) {
                        hideLoading();
                        ToastUtils.show(VipDetailActivity.this, getString(R.string.error_network));
                    }
                    break;
                case 1:
                    hideLoading();
                    try {
                        VipGoods.ResultBean.MarketingProductsBean product = JsonUtils.fromJson((String) msg.obj, VipGoods.class).getResult().getMarketing_products().get(0);
                        headProducts.add(product);
                        images.add(product.getVendor_product().getImage_url());
                        adapter = new VipXqAdapter(VipDetailActivity.this, products, headProducts, images);
                        adapter.setOnItemClickListener(VipDetailActivity.this);
                        recyclerView.setAdapter(adapter);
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
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_img:
                LookImageActivity.start(this, images.get(position - 1) + "");
                break;
            case R.id.rl_sp:
                start2(this, products.get(position - images.size() - 2).getMerchandise().getMerchandise_no() + "");
                break;
        }
    }

    @Override
    public void onBannerClick(int position) {
        LookImageActivity.start(this, images.get(position) + "");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

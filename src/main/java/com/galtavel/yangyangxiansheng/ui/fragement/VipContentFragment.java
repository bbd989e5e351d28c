package com.galtavel.yangyangxiansheng.ui.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.VipBean;
import com.galtavel.yangyangxiansheng.bean.VipGoods;
import com.galtavel.yangyangxiansheng.ui.activity.VipDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.VipContentAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * VIP goods whose name holds the keyword "key" (getPumaProducts, a signed POST with a JSON body,
 * as the search screen sends it); ten a page, more when the list is scrolled to its end. A row
 * opens the details.
 */
public class VipContentFragment extends BaseLazyFragment implements VipContentAdapter.OnItemClickListener {
    private static final String TAG = "VipContentFragment";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private VipContentAdapter adapter;
    private List<VipGoods.ResultBean.MarketingProductsBean> goodsList = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private int fragmentIndex;
    private String key;
    private int pageNo = 1;
    private int pageSize = 10;
    private boolean noMoreData = true;
    private int lastVisiblePosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentIndex = getArguments().getInt("fragmentIndex");
        key = getArguments().getString("key");
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        view.findViewById(R.id.upDownView).setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new VipContentAdapter(getContext(), goodsList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !noMoreData) {
                    pageNo += 1;
                    noMoreData = true;
                    loadGoods();
                }
            }
        });
        return view;
    }

    @Override
    public void lazyLoad() {
        // a search without a keyword loads nothing until setFilter brings one
        if (TextUtils.isEmpty(key)) {
            return;
        }
        pageNo = 1;
        loadGoods();
    }

    /**
     * Loads page 1 of the keyword.
     */
    public void setFilter(int fragmentIndex, String key) {
        this.fragmentIndex = fragmentIndex;
        this.key = key;
        if (adapter == null) {
            return;
        }
        pageNo = 1;
        loadGoods();
    }

    private void loadGoods() {
        final int page = pageNo;
        final String productName = key;
        new Thread() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("accessToken", "YOUR_VIP_ACCESS_TOKEN");
                paramsMap.put("appKey", "YOUR_VIP_APP_KEY");
                paramsMap.put("format", "json");
                paramsMap.put("method", "getPumaProducts");
                paramsMap.put("service", "vipapis.puma.ChannelPumaService");
                paramsMap.put("timestamp", System.currentTimeMillis() / 1000 + "");
                paramsMap.put("version", "1.0.0");
                VipBean vipBean = new VipBean();
                VipBean.RequestBean requestBean = new VipBean.RequestBean();
                VipBean.RequestBean.PaginationBean paginationBean = new VipBean.RequestBean.PaginationBean();
                paginationBean.setPage(page);
                paginationBean.setSize(pageSize);
                requestBean.setPagination(paginationBean);
                List<Integer> queryTypes = new ArrayList<>();
                for (int n = 0; n < 5; n++) {
                    queryTypes.add(n + 1);
                }
                requestBean.setQuery_types(queryTypes);
                requestBean.setIs_on_sale(0);
                requestBean.setProduct_name(productName);
                vipBean.setRequest(requestBean);
                String json_string = new Gson().toJson(vipBean);
                String resString = "";
                HttpURLConnection connection = null;
                try {
                    String sign = SignUtils.concatParams(paramsMap) + json_string;
                    paramsMap.put("sign", SignUtils.encodeSign(SignUtils.hmacSign(sign, "YOUR_VIP_APP_SECRET")));
                    connection = (HttpURLConnection) new URL("http://gw.vipapis.com/?" + SignUtils.buildQuery(paramsMap)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(3000);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.connect();
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(json_string.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            resString += line;
                        }
                        reader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String result = resString;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showGoods(page, result);
                    }
                });
            }
        }.start();
    }

    private void showGoods(int page, String result) {
        try {
            List<VipGoods.ResultBean.MarketingProductsBean> products = JsonUtils.fromJson(result, VipGoods.class).getResult().getMarketing_products();
            if (page == 1) {
                goodsList.clear();
            }
            noMoreData = products == null || products.size() < pageSize;
            if (products != null) {
                goodsList.addAll(products);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.d(TAG, "数据异常");
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (view.getId() == R.id.rl_xq) {
            VipDetailActivity.start2(getActivity(), adapter.getItem(pos).getMerchandise().getMerchandise_no() + "");
        }
    }
}

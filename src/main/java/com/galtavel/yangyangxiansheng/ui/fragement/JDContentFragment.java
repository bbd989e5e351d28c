package com.galtavel.yangyangxiansheng.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdGoods;
import com.galtavel.yangyangxiansheng.ui.activity.JdDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.JdContentAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.TimeUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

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
 * JD coupon goods (jingdong.union.search.queryCouponGoods) of the keyword "key" when
 * "fragmentIndex" is 0, else of that cid3 category; ten a page, more when the list is scrolled to
 * its end. A row opens the details.
 */
public class JDContentFragment extends BaseLazyFragment implements JdContentAdapter.OnItemClickListener {
    private static final String TAG = "JDContentFragment";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private JdContentAdapter adapter;
    private List<JdGoods.DataBean> goodsList = new ArrayList<>();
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
        adapter = new JdContentAdapter(getContext(), goodsList);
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
        // a keyword search without a keyword loads nothing until setCategory brings one
        if (fragmentIndex == 0 && TextUtils.isEmpty(key)) {
            return;
        }
        pageNo = 1;
        loadGoods();
    }

    /**
     * Loads page 1 of the cid3 category, or of the keyword when the category is 0.
     */
    public void setCategory(int fragmentIndex, String key) {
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
        Map<String, String> paramsMap = new TreeMap<>();
        String timestamp = TimeUtils.formatTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        Map<String, String> jmSonItem = new HashMap<>();
        jmSonItem.put("skuIdList", "");
        jmSonItem.put("pageIndex", page + "");
        jmSonItem.put("pageSize", pageSize + "");
        if (fragmentIndex == 0) {
            jmSonItem.put("goodsKeyword", key);
            jmSonItem.put("cid3", "");
        } else {
            jmSonItem.put("goodsKeyword", "");
            jmSonItem.put("cid3", fragmentIndex + "");
        }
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
                .params("360buy_param_json", json_item)
                .params("timestamp", timestamp)
                .params("access_token", "YOUR_JD_ACCESS_TOKEN")
                .params("method", "jingdong.union.search.queryCouponGoods")
                .params("app_key", "YOUR_JD_APP_KEY")
                .params("sign", sign)
                .params("v", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject o = new JSONObject(s);
                            JSONObject responce = new JSONObject(o.optString("jingdong_union_search_queryCouponGoods_responce"));
                            String json_string = responce.optString("query_coupon_goods_result").replace("\\", "");
                            JdGoods jdGoods = JsonUtils.fromJson(json_string, JdGoods.class);
                            if (page == 1) {
                                goodsList.clear();
                            }
                            List<JdGoods.DataBean> data = jdGoods.getData();
                            noMoreData = data == null || data.size() < pageSize;
                            if (data != null) {
                                goodsList.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            LogUtils.d(TAG, "数据异常");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.rl_xq) {
            JdDetailActivity.start(getActivity(), adapter.getItem(position).getSkuId() + "");
        }
    }
}

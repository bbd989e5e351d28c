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
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoods;
import com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.TaoBaoContentAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Taobao goods with a coupon (taobao.tbk.dg.material.optional) of the category "fragmentIndex"
 * (a cid), or, when it is 0, of the keyword "key"; ten a page, more when the list is scrolled to
 * its end. A row opens the details with the commission rate and the coupon's value.
 */
public class TaoBaoContentFragment extends BaseLazyFragment implements TaoBaoContentAdapter.OnItemClickListener {
    private static final String TAG = "TaoBaoContentFragment";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TaoBaoContentAdapter adapter;
    private List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> goodsList = new ArrayList<>();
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
        adapter = new TaoBaoContentAdapter(getContext(), goodsList);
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
        // a keyword search without a keyword loads nothing until reload brings one
        if (fragmentIndex == 0 && TextUtils.isEmpty(key)) {
            return;
        }
        pageNo = 1;
        loadGoods();
    }

    /**
     * Loads page 1 of the category, or of the keyword when the category is 0.
     */
    public void reload(int fragmentIndex, String key) {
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
        String timestamp = TimeUtils.formatTime(System.currentTimeMillis());
        paramsMap.put("app_key", "YOUR_TAOBAO_APP_KEY");
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("v", "2.0");
        paramsMap.put("method", "taobao.tbk.dg.material.optional");
        paramsMap.put("sign_method", "hmac");
        paramsMap.put("partner_id", "top-apitools");
        paramsMap.put("format", "json");
        paramsMap.put("page_size", pageSize + "");
        paramsMap.put("page_no", page + "");
        paramsMap.put("adzone_id", "YOUR_TAOBAO_ADZONE_ID");
        paramsMap.put("has_coupon", "true");
        if (fragmentIndex == 0) {
            paramsMap.put("q", key);
        } else {
            paramsMap.put("cat", fragmentIndex + "");
        }
        paramsMap.put("force_sensitive_param_fuzzy", "true");
        try {
            String sign = SignUtils2.signTaobao(paramsMap, "YOUR_TAOBAO_APP_SECRET");
            PostRequest request = OkGo.post("http://gw.api.taobao.com/router/rest")
                    .params("sign", sign)
                    .params("timestamp", timestamp)
                    .params("v", "2.0")
                    .params("method", "taobao.tbk.dg.material.optional")
                    .params("app_key", "YOUR_TAOBAO_APP_KEY")
                    .params("sign_method", "hmac")
                    .params("partner_id", "top-apitools")
                    .params("format", "json")
                    .params("force_sensitive_param_fuzzy", "true")
                    .params("page_no", page + "")
                    .params("adzone_id", "YOUR_TAOBAO_ADZONE_ID")
                    .params("has_coupon", "true")
                    .params("page_size", pageSize + "");
            if (fragmentIndex == 0) {
                request.params("q", key);
            } else {
                request.params("cat", fragmentIndex + "");
            }
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> map_data = JsonUtils.fromJson(s, TaoBaoGoods.class).getTbk_dg_material_optional_response().getResult_list().getMap_data();
                        if (page == 1) {
                            goodsList.clear();
                        }
                        noMoreData = map_data == null || map_data.size() < pageSize;
                        if (map_data != null) {
                            goodsList.addAll(map_data);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtils.d(TAG, "数据异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.rl_xq) {
            TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean item = adapter.getItem(position);
            // the coupon's value: "满99元减20元" gives "20"
            String coupon_info = item.getCoupon_info();
            String couponPrice = coupon_info.substring(coupon_info.indexOf("减") + 1, coupon_info.length() - 1);
            TaoBaoGoodsDetailActivity.start(getActivity(), item.getCommission_rate(), item.getNum_iid() + "", couponPrice);
        }
    }
}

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
import com.galtavel.yangyangxiansheng.bean.PDDGoods;
import com.galtavel.yangyangxiansheng.ui.activity.PDDDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.PDDNeiRongAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.ui.widget.UpDownView;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * PDD goods of one option (the "fragmentIndex" argument is the opt_id), or, when it is 0, of a
 * keyword search ("key"), through pdd.ddk.goods.search, ten a page, more when the list is scrolled
 * to its end. The sort tabs send the sort codes of the search screen. A row opens the details.
 */
public class PddContentFragment extends BaseLazyFragment implements PDDNeiRongAdapter.NeiRongItemClickListener, UpDownView.OnTabSelectedListener {
    private static final String TAG = "PddContentFragment";
    private static final String RANGE_LIST = "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]";

    private RecyclerView recyclerView;
    private UpDownView upDownView;
    private LinearLayoutManager layoutManager;
    private PDDNeiRongAdapter adapter;
    private List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList = new ArrayList<>();
    private int fragmentIndex;
    private String key;
    private int sortType = 0;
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
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        upDownView = (UpDownView) view.findViewById(R.id.upDownView);
        upDownView.hideTab(5);
        upDownView.setCallback(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PDDNeiRongAdapter(getContext(), goodsList);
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
     * Loads page 1 of the given option, or of the keyword when the option is 0.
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

    /**
     * Tab 0 sorts by default, 1 by price (5 ascending, 6 descending), 2 by sales (1, 2), 3 by
     * commission (7, 8), 4 by coupon (3, 4).
     */
    @Override
    public void onTabSelected(boolean up, int position) {
        switch (position) {
            case 0:
                sortType = 0;
                break;
            case 1:
                sortType = up ? 5 : 6;
                break;
            case 2:
                sortType = up ? 1 : 2;
                break;
            case 3:
                sortType = up ? 7 : 8;
                break;
            case 4:
                sortType = up ? 3 : 4;
                break;
            default:
                return;
        }
        pageNo = 1;
        loadGoods();
    }

    private void loadGoods() {
        final int page = pageNo;
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("type", "pdd.ddk.goods.search");
        map.put("timestamp", timestamp);
        map.put("client_id", "YOUR_PDD_CLIENT_ID");
        map.put("data_type", "JSON");
        if (fragmentIndex == 0) {
            map.put("keyword", key);
        } else {
            map.put("opt_id", fragmentIndex + "");
        }
        map.put("page", page + "");
        map.put("page_size", pageSize + "");
        map.put("range_list", RANGE_LIST);
        map.put("sort_type", sortType + "");
        String sign = SignUtils2.signPdd(map, null, "YOUR_PDD_CLIENT_SECRET");
        PostRequest request = OkGo.post("https://gw-api.pinduoduo.com/api/router")
                .params("type", "pdd.ddk.goods.search")
                .params("timestamp", timestamp)
                .params("client_id", "YOUR_PDD_CLIENT_ID")
                .params("data_type", "JSON")
                .params("sign", sign)
                .params("page", page)
                .params("page_size", pageSize)
                .params("range_list", RANGE_LIST)
                .params("sort_type", sortType);
        if (fragmentIndex == 0) {
            request.params("keyword", key);
        } else {
            request.params("opt_id", fragmentIndex + "");
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    PDDGoods pddGoods = JsonUtils.fromJson(SignUtils2.decode(s), PDDGoods.class);
                    List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> list = pddGoods.getGoods_search_response().getGoods_list();
                    if (page == 1) {
                        goodsList.clear();
                    }
                    noMoreData = list == null || list.size() < pageSize;
                    if (list != null) {
                        goodsList.addAll(list);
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
            PDDDetailActivity.launch(getActivity(), adapter.getItem(position).getGoods_id() + "");
        }
    }
}

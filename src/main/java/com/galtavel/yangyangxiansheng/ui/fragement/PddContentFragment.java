package com.galtavel.yangyangxiansheng.ui.fragement;

import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.PDDGoods;
import com.galtavel.yangyangxiansheng.ui.activity.PDDDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.PDDNeiRongAdapter;
import com.galtavel.yangyangxiansheng.ui.widget.UpDownView;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.ShopApi;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PDD goods of one option (the "fragmentIndex" argument is the opt_id), or, when it is 0, of a
 * keyword search ("key"), through pdd.ddk.goods.search, ten a page, more when the list is scrolled
 * to its end. The sort tabs send the sort codes of the search screen. A row opens the details.
 */
public class PddContentFragment extends ShopContentFragment<PDDGoods.GoodsSearchResponseBean.GoodsListBean, PDDNeiRongAdapter> implements PDDNeiRongAdapter.NeiRongItemClickListener, UpDownView.OnTabSelectedListener {
    /**
     * The same price ranges are sent with every page and every sort.
     */
    private static final String RANGE_LIST = "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]";

    /**
     * 0 until a tab is chosen. It is kept across pages, so later pages follow the same order.
     */
    private int sortType = 0;

    @Override
    protected PDDNeiRongAdapter createAdapter() {
        PDDNeiRongAdapter adapter = new PDDNeiRongAdapter(getContext(), goodsList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void setUpUpDownView(View view) {
        // Overrides the hiding in ShopContentFragment, so this list keeps its sort tabs.
        UpDownView upDownView = (UpDownView) view;
        upDownView.hideTab(5);
        upDownView.setCallback(this);
    }

    /**
     * Loads page 1 of the given option, or of the keyword when the option is 0.
     */
    public void reload(int fragmentIndex, String key) {
        load(fragmentIndex, key);
    }

    /**
     * Tab 0 sorts by default, 1 by price (3 ascending, 4 descending), 2 by sales (5, 6), 3 by
     * commission (1, 2), 4 by coupon (7, 8).
     */
    @Override
    public void onTabSelected(boolean up, int position) {
        switch (position) {
            case 0:
                sortType = 0;
                break;
            case 1:
                sortType = up ? 3 : 4;
                break;
            case 2:
                sortType = up ? 5 : 6;
                break;
            case 3:
                sortType = up ? 1 : 2;
                break;
            case 4:
                sortType = up ? 7 : 8;
                break;
            default:
                // Any other tab changes nothing and loads nothing.
                return;
        }
        // A new order starts again at page 1, whose answer replaces the list.
        loadFirstPage();
    }

    @Override
    protected void loadGoods(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "pdd.ddk.goods.search");
        // Exactly one of keyword and opt_id is sent.
        if (fragmentIndex == 0) {
            map.put("keyword", key);
        } else {
            map.put("opt_id", fragmentIndex + "");
        }
        map.put("page", page + "");
        map.put("page_size", pageSize + "");
        map.put("range_list", RANGE_LIST);
        map.put("sort_type", sortType + "");
        ShopApi.postPdd(null, map, pageCallback(page));
    }

    @Override
    protected List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> parseGoods(String result) throws Exception {
        // The answer goes through SignUtils2.decode before it is read as JSON.
        return JsonUtils.fromJson(SignUtils2.decode(result), PDDGoods.class).getGoods_search_response().getGoods_list();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.rl_xq) {
            // Only the rl_xq view opens the details, by the row's goods_id.
            PDDDetailActivity.launch(getActivity(), adapter.getItem(position).getGoods_id() + "");
        }
    }
}

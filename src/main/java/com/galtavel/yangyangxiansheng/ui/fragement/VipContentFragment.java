/*
 * Pages through VIP goods that match the keyword. Each page request builds a JSON body, posts it
 * on a new background thread, and hands the raw reply back to the main thread, where the shared
 * base class parses it with parseGoods and shows it. hasQuery treats an empty keyword as no query
 * at all, and a tap on a row's detail area opens the details by the goods' merchandise number.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.VipBean;
import com.galtavel.yangyangxiansheng.bean.VipGoods;
import com.galtavel.yangyangxiansheng.ui.activity.VipDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.VipContentAdapter;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.ShopApi;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP goods whose name holds the keyword "key" (getPumaProducts, a signed POST with a JSON body,
 * as the search screen sends it); ten a page, more when the list is scrolled to its end. A row
 * opens the details.
 */
public class VipContentFragment extends ShopContentFragment<VipGoods.ResultBean.MarketingProductsBean, VipContentAdapter> implements VipContentAdapter.OnItemClickListener {

    /**
     * Bound to the main looper, so the reply posted from the worker thread reaches showGoods on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected VipContentAdapter createAdapter() {
        VipContentAdapter adapter = new VipContentAdapter(getContext(), goodsList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /** The search has no categories: a keyword or nothing. */
    @Override
    protected boolean hasQuery() {
        // A null keyword and an empty one both count as no keyword.
        return !TextUtils.isEmpty(key);
    }

    /**
     * Loads page 1 of the keyword.
     */
    public void setFilter(int fragmentIndex, String key) {
        load(fragmentIndex, key);
    }

    @Override
    protected void loadGoods(final int page) {
        // Copied to a final local at call time, so the request uses the keyword as it was when
        // this page was asked for, even if key changes while the thread runs.
        final String productName = key;
        new Thread() {
            @Override
            public void run() {
                VipBean vipBean = new VipBean();
                VipBean.RequestBean requestBean = new VipBean.RequestBean();
                VipBean.RequestBean.PaginationBean paginationBean = new VipBean.RequestBean.PaginationBean();
                paginationBean.setPage(page);
                paginationBean.setSize(pageSize);
                requestBean.setPagination(paginationBean);
                List<Integer> queryTypes = new ArrayList<>();
                // Fills query types 1 to 5, in that order.
                for (int n = 0; n < 5; n++) {
                    queryTypes.add(n + 1);
                }
                requestBean.setQuery_types(queryTypes);
                requestBean.setIs_on_sale(0);
                requestBean.setProduct_name(productName);
                vipBean.setRequest(requestBean);
                String json_string = new Gson().toJson(vipBean);
                // Stays empty when postVip throws, and that empty reply is still passed to
                // showGoods.
                String resString = "";
                try {
                    resString = ShopApi.postVip(json_string);
                } catch (Exception e) {
                    e.printStackTrace();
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

    @Override
    protected List<VipGoods.ResultBean.MarketingProductsBean> parseGoods(String result) throws Exception {
        return JsonUtils.fromJson(result, VipGoods.class).getResult().getMarketing_products();
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (view.getId() == R.id.rl_xq) {
            // The merchandise number is turned into a string for the details screen.
            VipDetailActivity.start(getActivity(), adapter.getItem(pos).getMerchandise().getMerchandise_no() + "");
        }
    }
}

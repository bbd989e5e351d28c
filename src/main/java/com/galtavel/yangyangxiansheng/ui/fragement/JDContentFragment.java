package com.galtavel.yangyangxiansheng.ui.fragement;

import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdGoods;
import com.galtavel.yangyangxiansheng.ui.activity.JdDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.JdContentAdapter;
import com.galtavel.yangyangxiansheng.utils.ShopApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JD coupon goods (jingdong.union.search.queryCouponGoods) of the keyword "key" when
 * "fragmentIndex" is 0, else of that cid3 category; ten a page, more when the list is scrolled to
 * its end. A row opens the details.
 */
public class JDContentFragment extends ShopContentFragment<JdGoods.DataBean, JdContentAdapter> implements JdContentAdapter.OnItemClickListener {

    @Override
    protected JdContentAdapter createAdapter() {
        JdContentAdapter adapter = new JdContentAdapter(getContext(), goodsList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * Loads page 1 of the cid3 category, or of the keyword when the category is 0.
     */
    public void setCategory(int fragmentIndex, String key) {
        load(fragmentIndex, key);
    }

    @Override
    protected void loadGoods(int page) {
        Map<String, String> jmSonItem = new HashMap<>();
        // Every filter is sent, with the unused ones as empty strings.
        jmSonItem.put("skuIdList", "");
        jmSonItem.put("pageIndex", page + "");
        jmSonItem.put("pageSize", pageSize + "");
        // Category 0 means a keyword search: the keyword is sent and cid3 is empty; otherwise it
        // is the reverse.
        if (fragmentIndex == 0) {
            jmSonItem.put("goodsKeyword", key);
            jmSonItem.put("cid3", "");
        } else {
            jmSonItem.put("goodsKeyword", "");
            jmSonItem.put("cid3", fragmentIndex + "");
        }
        jmSonItem.put("priceFrom", "");
        jmSonItem.put("priceTo", "");
        // The answer reaches showGoods together with this page number, so page 1 replaces the
        // list.
        ShopApi.postJd(null, "jingdong.union.search.queryCouponGoods", jmSonItem, pageCallback(page));
    }

    @Override
    protected List<JdGoods.DataBean> parseGoods(String result) throws Exception {
        return ShopApi.jdCouponGoods(result).getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only a tap on the rl_xq view opens the details; the row's other views do nothing here.
        if (view.getId() == R.id.rl_xq) {
            JdDetailActivity.start(getActivity(), adapter.getItem(position).getSkuId() + "");
        }
    }
}

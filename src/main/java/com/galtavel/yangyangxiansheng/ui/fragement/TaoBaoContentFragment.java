package com.galtavel.yangyangxiansheng.ui.fragement;

import android.view.View;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoods;
import com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.TaoBaoContentAdapter;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.ShopApi;

import java.util.List;
import java.util.Map;

/**
 * Taobao goods with a coupon (taobao.tbk.dg.material.optional) of the category "fragmentIndex"
 * (a cid), or, when it is 0, of the keyword "key"; ten a page, more when the list is scrolled to
 * its end. A row opens the details with the commission rate and the coupon's value.
 */
public class TaoBaoContentFragment extends ShopContentFragment<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean, TaoBaoContentAdapter> implements TaoBaoContentAdapter.OnItemClickListener {

    @Override
    protected TaoBaoContentAdapter createAdapter() {
        // The adapter gets the base class's goodsList, and this fragment receives its row clicks.
        TaoBaoContentAdapter adapter = new TaoBaoContentAdapter(getContext(), goodsList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * Loads page 1 of the category, or of the keyword when the category is 0.
     */
    public void reload(int fragmentIndex, String key) {
        load(fragmentIndex, key);
    }

    @Override
    protected void loadGoods(int page) {
        Map<String, String> paramsMap = ShopApi.taobaoParams("taobao.tbk.dg.material.optional");
        paramsMap.put("page_size", pageSize + "");
        paramsMap.put("page_no", page + "");
        paramsMap.put("adzone_id", "YOUR_TAOBAO_ADZONE_ID");
        // Only goods that have a coupon are asked for, so every row has a coupon value to show.
        paramsMap.put("has_coupon", "true");
        // Category 0 means a keyword search, so q and cat are never sent together.
        if (fragmentIndex == 0) {
            paramsMap.put("q", key);
        } else {
            paramsMap.put("cat", fragmentIndex + "");
        }
        paramsMap.put("force_sensitive_param_fuzzy", "true");
        try {
            ShopApi.postTaobao(null, paramsMap, pageCallback(page));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> parseGoods(String result) throws Exception {
        // A response missing any level of this chain throws here instead of giving an empty list.
        return JsonUtils.fromJson(result, TaoBaoGoods.class).getTbk_dg_material_optional_response().getResult_list().getMap_data();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on rl_xq open the details; other views in the row do nothing.
        if (view.getId() == R.id.rl_xq) {
            TaoBaoGoodsDetailActivity.start(getActivity(), adapter.getItem(position));
        }
    }
}

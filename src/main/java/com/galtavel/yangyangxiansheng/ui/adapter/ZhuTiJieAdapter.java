/*
 * Fills BaseQuickAdapter rows from ZhutIjieBean.DataBean items. convert casts each raw item and
 * hands it to bindItem, which loads the item's image into iv_tu with Glide, sets tv_title and
 * registers the card as a child click target.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.ZhutIjieBean;

import java.util.List;

public class ZhuTiJieAdapter extends BaseQuickAdapter {

    public ZhuTiJieAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The adapter is raw, so data may hold only DataBean items, or this cast throws
        // ClassCastException.
        bindItem(baseViewHolder, (ZhutIjieBean.DataBean) o);
    }


    protected void bindItem(BaseViewHolder helper, ZhutIjieBean.DataBean item) {
        Glide.with(mContext).load(item.image)
                .centerCrop()
                .crossFade()
                .thumbnail(0.1f)
                .into(((ImageView) helper.getView(R.id.iv_tu)));
        helper.setText(R.id.tv_title,item.title);
        helper.addOnClickListener(R.id.card);


    }

}

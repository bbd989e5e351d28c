/*
 * Binds each JxsjBean.DataBean into a BaseQuickAdapter row. convert casts the untyped item, and
 * bindItem loads the picture and the circular icon with Glide, sets the shop name and title, and
 * registers the card view for child clicks. An item of any other type throws ClassCastException.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JxsjBean;
import com.galtavel.yangyangxiansheng.ui.widget.CircleTransform;

import java.util.List;

public class JXSJAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (JxsjBean.DataBean) item);
    }

    public JXSJAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, JxsjBean.DataBean data) {
        // thumbnail(0.1f) first shows a version at a tenth of the size while the full image loads,
        // and crossFade fades between them.
        Glide.with(mContext).load(data.image).centerCrop().crossFade().thumbnail(0.1f).into((ImageView) holder.getView(R.id.iv_tu));
        Glide.with(mContext).load(data.icon).transform(new CircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_title, data.shopName);
        holder.setText(R.id.tv_jianjie, data.title);
        // Clicks on the card go to the adapter's child-click listener instead of the row's
        // item-click listener.
        holder.addOnClickListener(R.id.card);
    }
}

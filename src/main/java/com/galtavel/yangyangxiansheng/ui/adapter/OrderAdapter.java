/*
 * Shows one order per row in a BaseQuickAdapter list. convert hands each bean to bindItem, which
 * writes its title, status name and creation time into text views, shows its pay price and
 * commission with a ￥ prefix, and loads its cover into the row's image with Glide.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.DataBean, BaseViewHolder> {


    public OrderAdapter(@LayoutRes int layoutResId, @Nullable List<OrderBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderBean.DataBean dataBean) {
        bindItem(baseViewHolder, dataBean);
    }

    protected void bindItem(BaseViewHolder holder, OrderBean.DataBean bean) {
        holder.setText(R.id.goods_name, bean.getTitle());

        holder.setText(R.id.tv_status, bean.getStatusName());

        holder.setText(R.id.tv_time, bean.getCreateTime());

        // Both amounts are shown as the getters' string form after ￥, with no number formatting.
        holder.setText(R.id.tv_yugu_pay, "￥" + bean.getPayPrice());
        holder.setText(R.id.tv_yugu_get, "￥" + bean.getCommission());
        // The view with id iv is cast to ImageView, so the row layout must use an ImageView there.
        Glide.with(mContext).load(bean.getCover()).into((ImageView)holder.getView(R.id.iv));

    }
}

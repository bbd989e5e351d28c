/*
 * Fills a BaseQuickAdapter list with one row per settlement entry. convert hands each bean to
 * bindItem, which writes the bean's orderNum, date, orderPrice and commission fields into four
 * text views and gives the row a background colour that depends on whether its adapter position is
 * even or odd.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JszdBean;

import java.util.List;

public class JieSuanzdAdapter extends BaseQuickAdapter<JszdBean.DataBean, BaseViewHolder> {


    public JieSuanzdAdapter(@LayoutRes int layoutResId, @Nullable List<JszdBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JszdBean.DataBean dataBean) {
        bindItem(baseViewHolder, dataBean);
    }

    /**
     * Even positions get bg2 and odd ones bg5, so positions 0, 2 and 4 share one colour; both
     * branches set a colour, so a recycled row never keeps the one it had before.
     */
    protected void bindItem(BaseViewHolder holder, JszdBean.DataBean bean) {
        holder.setText(R.id.tv_zdd, bean.orderNum);
        // alternate row background colours
        if(holder.getAdapterPosition() % 2==0)
        holder.setBackgroundColor(R.id.item_line,mContext.getResources().getColor(R.color.bg2));
        else
        holder.setBackgroundColor(R.id.item_line,mContext.getResources().getColor(R.color.bg5));
        holder.setText(R.id.tv_shijin, bean.date);
        holder.setText(R.id.tv_zddje, bean.orderPrice);
        holder.setText(R.id.tv_ygsr, bean.commission);

    }
}

/*
 * Lists records of type TiXianBean.DataBean. Each row shows the record's detail text, amount and
 * creation time. The detail and amount are colored by the record's type code. BaseQuickAdapter
 * inflates the layout given to the constructor and calls convert for each visible row, and convert
 * passes the work on to bindItem.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.TiXianBean;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<TiXianBean.DataBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TiXianBean.DataBean dataBean) {
        // Keeps the row binding in bindItem, so a subclass can change it by overriding that one
        // method.
        bindItem(baseViewHolder,dataBean);
    }

    public RecordAdapter(@LayoutRes int layoutResId, @Nullable List<TiXianBean.DataBean> data) {
        // The layout must contain tv1, tv_money and tv_time, since bindItem sets all three.
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, TiXianBean.DataBean item) {
        // Type "0", "1" and "2" each set one color on both tv1 and tv_money. Any other type code
        // sets no color, so a reused row keeps the color it was last given.
        if (item.getType().equals("0")){
            helper.setTextColor(R.id.tv1,mContext.getResources().getColor(R.color.font3));
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.font3));
        }else if (item.getType().equals("1")){
            helper.setTextColor(R.id.tv1,mContext.getResources().getColor(R.color.font5));
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.font5));
        }else if (item.getType().equals("2")){
            helper.setTextColor(R.id.tv1,mContext.getResources().getColor(R.color.font2));
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.font2));
        }

        // The text is set on every bind, whatever the type, so rows are always refreshed even when
        // the color is left unchanged.
        helper.setText(R.id.tv1, item.getDetail());
        helper.setText(R.id.tv_money, item.getMoney());
        helper.setText(R.id.tv_time, item.getCreateTime());

    }

}

/*
 * Binds each history record's content text into the tv_name view of rows that BaseQuickAdapter
 * builds from the given layout. convert casts every item to HistoryBean, so the data list must
 * hold only that type or binding throws ClassCastException.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.db.HistoryBean;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (HistoryBean) item);
    }

    public HistoryAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, HistoryBean historyBean) {
        holder.setText(R.id.tv_name, historyBean.getContent());
    }
}

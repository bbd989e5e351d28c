/*
 * Shows rows from item_shangping in a RecyclerView, where the list passed in only sets how many
 * rows there are. onBindViewHolder writes the same fixed prices, commission, coupon text,
 * icon-prefixed title and cover address into every row. getImageGetter sizes the inline icon to
 * the text. The strings in dataList are reached only through getItem.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galtavel.yangyangxiansheng.R;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Only getItemCount and getItem read it; binding ignores the string at each position.
     */
    private List<String> dataList;

    public ContentAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shangping, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;

            contentHolder.tvQqj.setText("原价￥17.90");
            // OR-ing adds strike-through to the old price while keeping the view's existing paint
            // flags.
            contentHolder.tvQqj.setPaintFlags(contentHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            contentHolder.tvQhj.setText("券后价: ￥7.90");
            contentHolder.tvShare.setText("预估赚￥0.35");
            contentHolder.tvQuan.setText("券100元");

            // The img tag makes Html.fromHtml call the getter below, which parses the src as a
            // number and returns the sized drawable placed before the title text.
            contentHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837750'/>" + "【七分九分可选】2018韩版阔腿裤大码宽松休闲九分裤七分裤", getImageGetter(), null));
            Glide.with(context).load("http://p3.so.qhimgs1.com/bdr/_240_/t0198187450e8be4513.jpg").skipMemoryCache(true).centerCrop().dontAnimate().into(contentHolder.ivTu);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public String getItem(int position) {
        return dataList.get(position);
    }

    public Html.ImageGetter getImageGetter() {
        return new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                // With textSizeMedium at 20px the height is (int) 24.0 = 24; a 40x20 drawable then
                // gets a width of 40 / 20 * 24 = 48.
                int height = (int) (context.getResources().getDimension(R.dimen.textSizeMedium) * 1.2);
                int id = Integer.parseInt(source);
                Drawable d = context.getResources().getDrawable(id);
                // The width keeps the aspect ratio at the target height; a width of 0 falls back
                // to the intrinsic width.
                int width = (int) (((float) d.getIntrinsicWidth()) / (d.getIntrinsicHeight()) * height);
                d.setBounds(0, 0, width == 0 ? d.getIntrinsicWidth() : width, height);// 这里设置图片的大小
                return d;
            }
        };
    }


    /**
     * The adapter sets no click listeners on this holder, so its rows only display.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_tu)
        ImageView ivTu;
        @Bind(R.id.tv_spjj)
        TextView tvSpjj;
        @Bind(R.id.tv_qhj)
        TextView tvQhj;
        @Bind(R.id.tv_qqj)
        TextView tvQqj;
        @Bind(R.id.tv_xl)
        TextView tvXl;
        @Bind(R.id.tv_share)
        TextView tvShare;
        @Bind(R.id.tv_quan)
        TextView tvQuan;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

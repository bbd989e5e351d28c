/*
 * Shows a list of collected product entries in a RecyclerView, one item_shangping row per entry.
 * onCreateViewHolder inflates a row, and its holder binds the views and wires click handlers.
 * onBindViewHolder then fills that row from the entry at the given position. It picks a badge
 * drawable by the entry's type and puts it in front of the title through an Html image tag, which
 * the getter from createImageGetter resolves and sizes. Clicks on a row's share text or detail
 * area go to the listener set with setOnItemClickListener.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.ShouyeCollecBean;

import java.util.List;

public class SyContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<ShouyeCollecBean.DataBean> dataList;
    private Context context;
    private OnItemClickListener clickListener;
    /**
     * The list is kept by reference, so getItemCount follows its current size. It must not be
     * null, because getItemCount and onBindViewHolder read it directly.
     */
    public SyContentAdapter(Context context,List<ShouyeCollecBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies layout params, because RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shangping,parent,false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ContentViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof ContentViewHolder){
            ContentViewHolder viewHolder = (ContentViewHolder) holder;

            ShouyeCollecBean.DataBean data = dataList.get(position);
            viewHolder.tvQqj.setText("原价￥"+data.yPrice);
            // The strikethrough flag is OR'd into the existing flags, so the other paint flags are
            // kept. Because OR is idempotent, setting it again on every rebind changes nothing.
            viewHolder.tvQqj.setPaintFlags(viewHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            viewHolder.tvQhj.setText("￥"+data.qhPrice);
            viewHolder.tvShare.setText("预估赚￥"+data.yuguzhuang);
            viewHolder.tvQuan.setText("券"+data.qPrice+"元");
            viewHolder.tvXl.setText("已销"+data.xiaoliang+"单");

            // Visibility is set in both branches because holders are recycled. Without the else
            // branch, a row last bound to a type-4 entry would keep its sales and coupon views
            // hidden for the next entry.
            if (data.type == 4){
                viewHolder.tvXl.setVisibility(View.GONE);
                viewHolder.tvQuan.setVisibility(View.GONE);
            }else {
                viewHolder.tvXl.setVisibility(View.VISIBLE);
                viewHolder.tvQuan.setVisibility(View.VISIBLE);
            }

            int resId;
            // Types 1 to 4 each get their own badge. Any other value, including 0, falls back to
            // the type-2 badge.
            if (data.type == 3){
                resId = R.drawable.ti_pinduoduo;
            }else if (data.type == 1){
                resId = R.drawable.ti_taobao;
            }else if (data.type == 2){
                resId = R.drawable.ti_jingdong;
            }else if (data.type == 4){
                resId = R.drawable.ti_weipinhui;
            }else {
                resId = R.drawable.ti_jingdong;
            }

            // The badge's resource id becomes the img src text, which the image getter parses back
            // with Integer.parseInt. The title is HTML-escaped so characters such as < or & show
            // literally. A null title shows as the text "null".
            String s = "<img src='" + resId + "'/>" + TextUtils.htmlEncode(String.valueOf(data.title));
            viewHolder.tvSpjj.setText(Html.fromHtml(s,createImageGetter(),null));
            // The image is centre-cropped into ivTu with no animation. It skips Glide's memory
            // cache, so each bind loads it again instead of reusing an in-memory copy.
            Glide.with(context).load(data.imgurl).skipMemoryCache(true).centerCrop().dontAnimate().into(viewHolder.ivTu);

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
        @Bind(R.id.rl_xq)
        RelativeLayout rlxq;


        public ContentViewHolder(View itemView) {
            super(itemView);
            // Must come before the two listener calls below, because tvShare and rlxq stay null
            // until binding.
            ButterKnife.bind(this,itemView);
            tvShare.setOnClickListener(this);
            rlxq.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than bind time, so it follows later moves.
            // It can be RecyclerView.NO_POSITION (-1) while a removal awaits layout. The clicked
            // view is passed along so the listener can tell a share click from a detail click by
            // its id.
            if (clickListener != null){
                clickListener.onItemClick(v,getAdapterPosition());
            }
        }
    }
    /**
     * 此方法是为了让当前图片与TextView一样高。
     */
    public Html.ImageGetter createImageGetter() {

        return new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                Drawable drawable = null;

                // The target height is 1.2 times textSizeMedium in pixels, and the width keeps the
                // drawable's aspect ratio. Example: a 40x20 drawable with textSizeMedium at 25px
                // gives textSize 30 and realWidth 40/20*30 = 60, so the bounds are 60x30. If the
                // scaled width truncates to 0, the intrinsic width is used instead.
                int textSize = (int) (context.getResources().getDimension(R.dimen.textSizeMedium)*1.2);
                // source must be decimal resource-id text, which is the form onBindViewHolder
                // writes. Any other text makes parseInt throw NumberFormatException.
                int id = Integer.parseInt(source);
                drawable = context.getResources().getDrawable(id);
                int realWidth = (int) ((float) drawable.getIntrinsicWidth() / drawable
                        .getIntrinsicHeight()*textSize);
                drawable.setBounds(0, 0, realWidth==0?drawable.getIntrinsicWidth():realWidth,
                        textSize);
                return drawable;
            }
        };
    }
    /**
     * Only one listener is kept; a later call replaces it, and passing null stops click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}

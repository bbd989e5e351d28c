/*
 * Shows a list of goods entries in a RecyclerView, one item_shangping row per MapDataBean.
 * onBindViewHolder fills each row with: the image; the title with a fixed badge in front; sales;
 * current price and struck-through original price; an estimated earning computed from price and
 * commission rate; and a coupon tag, shown only when coupon text exists. The holder sends clicks
 * on the detail area and share text to one listener, and long presses on the detail area to
 * another. getItem lets those listeners fetch the entry for the position they receive.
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
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoods;

import java.text.DecimalFormat;
import java.util.List;

public class TaoBaoContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> dataList;
    private Context context;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * The list is kept by reference and must not be null, because getItemCount and getItem read it
     * directly.
     */
    public TaoBaoContentAdapter(Context context,List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shangping,parent,false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder){
            ContentViewHolder viewHolder = (ContentViewHolder) holder;

            TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean data = dataList.get(position);
            String url = data.getPict_url();
            // thumbnail(0.1f) first shows a copy at a tenth of full size while the full image
            // loads, then cross-fades to the full image.
            Glide.with(context).load(url).crossFade().thumbnail(0.1f).into(viewHolder.ivTu);
            viewHolder.tvSpjj.setText(""+data.getTitle());
            viewHolder.tvXl.setText("已销"+data.getVolume()+"单");
            String price = data.getZk_final_price();
            String commissionRate = data.getCommission_rate();
            // Worked example: a commission rate of "1500" and a price of "20.00" give rate 0.15
            // and shareD 0.15*20*0.3 = 0.9, shown as "预估赚￥0.90". If either string is null or
            // non-numeric, Double.valueOf throws and binding this row fails.
            double rate = Double.valueOf(commissionRate)/10000;
            double priceDoup = Double.valueOf(price);
            double shareD = rate * priceDoup*0.3;
            //保留2位小数
            DecimalFormat df = new DecimalFormat("0.00");
            viewHolder.tvShare.setText("预估赚￥"+df.format(shareD));
            viewHolder.tvQqj.setText("原价: ￥"+data.getReserve_price());
            viewHolder.tvQhj.setText("￥"+price);
            viewHolder.tvQqj.setPaintFlags(viewHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // Visibility is set in both branches because a recycled row may still have the coupon
            // tag hidden from its previous entry.
            if (TextUtils.isEmpty(data.getCoupon_info())){
                viewHolder.tvQuan.setVisibility(View.GONE);
            }else {
                viewHolder.tvQuan.setVisibility(View.VISIBLE);
                String quanMei = data.getCoupon_info();
                // Keeps the text after the first 减; for example, "满30元减5元" shows "券5元". If 减 is
                // absent, indexOf returns -1 and substring(0) keeps the whole text.
                int index = quanMei.indexOf("减");
                viewHolder.tvQuan.setText("券"+quanMei.substring(index+1));
            }

            // The src is a drawable resource id as decimal text, which the image getter parses
            // back, so every row gets the same badge. This escaped title replaces the plain title
            // set a few lines above.
            String s = "<img src='2130837752'/>" + TextUtils.htmlEncode(String.valueOf(data.getTitle()));
            viewHolder.tvSpjj.setText(Html.fromHtml(s,createImageGetter(),null));

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * rlxq gets both click and long-click handling; tvShare gets click only.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        @Bind(R.id.rl_xq)
        RelativeLayout rlxq;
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

        public ContentViewHolder(View itemView) {
            super(itemView);
            // Must run before the listener calls below, since the fields are null until bound.
            ButterKnife.bind(this,itemView);
            rlxq.setOnClickListener(this);
            rlxq.setOnLongClickListener(this);
            tvShare.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null){
                clickListener.onItemClick(v,getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returns true only when a listener exists, which consumes the long press. With no
            // listener it returns false and leaves the press unconsumed.
            return longClickListener != null;
        }
    }
    
    /**
     * position must be valid. The NO_POSITION value (-1) that the click handlers can pass makes
     * List.get throw.
     */
    public TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean getItem(int position){
        return dataList.get(position);
    }

    /**
     * 此方法是为了让当前图片与TextView一样高。
     */
    public Html.ImageGetter createImageGetter() {

        return new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                Drawable drawable = null;

                // Same sizing as in SyContentAdapter. For example, textSizeMedium at 20px gives a
                // height of 24, and a 30x15 drawable then gets a width of 48.
                int textSize = (int) (context.getResources().getDimension(R.dimen.textSizeMedium)*1.2);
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
     * A later call replaces the listener; null stops click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }

    /**
     * Long presses on a row's detail area go to this listener.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        // A later call replaces the listener. Passing null also makes onLongClick return false.
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(View view,int position);
    }
}

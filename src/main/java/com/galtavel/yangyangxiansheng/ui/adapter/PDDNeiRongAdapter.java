/*
 * Shows a list of goods beans as RecyclerView rows, inflated from the same item_shangping layout
 * as PDDContentAdapter, but with the original price, the price after coupon, the coupon and the
 * estimated earnings worked out from each bean. onCreateViewHolder makes a ContentViewHolder,
 * which binds its views through the generated ViewBinder and listens on RlXq and the share text.
 * onBindViewHolder then loads images with Glide, builds the name with an inline image from
 * createImageGetter and formats the amounts. Clicks from either view and long presses on RlXq
 * reach the listeners with the adapter position.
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
import com.galtavel.yangyangxiansheng.bean.PDDGoods;

import java.text.DecimalFormat;
import java.util.List;

public class PDDNeiRongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so binding and getItemCount read the caller's list as it is
     * then; it must not be null.
     */
    private List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList;
    private NeiRongItemClickListener clickListener;
    private NeiRongItemLongClickListener longClickListener;
    public PDDNeiRongAdapter(Context context, List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList){
        this.context = context;
        this.goodsList = goodsList;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_shangping, parent,
                false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ContentViewHolder){
            ContentViewHolder contentHolder = (ContentViewHolder)holder;
            PDDGoods.GoodsSearchResponseBean.GoodsListBean goodsBean = goodsList.get(position);
            String url = goodsBean.getGoods_thumbnail_url();

            //显示图片
            Glide.with(context).load(url).crossFade().thumbnail(0.1f).into(contentHolder.ivTu);
            contentHolder.tvSpjj.setText(""+goodsBean.getGoods_name());

            // price
            double addRate = 0;
            double priceMountValue = 0;
            double totalMoney = 0;

            // Amounts are in hundredths of the shown unit and the promotion rate in thousandths.
            // With min_group_price 1790, coupon_discount 1000 and promotion_rate 200, this gives
            // 7.90 after coupon and a rate of 0.2, so totalMoney is 1.58, and 30 percent of that
            // shows as 预估赚￥0.47.
            priceMountValue = (double) goodsBean.getMin_group_price() - (double) goodsBean.getCoupon_discount();
            priceMountValue /= 100;
            addRate = goodsBean.getPromotion_rate();
            addRate /= 1000;
            totalMoney = priceMountValue * addRate;
            // "0.00" always prints two decimals and at least one integer digit, rounding
            // half-even, so 0.474 becomes 0.47 and 7.9 becomes 7.90.
            DecimalFormat numformat = new DecimalFormat("0.00");
            String money = numformat.format(totalMoney*0.3);
            contentHolder.tvShare.setText("预估赚￥" + money);
            contentHolder.tvQqj.setText("原价: ￥"+numformat.format(goodsBean.getMin_group_price()/100.0));
            contentHolder.tvQhj.setText("￥"+numformat.format((goodsBean.getMin_group_price() - goodsBean.getCoupon_discount())/100.0));
            contentHolder.tvQqj.setPaintFlags(contentHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

            // This amount skips numformat and uses Java's double text, so a coupon_discount of
            // 1000 reads 券10.0元 and 350 reads 券3.5元.
            contentHolder.tvQuan.setText("券"+goodsBean.getCoupon_discount() / 100.0 +"元");
            // The escaped name follows an img tag that createImageGetter turns into a drawable, so
            // characters such as < or & show as text; a null name shows as "null".
            contentHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837751'/>"
                    + TextUtils.htmlEncode(String.valueOf(goodsBean.getGoods_name())), createImageGetter(),null));
            // Glide keeps one request per target view, so this load of the full image URL into
            // ivTu takes over from the thumbnail request above. It skips the memory cache,
            // center-crops the image and does not animate.
            Glide.with(context).load(goodsBean.getGoods_image_url()).skipMemoryCache(true).centerCrop().dontAnimate().into(contentHolder.ivTu);
        }

    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public PDDGoods.GoodsSearchResponseBean.GoodsListBean getItem(int position){
        return goodsList.get(position);
    }
    
    /**
     * 创建ImageGetter
     * @return ImageGetter
     */
    public Html.ImageGetter createImageGetter(){
        Html.ImageGetter imageGetter = new Html.ImageGetter(){
            @Override
            public Drawable getDrawable(String source) {
                int realHeight = (int) (context.getResources().getDimension(R.dimen.textSizeMedium)*1.2);
                int sourceInt = Integer.parseInt(source);
                //根据资源id获取Drawable
                Drawable drawable = context.getResources().getDrawable(sourceInt);
                // A drawable with no fixed size reports -1 for both sizes, which gives a rate of 1
                // and so a width equal to realHeight.
                float rate = ((float)drawable.getIntrinsicWidth())/((float)drawable.getIntrinsicHeight());

                // The width keeps the aspect ratio at that height; a result of 0 falls back to the
                // intrinsic width.
                int realWidth = (int) (rate * realHeight)==0?drawable.getIntrinsicWidth():(int) (rate * realHeight);
                drawable.setBounds(0, 0, realWidth, realHeight);
                return drawable;
            }
        };
        return imageGetter;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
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
        RelativeLayout RlXq;
        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // RlXq and tvShare both lead to onClick, so a listener tells them apart by the view it
            // receives; long presses come only from RlXq.
            RlXq.setOnClickListener(this);
            RlXq.setOnLongClickListener(this);
            tvShare.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (clickListener!=null){
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returns true only when a listener is set, which consumes the long press; otherwise
            // it stays unconsumed and RlXq may still handle it as a click.
            return longClickListener != null;
        }

    }

    public interface NeiRongItemClickListener{
        void onItemClick(View view, int position);
    }
    public interface NeiRongItemLongClickListener{
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(NeiRongItemClickListener listener){
        this.clickListener = listener;
    }
    public void setOnItemLongClickListener(NeiRongItemLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }
}

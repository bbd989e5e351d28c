/*
 * Lists one row per marketing product, showing its title with a leading inline icon, the market
 * and VIP prices, and an estimated earning computed from the commission. There is a single view
 * type, so adapter positions map directly to goodsList indices, which getItem also uses. Row
 * clicks report those positions to the optional item or share listener set through the two
 * setters.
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
import com.galtavel.yangyangxiansheng.bean.VipGoods;

import java.text.DecimalFormat;
import java.util.List;

public class VipContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VipGoods.ResultBean.MarketingProductsBean> goodsList;

    /**
     * The list is kept by reference; after changing it the caller must notify the adapter, because
     * getItemCount reads its current size.
     */
    public VipContentAdapter(Context context, List<VipGoods.ResultBean.MarketingProductsBean> list) {
        this.context = context;
        this.goodsList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shangping, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            VipGoods.ResultBean.MarketingProductsBean marketingProductsBean = goodsList.get(position);
            String url = marketingProductsBean.getVendor_product().getImage_url();
            // The sales and coupon views of the row layout are hidden for these products.
            viewHolder.tvXl.setVisibility(View.GONE);
            viewHolder.tvSpjj.setText(marketingProductsBean.getVendor_product().getTitle());

            String fx = "";
            // A % sign makes the commission a rate applied to the VIP price; otherwise it is a
            // fixed amount, and in both cases 0.3 of it is shown. For example, price 50 and rate
            // 0.2 give 50 × 0.2 × 0.3 = 3.00, and a fixed commission of 5 gives 1.50.
            if (marketingProductsBean.getCps().getSign().equals("%")) {
                DecimalFormat df = new DecimalFormat("0.00");
                // Prices and commission arrive as strings; text that is not a number makes
                // Double.valueOf throw NumberFormatException, and null throws
                // NullPointerException.
                double price = Double.valueOf(marketingProductsBean.getPrice().getVip_price());
                double commission = Double.valueOf(marketingProductsBean.getCps().getCommission_value_newcust());
                fx = df.format(price * commission * 0.3);
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                double commission = Double.valueOf(marketingProductsBean.getCps().getCommission_value_newcust());
                fx = df.format(commission * 0.3);
            }
            viewHolder.tvShare.setText("预估赚￥" + fx);
            // Both prices are formatted with two decimals, so 99.5 shows as 99.50.
            viewHolder.tvQqj.setText("原价: ￥" + new DecimalFormat("0.00").format(Double.valueOf(marketingProductsBean.getPrice().getMarket_price())));
            viewHolder.tvQhj.setText("￥" + new DecimalFormat("0.00").format(Double.valueOf(marketingProductsBean.getPrice().getVip_price())));
            // OR-ing in the strike-through flag keeps the other paint flags of the original-price
            // text.
            viewHolder.tvQqj.setPaintFlags(viewHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvQuan.setVisibility(View.GONE);
            // The title is HTML-escaped so its own markup characters show literally, and the img
            // tag in front becomes an inline icon through getImageGetter; this text replaces the
            // plain title set above.
            viewHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837754'/>" + TextUtils.htmlEncode(String.valueOf(marketingProductsBean.getVendor_product().getTitle())), getImageGetter(), null));
            // skipMemoryCache(true) keeps these pictures out of Glide's memory cache, and
            // dontAnimate shows them without a fade; centerCrop fills the view and crops the
            // overflow.
            Glide.with(context)
                    .load(url)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.ivTu);
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Clicks on the detail area go to itemClickListener; clicks on the share text go to
     * shareClickListener when one is set, else to itemClickListener.
     */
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
        RelativeLayout RlXq;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            RlXq.setOnClickListener(this);
            tvShare.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_share && shareClickListener != null) {
                shareClickListener.onShareClick(v, getAdapterPosition());
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * The position here matches the one the listeners report, since this adapter adds no extra
     * rows.
     */
    public VipGoods.ResultBean.MarketingProductsBean getItem(int position) {
        return goodsList.get(position);
    }

    public interface OnShareClickListener {
        void onShareClick(View view, int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Both listeners stay null until their setters run; onClick checks each one before use, so
     * clicks are ignored while neither is set.
     */
    private OnShareClickListener shareClickListener;
    private OnItemClickListener itemClickListener;

    /**
     * Parses the img src as a drawable id and sizes it so its height is 1.2 times the
     * textSizeMedium dimension and its width follows the drawable's aspect ratio. The width falls
     * back to the intrinsic width if it truncates to 0.
     */
    public Html.ImageGetter getImageGetter() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int dimension = (int) (1.2 * context.getResources().getDimension(R.dimen.textSizeMedium));
                int id = Integer.parseInt(source);
                Drawable d = context.getResources().getDrawable(id);

                // 根据实际比例进行缩放，避免过度拉伸
                float ratio = ((float) d.getIntrinsicWidth() / d.getIntrinsicHeight());
                int dwidth = (int) (ratio * dimension);
                dwidth = dwidth == 0 ? d.getIntrinsicWidth() : dwidth;
                d.setBounds(0, 0, dwidth, dimension);// 需要提前设置Drawable区域
                return d;
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

}

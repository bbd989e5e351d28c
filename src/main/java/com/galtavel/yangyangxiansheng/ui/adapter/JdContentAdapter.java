/*
 * Shows a list of goods in a RecyclerView, one item_shangping row per list entry.
 * onCreateViewHolder inflates a row and wraps it in a ContentViewHolder, which binds its views and
 * wires up clicks. onBindViewHolder then fills the row with the struck-through price, the first
 * coupon and the price after it, an estimated earning, the sales count, the name with a leading
 * inline image, and a picture loaded through Glide. Clicks and long clicks go to listeners set on
 * the adapter, which are read when the click happens.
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
import com.galtavel.yangyangxiansheng.bean.JdGoods;

import java.text.DecimalFormat;
import java.util.List;

public class JdContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<JdGoods.DataBean> goodsList;

    /**
     * The list is stored as given, not copied, so after changing it the caller must tell the
     * RecyclerView through the adapter's notify methods.
     */
    public JdContentAdapter(Context context, List<JdGoods.DataBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shangping, parent, false);
        return new ContentViewHolder(view);
    }

    /**
     * DecimalFormat "0.00" always gives two decimals, so 5 becomes "5.00". Holders are recycled,
     * so every branch sets the visibility of tvQuan and tvQhj again; this keeps a previous item's
     * state from showing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;
            JdGoods.DataBean bean = goodsList.get(position);
            // The pre-coupon price is always struck through; the strike-through is added to the
            // paint's flags on every bind.
            holder.tvQqj.setText("￥" + new DecimalFormat("0.00").format(bean.getWlPrice()));
            holder.tvQqj.setPaintFlags(holder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Only the first coupon in the list is used; a null or empty list falls back to the
            // plain price with tvQhj and the coupon label hidden.
            if (bean.getCouponList() != null && bean.getCouponList().size() > 0) {
                holder.tvQuan.setVisibility(View.VISIBLE);
                holder.tvQuan.setText("券" + bean.getCouponList().get(0).getDiscount() + "元");
                // A coupon applies only when the price reaches its quota. For a price of 100, a
                // discount of 20 and a commission share of 10, this shows "￥80.00元" and an
                // estimate of (100 - 20) * 10 * 0.3 / 100 = 2.40.
                if (bean.getWlPrice() >= bean.getCouponList().get(0).getQuota()) {
                    holder.tvQhj.setVisibility(View.VISIBLE);
                    holder.tvQhj.setText("￥" + new DecimalFormat("0.00").format(bean.getWlPrice() - bean.getCouponList().get(0).getDiscount()) + "元");
                    holder.tvShare.setText("预估赚￥" + new DecimalFormat("0.00").format((bean.getWlPrice() - bean.getCouponList().get(0).getDiscount()) * bean.getWlCommissionShare() * 0.3 / 100) + "元");
                } else {
                    holder.tvQhj.setText("￥" + new DecimalFormat("0.00").format(bean.getWlPrice()) + "元");
                    holder.tvQhj.setVisibility(View.GONE);
                    holder.tvShare.setText("预估赚￥" + new DecimalFormat("0.00").format(bean.getWlPrice() * bean.getWlCommissionShare() * 0.3 / 100) + "元");
                }
            } else {
                holder.tvQuan.setVisibility(View.GONE);
                holder.tvQhj.setText("￥" + new DecimalFormat("0.00").format(bean.getWlPrice()) + "元");
                holder.tvQhj.setVisibility(View.GONE);
                holder.tvShare.setText("预估赚￥" + new DecimalFormat("0.00").format(bean.getWlPrice() * bean.getWlCommissionShare() * 0.3 / 100) + "元");
            }
            holder.tvXl.setText("已销" + bean.getInOrderCount() + "单");
            // the img src is a drawable resource id, resolved by the image getter
            holder.tvSpjj.setText(Html.fromHtml("<img src='2130837750'/>" + TextUtils.htmlEncode(String.valueOf(bean.getSkuName())), getImageGetter(), null));
            Glide.with(context).load("http://img14.360buyimg.com/n1/" + bean.getImageurl()).skipMemoryCache(true).centerCrop().dontAnimate().into(holder.ivTu);
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public JdGoods.DataBean getItem(int position) {
        return goodsList.get(position);
    }

    /**
     * Builds a new getter on each call. The getter reads the img src as a drawable resource id, so
     * a src that is not an integer makes parseInt throw. The height is 1.2 times the
     * textSizeMedium dimension and the width follows the drawable's aspect ratio: 15 px text gives
     * a height of 18, and a 40 x 20 drawable gets a width of 36. If the scaled width truncates to
     * 0, the intrinsic width is used.
     */
    public Html.ImageGetter getImageGetter() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int imgHight = (int) (context.getResources().getDimension(R.dimen.textSizeMedium) * 1.2);
                int id = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(id);
                float aspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                int imgWidth = (int) (aspectRatio * imgHight);
                drawable.setBounds(0, 0, imgWidth == 0 ? drawable.getIntrinsicWidth() : imgWidth, imgHight);
                return drawable;
            }
        };
        return imageGetter;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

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

        /**
         * ButterKnife.bind must run before the listener lines because it fills rlxq and tvShare.
         * The holder is an inner class, so its handlers read the adapter's current listener
         * fields.
         */
        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rlxq.setOnClickListener(this);
            rlxq.setOnLongClickListener(this);
            tvShare.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while updates are pending,
            // so a listener may receive -1. Clicks on both rlxq and tvShare arrive here, and the
            // view argument tells them apart.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returns true, consuming the long press, only when a listener is set. Otherwise the
            // press counts as unhandled and a normal click can still follow.
            return longClickListener != null;
        }
    }
}

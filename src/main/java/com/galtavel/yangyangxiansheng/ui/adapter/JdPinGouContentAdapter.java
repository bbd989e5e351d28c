/*
 * Shows JdPinGouGoodsList entries in a RecyclerView, using the same item_shangping row, holder
 * binding and listener wiring as JdContentAdapter. onBindViewHolder fills each row from
 * getPingouPrice instead of a coupon: the struck-through getWlPrice, the getPingouPrice value, an
 * estimate based on it, and a 30-day order count. Clicks and long clicks go to listeners set on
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
import com.galtavel.yangyangxiansheng.bean.JdPinGouGoodsList;

import java.text.DecimalFormat;
import java.util.List;

public class JdPinGouContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<JdPinGouGoodsList.DataBean> goodsList;

    /**
     * The list is stored as given, not copied, so after changing it the caller must notify the
     * adapter.
     */
    public JdPinGouContentAdapter(Context context, List<JdPinGouGoodsList.DataBean> goodsList) {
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;
            JdPinGouGoodsList.DataBean bean = goodsList.get(position);
            holder.tvQqj.setText("原价￥" + new DecimalFormat("0.00").format(bean.getWlPrice()));
            holder.tvQqj.setPaintFlags(holder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The coupon label is hidden on every bind, so a recycled row never shows one.
            holder.tvQuan.setVisibility(View.GONE);
            holder.tvQhj.setText("￥" + new DecimalFormat("0.00").format(bean.getPingouPrice()));
            // The estimate is based on getPingouPrice: a value of 50 with a commission share of 20
            // gives 50 * 20 * 0.3 / 100 = 3.00.
            holder.tvShare.setText("预估赚￥" + new DecimalFormat("0.00").format(bean.getPingouPrice() * bean.getWlCommissionShare() * 0.3 / 100) + "元");
            holder.tvXl.setText("已拼" + bean.getInOrderCount30Days() + "单");
            // the img src is a drawable resource id, resolved by the image getter
            holder.tvSpjj.setText(Html.fromHtml("<img src='2130837750'/>" + TextUtils.htmlEncode(String.valueOf(bean.getSkuName())), getImageGetter(), null));
            Glide.with(context).load("http://img14.360buyimg.com/n1/" + bean.getImageUrl()).skipMemoryCache(true).centerCrop().dontAnimate().into(holder.ivTu);
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public JdPinGouGoodsList.DataBean getItem(int position) {
        return goodsList.get(position);
    }

    /**
     * Builds a new getter on each call. The getter parses the img src as a drawable resource id,
     * so a non-integer src makes parseInt throw. The height is 1.2 times textSizeMedium and the
     * width is scaled by the drawable's aspect ratio: 15 px text and a 40 x 20 drawable give 36 x
     * 18. A scaled width of 0 falls back to the intrinsic width.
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
         * ButterKnife.bind must come first because it fills rlxq and tvShare before the listeners
         * are attached.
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
            // The position is -1 (RecyclerView.NO_POSITION) while updates are pending. Clicks on
            // both rlxq and tvShare arrive here.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Consumes the long press only when a listener is set; otherwise a normal click can
            // still follow.
            return longClickListener != null;
        }
    }
}

/*
 * Shows collected items as RecyclerView rows, each inflated from item_shangping and filled from a
 * CollectBean.DataBean in the caller's list, which is kept by reference rather than copied.
 * onBindViewHolder reads each item's show and select flags and its price, commission, coupon and
 * sales fields. It puts an inline icon chosen by the item's type before the title and loads the
 * cover with Glide. The selectMode field and each item's select flag decide what a row click does.
 * Row clicks and tvShare clicks both go to the single OnItemClickListener.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.CollectBean;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CollectBean.DataBean> dataList;
    private OnItemClickListener onItemClickListener;
    /**
     * Read only while binding, so a change made through setSelectMode reaches a row only when that
     * row is bound again.
     */
    private boolean selectMode = false;

    public CollectAdapter(Context context, List<CollectBean.DataBean> dataList) {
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
            final CollectBean.DataBean item = dataList.get(position);
            // Both branches set visibility explicitly because holders are reused; without the else
            // branch a row would keep the checkbox visibility of the item it showed before.
            if (item.isShow()) {
                contentHolder.cbx.setVisibility(View.VISIBLE);
            } else {
                contentHolder.cbx.setVisibility(View.GONE);
            }

            if (item.isSelect()) {
                contentHolder.cbx.setSelected(true);
            } else {
                contentHolder.cbx.setSelected(false);
            }

            // In select mode the listener runs before the flag flips, so a listener reading
            // getItem(position).isSelect() sees the value from before this click; a second click
            // flips it back.
            if (selectMode) {
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        }
                        if (item.isSelect()) {
                            contentHolder.cbx.setSelected(false);
                            item.setSelect(false);
                        } else {
                            contentHolder.cbx.setSelected(true);
                            item.setSelect(true);
                        }
                    }
                });
            } else {
                // Outside select mode a click only notifies the listener and leaves the item's
                // select flag as it was.
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        }
                    }
                });
            }

            contentHolder.tvQqj.setText("原价￥" + item.getOriginPrice());
            // OR-ing the flag adds strike-through while keeping whatever paint flags the view
            // already has.
            contentHolder.tvQqj.setPaintFlags(contentHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            contentHolder.tvQhj.setText(" ￥" + item.getDiscountPrice());
            contentHolder.tvShare.setText("预估赚￥" + item.getCommission());
            contentHolder.tvQuan.setText("券" + item.getCoupon() + "元");
            contentHolder.tvXl.setText("已销" + item.getSalesNum() + "单");

            // the number in the img tag is a drawable resource id, resolved by getImageGetter()
            switch (item.getType()) {
                // Types 1 to 3 show the coupon tag and types 4 and 5 hide it; types 2 and 5 use
                // the same icon source. A type outside 1 to 5 sets none of the title, cover or tag
                // visibility for the row.
                case 1:
                    contentHolder.tvQuan.setVisibility(View.VISIBLE);
                    // htmlEncode escapes the title, so characters such as < or & appear as text
                    // rather than being read as markup; String.valueOf turns a null title into the
                    // text null.
                    contentHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837752'/>" + TextUtils.htmlEncode(String.valueOf(item.getTitle())), getImageGetter(), null));
                    // skipMemoryCache keeps covers out of Glide's memory cache, and dontAnimate
                    // stops a fade when a recycled row receives a new image.
                    Glide.with(context).load(item.getCover()).skipMemoryCache(true).centerCrop().dontAnimate().into(contentHolder.ivTu);
                    break;
                case 2:
                    contentHolder.tvQuan.setVisibility(View.VISIBLE);
                    contentHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837750'/>" + TextUtils.htmlEncode(String.valueOf(item.getTitle())), getImageGetter(), null));
                    Glide.with(context).load(item.getCover()).skipMemoryCache(true).centerCrop().dontAnimate().into(contentHolder.ivTu);
                    break;
                case 3:
                    contentHolder.tvQuan.setVisibility(View.VISIBLE);
                    contentHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837751'/>" + TextUtils.htmlEncode(String.valueOf(item.getTitle())), getImageGetter(), null));
                    Glide.with(context).load(item.getCover()).skipMemoryCache(true).centerCrop().dontAnimate().into(contentHolder.ivTu);
                    break;
                case 4:
                    contentHolder.tvQuan.setVisibility(View.GONE);
                    contentHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837754'/>" + TextUtils.htmlEncode(String.valueOf(item.getTitle())), getImageGetter(), null));
                    Glide.with(context).load(item.getCover()).skipMemoryCache(true).centerCrop().dontAnimate().into(contentHolder.ivTu);
                    break;
                case 5:
                    contentHolder.tvQuan.setVisibility(View.GONE);
                    contentHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837750'/>" + TextUtils.htmlEncode(String.valueOf(item.getTitle())), getImageGetter(), null));
                    Glide.with(context).load(item.getCover()).skipMemoryCache(true).centerCrop().dontAnimate().into(contentHolder.ivTu);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public CollectBean.DataBean getItem(int position) {
        return dataList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Returns a new getter on each call; Html.fromHtml calls getDrawable once for each img tag,
     * passing the tag's src string.
     */
    public Html.ImageGetter getImageGetter() {
        return new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                // The icon height is 1.2 times the textSizeMedium dimension in pixels, so it
                // scales with that dimension. Integer.parseInt throws NumberFormatException for a
                // src that is not a decimal number.
                int height = (int) (context.getResources().getDimension(R.dimen.textSizeMedium) * 1.2);
                int id = Integer.parseInt(source);
                Drawable d = context.getResources().getDrawable(id);
                // The width keeps the aspect ratio at the target height: a 30x20 drawable gives
                // 1.5 * 16 = 24.
                int width = (int) (((float) d.getIntrinsicWidth()) / (d.getIntrinsicHeight()) * height);
                // When the computed width truncates to 0, the drawable's intrinsic width is used
                // instead so the icon still shows.
                d.setBounds(0, 0, width == 0 ? d.getIntrinsicWidth() : width, height);// 这里设置图片的大小
                return d;
            }
        };
    }

    /**
     * Rows already on screen switch click behavior only after they are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * ButterKnife.bind has to run before tvShare gets its listener, because the fields stay null
     * until then.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.cbx)
        CheckBox cbx;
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
            tvShare.setOnClickListener(this);
        }

        /**
         * Called only for tvShare. getAdapterPosition gives the holder's current position, which
         * is RecyclerView.NO_POSITION while the adapter is being updated. The listener receives
         * the clicked view, so it can tell a tvShare click from a row click.
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}

/*
 * Shows a list of goods beans as RecyclerView rows inflated from item_shangping.
 * onCreateViewHolder makes a ContentViewHolder, whose constructor binds its views through the
 * generated ViewBinder, and onBindViewHolder fills them for one position: the item's image URL
 * goes to Glide and its name goes behind an inline image built by createImageGetter. The price,
 * coupon and share texts are fixed strings, the same in every row. Taps and long presses on a row
 * reach whichever listeners were last set, with the holder's adapter position.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.PDDGoods;

import java.util.List;

public class PDDContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so binding and getItemCount read the caller's list as it is
     * at that moment; it must not be null.
     */
    private List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList;
    private ContentItemClickListener clickListener;
    private ContentItemLongClickListener longClickListener;
    public PDDContentAdapter(Context context, List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList){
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
        // Only ContentViewHolder is created above, so this test passes for every holder of this
        // adapter.
        if(holder instanceof ContentViewHolder){
            ContentViewHolder contentHolder = (ContentViewHolder)holder;
            PDDGoods.GoodsSearchResponseBean.GoodsListBean goods = goodsList.get(position);
            contentHolder.tvQqj.setText("原价￥17.90");
            // OR keeps the flags already on the view and adds strike-through; on a recycled row
            // the flag is already set and stays set.
            contentHolder.tvQqj.setPaintFlags(contentHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

            contentHolder.tvQhj.setText("券后价: ￥7.90");
            contentHolder.tvShare.setText("预估赚￥0.35");
            contentHolder.tvQuan.setText("券100元");


            // Html.fromHtml hands the img tag to createImageGetter for a drawable, and the name is
            // HTML-escaped so characters such as < or & show as text rather than markup; a null
            // name shows as "null".
            contentHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837751'/>"
                    + TextUtils.htmlEncode(String.valueOf(goods.getGoods_name())), createImageGetter(),null));
            // The Glide request bypasses its memory cache on each bind, crops the image to fill
            // the view and shows it without a fade.
            Glide.with(context).load(goods.getGoods_image_url()).skipMemoryCache(true).centerCrop().dontAnimate().into(contentHolder.ivTu);
        }
    }




    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Throws for a position outside the list, including the -1 the holder passes when it has no
     * adapter position.
     */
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
                // The image is 1.2 times the medium text size tall, truncated to whole pixels, so
                // a 15px text size gives 18px.
                int realHeight = (int) (context.getResources().getDimension(R.dimen.textSizeMedium)*1.2);
                int sourceInt = Integer.parseInt(source);
                //根据资源id获取Drawable
                Drawable drawable = context.getResources().getDrawable(sourceInt);
                float rate = ((float)drawable.getIntrinsicWidth())/((float)drawable.getIntrinsicHeight());

                // The width keeps the aspect ratio at that height, so a ratio of 1.5 gives 1.5
                // times the height; a width of 0 falls back to the intrinsic width.
                int realWidth = (int) (rate * realHeight)==0?drawable.getIntrinsicWidth():(int) (rate * realHeight);
                drawable.setBounds(0, 0, realWidth, realHeight);
                return drawable;
            }
        };
        return imageGetter;
    }

    /**
     * The whole row takes clicks and long clicks.
     */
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
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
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
            // Returns true only when a listener is set, which consumes the long press; false
            // leaves it unconsumed, so the view may still end it as a click.
            return longClickListener != null;
        }

    }

    public interface ContentItemClickListener{
        void onItemClick(View view, int position);
    }
    public interface ContentItemLongClickListener{
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(ContentItemClickListener listener){
        this.clickListener = listener;
    }
    public void setOnItemLongClickListener(ContentItemLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }
}

/*
 * Feeds a RecyclerView with a product-detail list: one head row with a banner and one head good's
 * details, one row per banner image, a recommendation header row, then one row per recommended
 * good. getItemViewType picks one of four types from the position and bannerList's size,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder turns the position back
 * into a list index with the same offsets. getItemCount adds the two fixed rows to both list
 * sizes, and the adapter keeps the caller's lists rather than copies. Clicks on the coupon area,
 * image rows, product rows and banner pages all go to the one listener set by
 * setOnItemClickListener.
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdGoods;

import java.text.DecimalFormat;
import java.util.List;

public class JdXqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private List<JdGoods.DataBean> recommendList;//商品
    /**
     * Read with the head row's position, which is always 0, so only the first element is ever
     * shown.
     */
    private List<JdGoods.DataBean> headGoods;
    /**
     * Raw list whose elements serve as Glide models for both the banner and the image rows; its
     * size also fixes the position of every row after the head.
     */
    private List bannerList;//轮播
    /**
     * The four type codes must differ from each other, because getItemViewType returns them and
     * onCreateViewHolder tells rows apart by comparing against them.
     */
    public static int TYPE_IMAGE = 1;
    public static int TYPE_TJ_HEAD = 2;
    public static int TYPE_PRODUCT = 3;
    private int TYPE_HEAD = 0;

    /**
     * Stores the list references as given; headGoods must have at least one element before the
     * head row is bound.
     */
    public JdXqAdapter(Context context, List<JdGoods.DataBean> recommendList,List<JdGoods.DataBean> headGoods,List bannerList) {
        this.context = context;
        this.recommendList = recommendList;
        this.bannerList = bannerList;
        this.headGoods=headGoods;
    }

    // Layout: head, one row per banner image, recommendation header, then recommended goods
    @Override
    public int getItemViewType(int position) {
        // With 3 banner images, position 0 is the head, 1 to 3 are images, 4 is the recommendation
        // header and 5 onward are products; with an empty bannerList, position 1 is already the
        // header.
        return (position == 0) ? TYPE_HEAD : (position <= bannerList.size()) ? TYPE_IMAGE : (position == bannerList.size() + 1) ? TYPE_TJ_HEAD : TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown viewType, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_head, parent, false);
            viewHolder = new HeadViewHolder(view);
        } else if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_img_list, parent, false);
            viewHolder = new ImgViewHolder(view);
        } else if (viewType == TYPE_TJ_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_tuijian_head, parent, false);
            viewHolder = new TjHeadViewHolder(view);
        } else if (viewType == TYPE_PRODUCT) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_jd_tj_shangping, parent, false);
            viewHolder = new TJViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof HeadViewHolder) {

            HeadViewHolder holder = (HeadViewHolder) viewHolder;

            // With no banner images the banner view is hidden, and no adapter or data is set on
            // it.
            if (bannerList.size() > 0) {
                holder.mContentBanner.setVisibility(View.VISIBLE);
                holder.mContentBanner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                        // Each page's item view is cast to ImageView, so banner pages must be
                        // ImageViews; thumbnail(0.1f) shows a tenth-size version while the full
                        // image loads.
                        Glide.with(banner.getContext()).load(model).centerCrop().crossFade().thumbnail(0.1f).into((ImageView) itemView);

                    }
                });
                // The banner gets the same list that drives the image rows, so banner pages and
                // image rows show the same models.
                holder.mContentBanner.setData(bannerList, null);
            } else {
                holder.mContentBanner.setVisibility(View.GONE);
            }

            // position is 0 here, so this reads the first head good; an empty headGoods throws
            // IndexOutOfBoundsException.
            JdGoods.DataBean bean =headGoods.get(position);

            // The "0.00" pattern always gives two decimals, so a price of 59.9 shows as 原价￥59.90;
            // the strike-through flag is OR-ed in so the existing paint flags are kept.
            holder.tvQqj.setText("原价￥"+new DecimalFormat("0.00").format(bean.getWlPrice()));
            holder.tvQqj.setPaintFlags(holder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // With no coupon the coupon area and the post-coupon price are hidden, so a recycled
            // holder shows nothing of the item it last showed.
            if(bean.getCouponList() != null&&bean.getCouponList().size()>0){
                holder.rlquan.setVisibility(View.VISIBLE);
                // Only the first coupon in the list is shown and used for the price.
                holder.tvQuan.setText("券"+bean.getCouponList().get(0).getDiscount()+"元");

                // The post-coupon price shows only when the price reaches the coupon's quota:
                // price 100, quota 99 and discount 20 show 券后价: ￥80.00元, while price 50 hides the
                // row.
                if(bean.getWlPrice()>=bean.getCouponList().get(0).getQuota()){
                    holder.tvQhj.setVisibility(View.VISIBLE);
                    holder.tvQhj.setText("券后价: ￥"+new DecimalFormat("0.00").format(bean.getWlPrice()-bean.getCouponList().get(0).getDiscount())+"元");
                }else{
                    holder.tvQhj.setText("券后价: ￥"+new DecimalFormat("0.00").format(bean.getWlPrice())+"元");
                    holder.tvQhj.setVisibility(View.GONE);
                }

            }else{
                holder.rlquan.setVisibility(View.GONE);
                holder.tvQhj.setText("券后价: ￥"+new DecimalFormat("0.00").format(bean.getWlPrice())+"元");
                holder.tvQhj.setVisibility(View.GONE);
            }

            // The order count is shown as is between 已销 and 单, with no formatting.
            holder.tvXl.setText("已销"+bean.getInOrderCount()+"单");
            // The img src is a decimal resource id that createImageGetter parses back and scales
            // to the text size; the name is HTML-escaped first, so characters such as < in it are
            // shown as text, not read as markup.
            holder.tvSpjj.setText(Html.fromHtml("<img src='2130837750'/>" + TextUtils.htmlEncode(String.valueOf(bean.getSkuName())), createImageGetter(), null));

            // Only an isJdSale value of exactly 1 shows 是; any other value shows 否.
            String isSelf=bean.getIsJdSale() ==1 ?"是":"否";
            holder.tvSpxq.setText("是否自营："+isSelf);

        } else if (viewHolder instanceof ImgViewHolder) {
            ImgViewHolder holder = (ImgViewHolder) viewHolder;
            // Image rows start at position 1, so position - 1 is the banner index; concatenating
            // with "" turns any element into its string form.
            String url = "" + bannerList.get(position - 1);

            // A failed load shows the zanweitu drawable instead.
            Glide.with(context).load(url).error(R.drawable.zanweitu).crossFade().thumbnail(0.1f).into(holder.ivImg);

        } else if (viewHolder instanceof TjHeadViewHolder) {
            TjHeadViewHolder holder = (TjHeadViewHolder) viewHolder;

            // The header line is hidden when there are no recommended goods, but the header row
            // still takes up its position.
            if(recommendList.size()>0){
                holder.linetjhead.setVisibility(View.VISIBLE);
            }else{
                holder.linetjhead.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof TJViewHolder) {
            TJViewHolder holder = (TJViewHolder) viewHolder;
            // Products come after the head, the banner rows and the header: with 3 banners,
            // position 5 maps to index 5 - 3 - 2 = 0.
            JdGoods.DataBean bean = recommendList.get(position - bannerList.size() - 2);
            // The good's image field holds only a path, which is appended to a fixed image-host
            // prefix.
            String url = "http://img14.360buyimg.com/n1/"+bean.getImageurl();

            Glide.with(context).load(url).crossFade().thumbnail(0.1f).into(holder.ivTu);

            holder.tvSpjj.setText(""+bean.getSkuName());
            // Unlike the head row, this price is not run through DecimalFormat, so it shows the
            // number's default string form.
            holder.tvQqj.setText("原价￥"+bean.getWlPrice() );
            if(bean.getCouponList() != null&&bean.getCouponList().size()>0){
                // Same quota rule as the head row, using only the first coupon; text is set even
                // when the row is then hidden.
                if(bean.getWlPrice()>=bean.getCouponList().get(0).getQuota()){
                    holder.tvQhj.setVisibility(View.VISIBLE);
                    holder.tvQhj.setText("券后价: ￥"+new DecimalFormat("0.00").format(bean.getWlPrice()-bean.getCouponList().get(0).getDiscount())+"元");
                }else{
                    holder.tvQhj.setText("券后价: ￥"+new DecimalFormat("0.00").format(bean.getWlPrice())+"元");
                    holder.tvQhj.setVisibility(View.GONE);
                }


            }else{
                holder.tvQhj.setText("券后价: ￥"+new DecimalFormat("0.00").format(bean.getWlPrice())+"元");
                holder.tvQhj.setVisibility(View.GONE);
            }

            // Adding the flag with OR on every bind leaves it set once and keeps the other paint
            // flags.
            holder.tvQqj.setPaintFlags(holder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, the head and the recommendation header, plus one per banner image and
        // one per recommended good: 3 banners and 4 goods give 9.
        return bannerList.size() + recommendList.size() + 2;
    }


    //自定义item被点击时间的回调接口
    public interface OnItemClickListener {
        /**
         * position is the holder's adapter position, so a receiver maps it to a list index with
         * the same offsets getItemViewType uses.
         */
        void onItemClick(View view, int position);

        /**
         * Receives the banner's page index, not an adapter position.
         */
        void onBannerClick(int position);//用户点击广告
    }

    //设置被调用的方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the head row's views and serves as both the coupon area's click listener and the
     * banner's click delegate.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, BGABanner.Delegate {


        @Bind(R.id.banner_guide_content)
        BGABanner mContentBanner;
        @Bind(R.id.tv_spjj)
        TextView tvSpjj;
        @Bind(R.id.tv_qhj)
        TextView tvQhj;
        @Bind(R.id.tv_qqj)
        TextView tvQqj;
        @Bind(R.id.tv_xl)
        TextView tvXl;
        @Bind(R.id.rl_quan)
        RelativeLayout rlquan;
        @Bind(R.id.tv_quan)
        TextView tvQuan;
        @Bind(R.id.tv_spxq)
        TextView tvSpxq;

        public HeadViewHolder(View view) {
            super(view);
            // Binding has to come first, because the next two calls use the bound fields.
            ButterKnife.bind(this, view);
            mContentBanner.setDelegate(this);
            rlquan.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, so it reflects moves since binding, and it
                // is RecyclerView.NO_POSITION if the row has been removed.
                listener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

            // Unlike the other click handlers, this one calls the listener without a null check,
            // so a listener must be set before a banner page can be tapped.
            JdXqAdapter.this.listener.onBannerClick(position);
        }
    }

    /**
     * Clicks on the image report the adapter position; the banner index for that row is the
     * position minus 1.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.iv_img)
        ImageView ivImg;

        public ImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivImg.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }


    }

    /**
     * Has no click handling; binding only toggles the visibility of its one view.
     */
    class TjHeadViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.line_tj_head)
        TextView linetjhead;

        public TjHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    /**
     * The whole row container rl_sp is the click target, so a tap anywhere in the row reports its
     * adapter position.
     */
    class TJViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.rl_sp)
        RelativeLayout rlsp;
        @Bind(R.id.iv_tu)
        ImageView ivTu;
        @Bind(R.id.tv_spjj)
        TextView tvSpjj;
        @Bind(R.id.tv_qhj)
        TextView tvQhj;
        @Bind(R.id.tv_qqj)
        TextView tvQqj;

        public TJViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rlsp.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    /**
     * Each image source is treated as a decimal drawable resource id and scaled to 1.2 times the
     * textSizeMedium2 dimension in height, keeping its aspect ratio.
     */
    public Html.ImageGetter createImageGetter() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {

                // getDimension returns pixels, and the cast truncates: a 25 px dimension gives a
                // height of 30.
                int height = (int) (context.getResources().getDimension(R.dimen.textSizeMedium2) * 1.2);

                // A src that is not a decimal integer throws NumberFormatException, so only
                // numeric srcs like the one built in onBindViewHolder work here.
                int id = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(id);

                // This keeps the drawable's aspect ratio at that height. A 200x100 drawable with
                // height 30 gets a width of 60.
                int width = (int) (((float) drawable.getIntrinsicWidth() / ((float) drawable.getIntrinsicHeight())) * height);
                // When the scaled width truncates to 0, the intrinsic width is used instead.
                drawable.setBounds(0, 0, width == 0 ? drawable.getIntrinsicWidth() : width, height); //设置显示图片的宽高
                return drawable;
            }
        };
    }
}

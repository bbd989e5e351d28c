/*
 * Shows a product detail screen as a single RecyclerView list made of four row kinds: a header
 * with an image banner, prices and a description, then one row per detail image, then a title row
 * for recommended goods, then one row per recommended good. The row kind and the list index a row
 * reads from both come from the adapter position and the sizes of imageUrls and goodsList.
 * getItemViewType, onBindViewHolder and getItemCount therefore have to agree on the same offsets.
 * The view holders send clicks to one optional OnItemClickListener. The header draws an inline
 * icon before the product name through getImageGetter.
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
import com.galtavel.yangyangxiansheng.bean.PDDGoods;
import com.galtavel.yangyangxiansheng.bean.PDDGoodsDetail;

import java.text.DecimalFormat;
import java.util.List;

public class PddXqAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * These type values and headType must all differ, because onCreateViewHolder picks the layout
     * by comparing viewType against each of them in turn.
     */
    public static int TYPE_IMG = 1, TYPE_TJ_HEAD = 2, TYPE_TJ_ITEM = 3;
    /**
     * headType is 0, which is the value getItemViewType returns for position 0, so that position
     * always gets the header row.
     */
    private int headType = 0;
    private OnItemClickListener listener;

    private List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList;
    /**
     * Raw list whose elements are passed to the banner and turned into strings for the image rows.
     * An empty list hides the banner and adds no image rows.
     */
    private List imageUrls;
    private List<PDDGoodsDetail.GoodsDetailResponseBean.GoodsDetailsBean> goodsDetailList;

    /**
     * goodsDetailList must hold at least one element, because the header reads index 0 for every
     * field. goodsList and imageUrls may be empty, but none of the three lists may be null, since
     * their size() is called.
     */
    public PddXqAdapter(Context context, List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> goodsList, List<PDDGoodsDetail.GoodsDetailResponseBean.GoodsDetailsBean> goodsDetailList, List imageUrls) {
        this.context = context;
        this.goodsList = goodsList;
        this.imageUrls = imageUrls;
        this.goodsDetailList = goodsDetailList;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 image URLs: position 0 is the header, 1 to 3 are TYPE_IMG, 4 is TYPE_TJ_HEAD, and
        // 5 and above are TYPE_TJ_ITEM. With no images the recommendation title sits at position
        // 1.
        return position == 0 ? headType : position <= imageUrls.size() ? TYPE_IMG : position == imageUrls.size() + 1 ? TYPE_TJ_HEAD : TYPE_TJ_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseViewHolder = null;
        // headType is tested first, and a viewType matching none of the four branches falls
        // through and returns null.
        if (viewType == headType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_head, parent, false);
            baseViewHolder = new HeadViewHolder(view);
        } else if (viewType == TYPE_IMG) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_img_list, parent, false);
            baseViewHolder = new ImgViewHolder(view);
        } else if (viewType == TYPE_TJ_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_tuijian_head, parent, false);
            baseViewHolder = new TjHeadViewHolder(view);
        } else if (viewType == TYPE_TJ_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tj_shangping, parent, false);
            baseViewHolder = new TJViewHolder(view);
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            // The banner is shown only when images exist. Otherwise it is set to GONE so it takes
            // no space.
            if (imageUrls.size() > 0) {
                holder.mContentBanner.setVisibility(View.VISIBLE);
                // Each banner page gets its model (an element of imageUrls) loaded by Glide into
                // the page view. The page view is cast to ImageView, so the banner's item views
                // are expected to be ImageViews.
                holder.mContentBanner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                        Glide.with(banner.getContext())
                                .load(model)
                                .centerCrop()
                                .crossFade()
                                .thumbnail(0.1f)
                                .into((ImageView) itemView);
                    }
                });
                holder.mContentBanner.setData(imageUrls, null);
            } else {
                holder.mContentBanner.setVisibility(View.GONE);
            }

            // Prices and discounts are integer cents. For example, a coupon_discount of 500 gives
            // "￥5.00优惠券", and the 0.00 pattern always keeps two decimals.
            holder.tvQuan.setText("￥" + new DecimalFormat("0.00").format(goodsDetailList.get(0).getCoupon_discount() / 100.0) + "优惠券");
            holder.tvQqj.setText("原价: ￥" + new DecimalFormat("0.00").format(goodsDetailList.get(0).getMin_group_price() / 100.0));
            holder.tvQqj.setPaintFlags(holder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            // The price after the coupon is the group price minus the discount, worked out in
            // cents before dividing. For example, 2990 − 500 = 2490 shows as 24.90.
            holder.tvQhj.setText("券后价: ￥" + new DecimalFormat("0.00").format((goodsDetailList.get(0).getMin_group_price() - goodsDetailList.get(0).getCoupon_discount()) / 100.0));

            // The img tag's src is passed to getImageGetter, which parses it as a drawable
            // resource id to put an icon before the name. The name is HTML-encoded so that
            // characters such as < or & in it show as text and do not become markup.
            holder.tvSpjj.setText(Html.fromHtml("<img src='2130837751'/>" + TextUtils.htmlEncode(String.valueOf(goodsDetailList.get(0).getGoods_name())), getImageGetter(), null));
            holder.tvSpxq.setText(goodsDetailList.get(0).getGoods_desc() + "");
            holder.tvXl.setText("已拼" + goodsDetailList.get(0).getSold_quantity() + "单");
        } else if (viewHolder instanceof ImgViewHolder) {
            ImgViewHolder holder = (ImgViewHolder) viewHolder;
            // Image rows start at position 1, after the header, hence the −1. Concatenating with
            // "" turns the raw list element into a String for Glide.
            String url = imageUrls.get(position - 1) + "";
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.zanweitu)
                    .crossFade()
                    .thumbnail(0.1f)
                    .into(holder.ivImg);
        } else if (viewHolder instanceof TjHeadViewHolder) {
            TjHeadViewHolder holder = (TjHeadViewHolder) viewHolder;
            // The recommendation title is hidden when there are no recommended goods, but its row
            // is still counted.
            if (goodsList.size() > 0) {
                holder.linetjhead.setVisibility(View.VISIBLE);
            } else {
                holder.linetjhead.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof TJViewHolder) {
            TJViewHolder holder = (TJViewHolder) viewHolder;
            // Removes the header row, the image rows and the title row from the position. For
            // example, with 3 images, position 5 maps to goodsList index 5 − 3 − 2 = 0.
            PDDGoods.GoodsSearchResponseBean.GoodsListBean goodsListBean = goodsList.get(position - imageUrls.size() - 2);
            String url = goodsListBean.getGoods_thumbnail_url();
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .thumbnail(0.1f)
                    .into(holder.ivTu);
            holder.tvSpjj.setText(goodsListBean.getGoods_name() + "");
            holder.tvQqj.setText("原价: ￥" + new DecimalFormat("0.00").format(goodsListBean.getMin_group_price() / 100.0));
            holder.tvQhj.setText("券后价: ￥" + new DecimalFormat("0.00").format((goodsListBean.getMin_group_price() - goodsListBean.getCoupon_discount()) / 100.0));
            holder.tvQqj.setPaintFlags(holder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one title row plus one row per image and per recommended good. This must
        // stay in step with getItemViewType.
        return imageUrls.size() + goodsList.size() + 2;
    }


    /**
     * The listener may stay null; every click handler checks for null before forwarding.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Header row. It binds its views by annotation, gets banner page clicks as the banner
     * delegate, and forwards clicks on the coupon row (rlquan).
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

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);//将当前控制类与当前view绑定
            mContentBanner.setDelegate(this);
            rlquan.setOnClickListener(this);

        }

        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            // position is the index of the page inside the banner, not an adapter position.
            if (listener != null) {
                listener.onBannerClick(position);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The coupon row belongs to the header, so the adapter position reported here is
                // normally 0.
                listener.onItemClick(view, getAdapterPosition());

            }
        }
    }


    /**
     * Title row above the recommended goods, holding a single TextView.
     */
    class TjHeadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.line_tj_head)
        TextView linetjhead;

        public TjHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Recommended goods row. A click anywhere on rl_sp reports the adapter position.
     */
    class TJViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.iv_tu)
        ImageView ivTu;
        @Bind(R.id.tv_spjj)
        TextView tvSpjj;
        @Bind(R.id.tv_qhj)
        TextView tvQhj;
        @Bind(R.id.tv_qqj)
        TextView tvQqj;
        @Bind(R.id.rl_sp)
        RelativeLayout rlsp;

        public TJViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);//将当前控制类与当前view绑定
            rlsp.setOnClickListener(this);
        }

        //item点击
        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The reported position is an adapter position, so mapping it back to goodsList
                // needs the same −imageUrls.size()−2 offset that onBindViewHolder uses.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    /**
     * Detail image row. A click on the image reports its adapter position, and subtracting 1 gives
     * the imageUrls index.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_img)
        ImageView ivImg;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);//将当前控制类与当前view绑定
            ivImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());

            }
        }
    }


    /**
     * onItemClick reports adapter positions from the header coupon row, the image rows and the
     * recommended goods rows. onBannerClick reports an index inside the banner.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onBannerClick(int position);

    }

    //针对富文本处理图片
    public Html.ImageGetter getImageGetter() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                // The icon height is 1.2 times the textSizeMedium2 dimension in pixels, so the
                // icon is a little taller than that text size.
                int textSize = (int) (context.getResources().getDimension(R.dimen.textSizeMedium2) * 1.2);
                Drawable drawable = null;
                // The img src must be a numeric resource id, or parseInt throws
                // NumberFormatException.
                int id = Integer.parseInt(source);
                drawable = context.getResources().getDrawable(id);//获取到本地图片
                // Scales the width to keep the icon's aspect ratio at the chosen height. For
                // example, intrinsic size 60×30 with a height of 36 gives a width of 72.
                int width = (int) ((float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight() * textSize);
                // If scaling truncates the width to 0, the unscaled intrinsic width is used so the
                // icon does not collapse.
                if (width == 0) {
                    width = drawable.getIntrinsicWidth();
                }
                drawable.setBounds(0, 0, width, textSize);//设置图片的位置以及宽高
                return drawable;
            }
        };
        return imageGetter;
    }


}

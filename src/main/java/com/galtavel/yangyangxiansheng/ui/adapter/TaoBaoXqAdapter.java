/*
 * Drives a RecyclerView showing one product's detail page followed by recommended products. Rows
 * run as one head row, then one image row per bannerList entry, then one recommendation header,
 * then one row per goodsList entry. getItemViewType, getItemCount and the index offsets in
 * onBindViewHolder all follow that layout, so a change to it must update all three together. The
 * head row reads only the first element of detailList and also shows bannerList as a carousel.
 * Holder clicks go to one optional OnItemClickListener with raw adapter positions.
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
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoods;
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoodsDetail;

import java.util.List;

public class TaoBaoXqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int TYPE_IMG = 1;
    public static int TYPE_TJ_HEAD = 2;
    public static int TYPE_ITEM = 3;
    private int TYPE_HEAD = 0;
    private Context context;
    private OnItemClickListener itemClickListener;
    private List bannerList;
    private List<TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean> detailList;
    private List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> goodsList;

    /**
     * The three lists are kept by reference, so caller changes show after a notify call; none may
     * be null, and detailList needs at least one element once the head row binds.
     */
    public TaoBaoXqAdapter(Context context, List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> goodsList, List<TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean> list, List bannerList) {
        this.context = context;
        this.goodsList = goodsList;
        this.bannerList = bannerList;
        this.detailList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 banner images: position 0 is the head, 1 to 3 are images, 4 is the
        // recommendation header, 5 and later are products. With no banner images, position 1 is
        // already the header, because 1 <= 0 fails.
        return position == 0 ? TYPE_HEAD : position <= bannerList.size() ? TYPE_IMG : position == bannerList.size() + 1 ? TYPE_TJ_HEAD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_head, parent, false);
            viewHolder = new HeadViewHolder(view);
        } else if (viewType == TYPE_IMG) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_img_list, parent, false);
            viewHolder = new ImgViewHolder(view);
        } else if (viewType == TYPE_TJ_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_tuijian_head, parent, false);
            viewHolder = new TjHeadViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tb_tj_shangping, parent, false);
            viewHolder = new TJViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // An empty bannerList hides the carousel entirely instead of leaving an empty slider.
            if (bannerList.size() > 0) {
                headViewHolder.mContentBanner.setVisibility(View.VISIBLE);
                headViewHolder.mContentBanner.setAdapter(new BGABanner.Adapter<ImageView, Object>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
                        Glide.with(banner.getContext())
                                .load(model)
                                .centerCrop()
                                .crossFade()
                                .thumbnail(0.1f)
                                .into(itemView);
                    }
                });
                headViewHolder.mContentBanner.setData(bannerList, null);
            } else {
                headViewHolder.mContentBanner.setVisibility(View.GONE);
            }

            // Only the first detail entry is shown; an empty detailList throws
            // IndexOutOfBoundsException here.
            TaoBaoGoodsDetail.TbkItemInfoGetResponseBean.ResultsBean.NTbkItemBean nTbkItemBean = detailList.get(0);
            headViewHolder.tvQuan.setText("￥" + nTbkItemBean.coupon + "优惠券");
            headViewHolder.tvQqj.setText("原价: ￥" + nTbkItemBean.reserve_price);
            headViewHolder.tvQqj.setPaintFlags(headViewHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            headViewHolder.tvQhj.setText("券后价: ￥" + nTbkItemBean.zk_final_price);
            // The title is HTML-escaped so characters such as < or & print literally, while the
            // leading img tag is turned by getImageGetter into an inline drawable placed before
            // the text; a null title prints as the word null.
            headViewHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837752'/>" + TextUtils.htmlEncode(String.valueOf(nTbkItemBean.title)), getImageGetter(), null));
            // The boolean free-shipping flag becomes a yes or no character for the details block.
            String baoyou = nTbkItemBean.free_shipment ? "是" : "否";
            headViewHolder.tvSpxq.setText("店铺名：" + nTbkItemBean.nick + "\n是否包邮：" + baoyou + "\n地点：" + nTbkItemBean.provcity + "\n卖家等级：" + nTbkItemBean.ratesum);
            headViewHolder.tvXl.setText("已销" + detailList.get(0).volume + "单");
        } else if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
            // Image rows start at position 1, so position p shows bannerList entry p - 1;
            // appending an empty string turns the model into text, and a null entry into the
            // string null.
            String url = bannerList.get(position - 1) + "";
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.zanweitu)
                    .crossFade()
                    .thumbnail(0.1f)
                    .into(imgViewHolder.ivImg);
        } else if (holder instanceof TjHeadViewHolder) {
            TjHeadViewHolder tjHeadViewHolder = (TjHeadViewHolder) holder;
            // The header row always keeps its position; with no recommended goods, only its text
            // is hidden.
            if (goodsList.size() > 0) {
                tjHeadViewHolder.linetjhead.setVisibility(View.VISIBLE);
            } else {
                tjHeadViewHolder.linetjhead.setVisibility(View.GONE);
            }
        } else if (holder instanceof TJViewHolder) {
            TJViewHolder viewHolder = (TJViewHolder) holder;
            // Subtracting the banner count and 2 skips the head row and the recommendation header:
            // with 3 banner images, position 5 reads goodsList index 0.
            TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean mapDataBean = goodsList.get(position - bannerList.size() - 2);
            String url = mapDataBean.getPict_url() + "";
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .thumbnail(0.1f)
                    .into(viewHolder.ivTu);
            viewHolder.tvSpjj.setText(mapDataBean.getTitle() + "");
            viewHolder.tvQqj.setText("原价: ￥" + mapDataBean.getReserve_price());
            viewHolder.tvQhj.setText("券后价: ￥" + mapDataBean.getZk_final_price());
            viewHolder.tvQqj.setPaintFlags(viewHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, the head and the recommendation header, plus one row per banner image
        // and per product; 3 images and 5 products give 10.
        return bannerList.size() + goodsList.size() + 2;
    }

    /**
     * onItemClick gets the raw adapter position, which counts the head, image and header rows, so
     * callers subtract the same offsets as onBindViewHolder to reach a goodsList index;
     * onBannerClick gets the index within the carousel.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onBannerClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, BGABanner.Delegate<ImageView, Object> {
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
            ButterKnife.bind(this, itemView);
            // The holder is both the banner item delegate and the coupon area's click listener, so
            // both events reach the adapter's itemClickListener.
            mContentBanner.setDelegate(this);
            rlquan.setOnClickListener(this);
        }


        @Override
        public void onBannerItemClick(BGABanner banner, ImageView itemView, Object model, int position) {
            itemClickListener.onBannerClick(position);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    class ImgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_img)
        ImageView ivImg;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // For image rows, subtracting 1 from the reported position gives the bannerList
                // index.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    class TjHeadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.line_tj_head)
        TextView linetjhead;

        public TjHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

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
            ButterKnife.bind(this, itemView);
            rlsp.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Subtracting bannerList.size() + 2 from the reported position gives the goodsList
                // entry that was bound.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Returns a new getter on each call; Html.fromHtml asks it for every img tag, and it reads the
     * tag's src as an integer drawable resource id.
     */
    public Html.ImageGetter getImageGetter() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The icon height is 1.2 times the textSizeMedium2 dimension in pixels; a src that
                // is not an integer makes parseInt throw NumberFormatException.
                int dimension = (int) (1.2 * context.getResources().getDimension(R.dimen.textSizeMedium2));
                int id = Integer.parseInt(source);
                Drawable d = context.getResources().getDrawable(id);

                // 根据实际比例进行缩放，避免过度拉伸
                float ratio = ((float) d.getIntrinsicWidth() / d.getIntrinsicHeight());
                // Example: an 80 by 40 drawable has ratio 2.0, so with a height of 36 px the width
                // becomes 72.
                int dwidth = (int) (ratio * dimension);
                // If the product truncates to 0, the intrinsic width is used instead, so the icon
                // keeps some width.
                dwidth = dwidth == 0 ? d.getIntrinsicWidth() : dwidth;
                d.setBounds(0, 0, dwidth, dimension);// 需要提前设置Drawable区域
                return d;
            }
        };
    }
}

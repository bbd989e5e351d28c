/*
 * Lays out one RecyclerView in this order: a head row at position 0 with a banner and
 * headProducts' first entry, then one row per image, then a recommendation header row, then one
 * row per recommended product. getItemViewType maps a position to one of four row types, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder branches on the holder class
 * and subtracts the rows before the current one to index the right list. Holder clicks go to the
 * one OnItemClickListener set through setOnItemClickListener.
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
import com.galtavel.yangyangxiansheng.bean.VipGoods;

import java.text.DecimalFormat;
import java.util.List;

public class VipXqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VipGoods.ResultBean.MarketingProductsBean> products;
    /**
     * Only the entry at index 0 is read, by the head row.
     */
    private List<VipGoods.ResultBean.MarketingProductsBean> headProducts;
    /**
     * Raw list of image sources that feeds both the head banner and one image row per element; its
     * size fixes where the header row and product rows start.
     */
    private List images;
    /**
     * Row type codes returned by getItemViewType and compared in onCreateViewHolder; the four
     * values, TYPE_HEAD included, must stay distinct.
     */
    public static int TYPE_IMAGE = 1;
    public static int TYPE_TJ_HEAD = 2;
    public static int TYPE_PRODUCT = 3;
    private int TYPE_HEAD = 0;//头部
    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public VipXqAdapter(Context context, List<VipGoods.ResultBean.MarketingProductsBean> products,List<VipGoods.ResultBean.MarketingProductsBean> headProducts, List images ) {
        this.context = context;
        this.products = products;
        this.images = images;
        this.headProducts = headProducts;

    }
    @Override
    public int getItemViewType(int position) {
        // With 3 images and 5 products, position 0 is the head, positions 1 to 3 are images,
        // position 4 is the header and positions 5 to 9 are products.
        if (position == 0) {
            return TYPE_HEAD;
        } else if(position<=images.size()){
            return TYPE_IMAGE;
        }else if(position==images.size()+1){
            return TYPE_TJ_HEAD;
        } else {
            return TYPE_PRODUCT;
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_head, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_img_list, parent, false);
            holder = new ImgViewHolder(view);
        } else if (viewType == TYPE_TJ_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pdd_tuijian_head, parent, false);
            holder = new TjHeadViewHolder(view);
        } else if (viewType == TYPE_PRODUCT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_jd_tj_shangping, parent, false);
            holder = new TJViewHolder(view);
        }
        return holder;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            if(images.size()>0){
                head.mContentBanner.setVisibility(View.VISIBLE);
                head.mContentBanner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {

                        // Each banner page loads its model with Glide, center-cropped and fading
                        // in, and shows a tenth-size thumbnail first.
                        Glide.with(banner.getContext())
                                .load(model)
                                .centerCrop()
                                .crossFade()
                                .thumbnail(0.1f)
                                .into(((ImageView) view));

                    }
                });

                //设置数据源
                head.mContentBanner.setData(images, null);
            }else{
                head.mContentBanner.setVisibility(View.GONE);
            }

            // The head row only ever sits at position 0, so this reads headProducts' first entry,
            // and that list must hold at least one product.
            VipGoods.ResultBean.MarketingProductsBean product = headProducts.get(position);

            // The "0.00" pattern always shows two decimals, so a price of 12.5 appears as 12.50.
            DecimalFormat df = new DecimalFormat("0.00");
            head.tvQqj.setText("原价￥" + df.format(Double.valueOf(product.getPrice().getMarket_price())));
            // ORs in the strike-through flag so that the view's other paint flags are kept.
            head.tvQqj.setPaintFlags(head.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            head.tvQhj.setText("折后价: ￥" + df.format(Double.valueOf(product.getPrice().getVip_price())) + "元");
            // The img src goes to getImageGetter, which parses it as a drawable resource id and
            // sizes the picture to the text; htmlEncode stops characters in the title from being
            // read as markup.
            head.tvSpjj.setText(Html.fromHtml("<img src='2130837754'/>" + TextUtils.htmlEncode(String.valueOf(product.getVendor_product().getTitle())), getImageGetter(), null));
            head.tvSpxq.setVisibility(View.GONE);
            head.tvXl.setVisibility(View.GONE);
            head.rlquan.setVisibility(View.GONE);

        } else if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgs = (ImgViewHolder) holder;
            // Image rows start at position 1, after the head, so position 1 reads images[0];
            // appending "" turns the raw element into a String.
            String url = images.get(position - 1) + "";
            // A failed load shows the zanweitu drawable instead.
            Glide.with(context).load(url).error(R.drawable.zanweitu).crossFade().thumbnail(0.1f).into(imgs.ivImg);
        } else if (holder instanceof TjHeadViewHolder) {
            TjHeadViewHolder head = (TjHeadViewHolder) holder;
            // The header text is hidden when there are no recommended products, but its row still
            // takes a position.
            if(products.size()>0){
                head.linetjhead.setVisibility(View.VISIBLE);
            }else{
                head.linetjhead.setVisibility(View.GONE);
            }
        } else if (holder instanceof TJViewHolder) {
            TJViewHolder tj = (TJViewHolder) holder;
            // Skips the head, the image rows and the header: with 3 images, position 5 reads
            // products[0] and position 9 reads products[4].
            VipGoods.ResultBean.MarketingProductsBean product = products.get(position - images.size() - 2);

            String url = product.getVendor_product().getImage_url();
            Glide.with(context).load(url).crossFade().thumbnail(0.1f).into(tj.ivTu);
            tj.tvSpjj.setText(product.getVendor_product().getTitle());
            // Unlike in the head row, these prices are shown as given, without two-decimal
            // formatting.
            tj.tvQqj.setText("原价￥" + product.getPrice().getMarket_price());
            tj.tvQqj.setPaintFlags(tj.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tj.tvQhj.setText("折后价￥" + product.getPrice().getVip_price());
        }
    }

    @Override
    public int getItemCount() {

        // The 2 counts the head and header rows, which exist even when both lists are empty.
        return images.size() + products.size() + 2;
    }


    //推荐商品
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

        public TJViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is read at click time, so it may be set after holders exist. The
            // reported position is the adapter position, so callers subtract images.size() + 2 to
            // index products.
            rlsp.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }

        }
    }

    //推荐商品标题
    class TjHeadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.line_tj_head)
        TextView linetjhead;

        public TjHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Image row: its click reports the adapter position, which is one more than the index into
     * images.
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

    //顶部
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
        TextView tvQuan;//优惠券
        @Bind(R.id.tv_spxq)
        TextView tvSpxq;
        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Banner taps go to onBannerItemClick, which passes the banner page index rather than
            // an adapter position.
            mContentBanner.setDelegate(this);
            rlquan.setOnClickListener(this);
        }
        @Override
        public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
            listener.onBannerClick(position);
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //item的点击事件
    public interface OnItemClickListener {
        /**
         * Receives the tapped view and its adapter position, counted with the head, image and
         * header rows included.
         */
        void onItemClick(View view, int position);
        void onBannerClick(int position);
    }


    /**
     * Returns a new getter on each call, and each img tag's source must be an integer resource id.
     */
    public Html.ImageGetter getImageGetter() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                float dimension = context.getResources().getDimension(R.dimen.textSizeMedium2);
                // Pictures are 1.2 times the medium text size in height: a 30px dimension gives
                // 36px, and a 40x20 drawable then gets a width of 72.
                int imgViewSize = (int) (dimension*1.2);
                // A source that is not a decimal integer throws NumberFormatException.
                int drawableId = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(drawableId);
                // The width keeps the aspect ratio at that size; a width of 0 falls back to the
                // intrinsic width below.
                int imgWidth = (int) ((float)drawable.getIntrinsicWidth()/(float)drawable.getIntrinsicHeight()*(imgViewSize));
                drawable.setBounds(0, 0, imgWidth == 0 ? drawable.getIntrinsicWidth() : imgWidth, imgViewSize);
                return drawable;
            }
        };
        return imageGetter;
    }
}

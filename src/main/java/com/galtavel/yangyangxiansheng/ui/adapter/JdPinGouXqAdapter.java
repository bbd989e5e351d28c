/*
 * Feeds a RecyclerView that shows one product: a head row with an image banner, prices and sales
 * count, then a full-width row per product image, then a recommendation header and a row per
 * recommended product. getItemViewType splits positions by the size of imageUrls,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills each holder from
 * detailList, imageUrls or goodsList. Taps in the head, image and goods rows reach the optional
 * OnItemClickListener with the adapter position, and banner taps reach onBannerClick. The lists
 * are stored as given, so their current sizes drive the row count.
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
import com.galtavel.yangyangxiansheng.bean.JdPinGouDetail;
import com.galtavel.yangyangxiansheng.bean.JdPinGouGoodsList;

import java.text.DecimalFormat;
import java.util.List;

public class JdPinGouXqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType and matched in onCreateViewHolder; TYPE_HEAD below is
     * the fourth, with value 0.
     */
    public static int TYPE_IMG = 1;
    public static int TYPE_TJ_HEAD = 2;
    public static int TYPE_TJ_ITEM = 3;
    private int TYPE_HEAD = 0;
    private Context context;
    /**
     * Only element 0 is read, for the head row, so the list needs at least one entry.
     */
    private List<JdPinGouDetail.ResultBean> detailList;
    private List<JdPinGouGoodsList.DataBean> goodsList;
    /**
     * Entries feed both the banner and the image rows; image rows turn each entry into a String
     * before loading.
     */
    private List     imageUrls;

    public JdPinGouXqAdapter(Context context, List<JdPinGouGoodsList.DataBean>
            goodsList, List<JdPinGouDetail.ResultBean> detailList, List imageUrls) {
        this.context = context;
        this.goodsList = goodsList;
        this.imageUrls = imageUrls;
        this.detailList = detailList;
    }


    // Layout: head at 0, then one row per image, then the recommendation header, then recommended goods.
    @Override
    public int getItemViewType(int position) {
        // With 3 images, position 0 is the head, 1 to 3 are images, 4 is the recommendation header
        // and 5 onward are recommended goods.
        return position == 0 ? TYPE_HEAD : position <= imageUrls.size() ? TYPE_IMG : position == imageUrls.size() + 1 ? TYPE_TJ_HEAD : TYPE_TJ_ITEM;
    }

    /**
     * Each type inflates its own layout without attaching it to parent; RecyclerView attaches the
     * row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        View view;
        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pdd_head, parent, false);
            viewholder = new HeadViewHolder(view);
        } else if (viewType == TYPE_IMG) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pdd_img_list, parent, false);
            viewholder = new ImgViewHolder(view);
        } else if (viewType == TYPE_TJ_HEAD) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pdd_tuijian_head, parent, false);
            viewholder = new TjHeadViewHolder(view);
        } else if (viewType == TYPE_TJ_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_jd_tj_shangping, parent, false);
            viewholder = new TJViewHolder(view);
        }

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class, so each branch derives its own list index from
        // position.
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // With no images the banner is hidden instead of being given an empty list.
            if (imageUrls.size() > 0) {
                headViewHolder.mContentBanner.setVisibility(View.VISIBLE);
                headViewHolder.mContentBanner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View view, Object model,
                                               int position) {
                        // Each banner item view is cast to ImageView, and the model is the
                        // matching entry of imageUrls.
                        Glide.with(banner.getContext())
                          .load(model)
                          .centerCrop()
                          .crossFade()
                          .thumbnail(0.1f)
                          .into(((ImageView) view));

                    }
                });
                headViewHolder.mContentBanner.setData(imageUrls, null);
            } else {
                headViewHolder.mContentBanner.setVisibility(View.GONE);
            }
            // position is 0 here, so this reads the first detail entry.
            JdPinGouDetail.ResultBean item = detailList.get(position);
            // Fixed two decimals: a price of 12.5 prints as 原价￥12.50.
            headViewHolder.tvQqj.setText("原价￥" + new DecimalFormat("0.00").format(item.getWlUnitPrice()));
            headViewHolder.tvQqj.setPaintFlags(headViewHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            headViewHolder.tvXl.setText("已销" + item.getInOrderCount() + "单");
            headViewHolder.tvQhj.setText("拼购价￥" + item.pingouPrice);
            // The img tag's source is a drawable resource id that createImageGetter parses and
            // draws before the name; the name is HTML-encoded, so characters such as < in it show
            // as text.
            headViewHolder.tvSpjj.setText(Html.fromHtml("<img src='2130837750'/>" + TextUtils.htmlEncode(String.valueOf(item.getGoodsName())), createImageGetter(), null));
            headViewHolder.rlquan.setVisibility(View.GONE);


        } else if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgholder = (ImgViewHolder) holder;
            // Image rows start at position 1, so position 3 reads index 2; concatenating with ""
            // turns any entry into a String, and a null entry becomes "null".
            String url = "" + imageUrls.get(position - 1);
            Glide.with(context)
              .load(url)
              .error(R.drawable.zanweitu)
              .crossFade()
              .thumbnail(0.1f)
              .into(imgholder.ivImg);
        } else if (holder instanceof TjHeadViewHolder) {
            TjHeadViewHolder tjHeadViewHolder = (TjHeadViewHolder) holder;
            // The header is hidden when there are no recommended goods, though its row still
            // counts in getItemCount.
            if (goodsList.size() > 0) {
                tjHeadViewHolder.linetjhead.setVisibility(View.VISIBLE);
            } else {
                tjHeadViewHolder.linetjhead.setVisibility(View.GONE);
            }
        } else if (holder instanceof TJViewHolder) {
            TJViewHolder tjViewHolder = (TJViewHolder) holder;
            // Subtracts the head and header rows: with 3 images, position 5 reads goods index 0.
            JdPinGouGoodsList.DataBean item = goodsList.get(position - imageUrls.size() - 2);
            // The goods entry supplies only an image path, which is appended to this fixed image
            // host.
            String url = "http://img14.360buyimg.com/n1/" + item.getImageUrl();
            Glide.with(context)
              .load(url)
              .crossFade()
              .thumbnail(0.1f)
              .into(tjViewHolder.ivTu);
            tjViewHolder.tvSpjj.setText(item.getSkuName() + "");
            // Printed as returned, without the two-decimal formatting that the head row uses.
            tjViewHolder.tvQqj.setText("原价￥" + item.getWlPrice());
            tjViewHolder.tvQqj.setPaintFlags(tjViewHolder.tvQqj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tjViewHolder.tvQhj.setText("拼团价￥" + item.getPingouPrice());

        }
    }

    @Override
    public int getItemCount() {
        // The 2 covers the head and the recommendation header: 3 images and 4 goods give 9 rows.
        return imageUrls.size() + goodsList.size() + 2;
    }


    /**
     * Stays null until setListener is called; each onClick handler below checks it before use.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick gets the tapped view and its adapter position; onBannerClick gets the banner
     * page index.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onBannerClick(int pos);
    }

    // Loads the drawable whose resource id is the img source, scaled to the text height.
    public Html.ImageGetter createImageGetter() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The height is 1.2 times the medium text size, truncated: a 15.5 px text size
                // gives 18 px.
                float textSize = context.getResources().getDimension(R.dimen.textSizeMedium2);
                int height = (int) (textSize * 1.2);
                // The source must be a decimal resource id; anything else throws
                // NumberFormatException.
                int res = Integer.parseInt(source);
                Drawable d = context.getResources().getDrawable(res);
                // The width keeps the aspect ratio at that height. A 30x20 drawable with height 24
                // gives width 36.
                int width = (int) (d.getIntrinsicWidth() / (float) d.getIntrinsicHeight() * height);
                // When the width comes to 0, the drawable's intrinsic width is used instead.
                d.setBounds(0, 0, width == 0 ? d.getIntrinsicWidth() : width, height);
                return d;
            }
        };
    }

    /**
     * Head row holder that acts as its own banner delegate and as the click listener for rl_quan,
     * which onBindViewHolder hides.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,
            BGABanner.Delegate {
        @Bind(R.id.banner_guide_content)
        BGABanner mContentBanner;
        @Bind(R.id.tv_spjj)
        TextView  tvSpjj;
        @Bind(R.id.tv_qhj)
        TextView  tvQhj;
        @Bind(R.id.tv_qqj)
        TextView  tvQqj;
        @Bind(R.id.tv_xl)
        TextView  tvXl;
        @Bind(R.id.rl_quan)
        RelativeLayout rlquan;
        @Bind(R.id.tv_quan)
        TextView       tvQuan;
        @Bind(R.id.tv_spxq)
        TextView       tvSpxq;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // The fields must be bound first, because the next two lines use them.
            ButterKnife.bind(this, itemView);
            mContentBanner.setDelegate(this);
            rlquan.setOnClickListener(this);
        }


        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            // Passes the banner page index, not the adapter position.
            JdPinGouXqAdapter.this.listener.onBannerClick(position);

        }

        @Override
        public void onClick(View v) {
            if (JdPinGouXqAdapter.this.listener != null) {
                JdPinGouXqAdapter.this.listener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Full-width product image row; a tap on the image reports its adapter position, which is one
     * more than its index in imageUrls.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @Bind(R.id.iv_img)
        ImageView ivImg;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (JdPinGouXqAdapter.this.listener != null) {
                JdPinGouXqAdapter.this.listener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Recommended goods row; a tap on rl_sp reports the adapter position, and the goods index is
     * that position minus the image count minus 2.
     */
    class TJViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @Bind(R.id.iv_tu)
        ImageView      ivTu;
        @Bind(R.id.tv_spjj)
        TextView       tvSpjj;
        @Bind(R.id.tv_qhj)
        TextView       tvQhj;
        @Bind(R.id.tv_qqj)
        TextView       tvQqj;
        @Bind(R.id.rl_sp)
        RelativeLayout rlsp;


        public TJViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlsp.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (JdPinGouXqAdapter.this.listener != null) {
                JdPinGouXqAdapter.this.listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Header above the recommended goods, with no click handling.
     */
    class TjHeadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.line_tj_head)
        TextView linetjhead;

        public TjHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

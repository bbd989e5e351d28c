/*
 * Shows the user's collected goods as a paged list, with a manage mode for deleting several items
 * and a share popup for each item. onCreate builds the RecyclerView and loads page 1, and the
 * scroll listener asks for later pages. Each response is appended to dataList, the same list the
 * CollectAdapter draws, so every change to it is followed by a notify call. Header, footer and
 * popup buttons all land in onClick, which dispatches by view id. Deletion sends the selected
 * ucids and removes those items locally only after a 200 code.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.CollectBean;
import com.galtavel.yangyangxiansheng.bean.ShareBean;
import com.galtavel.yangyangxiansheng.ui.adapter.CollectAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.widget.SharePopupWindow;
import com.galtavel.yangyangxiansheng.utils.EncodeUtils;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MineCollectActivity extends BaseActivity implements View.OnClickListener, CollectAdapter.OnItemClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_manage)
    TextView tvManage;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.rl_footer)
    RelativeLayout rlFooter;
    @Bind(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * True while the list shows checkboxes and the footer. onClick for tv_manage flips it, and
     * onItemClick then treats row taps as selection instead of navigation.
     */
    private boolean manageMode = false;
    /**
     * Page number sent to the list endpoint. The scroll listener raises it and onActivityResult
     * resets it to 1.
     */
    private int page = 1;
    List<CollectBean.DataBean> dataList;
    CollectAdapter adapter;
    /**
     * Comma-separated ucids of the selected items. It is rebuilt on each tv_delete click and read
     * by deleteSelected.
     */
    private String deleteIds = "";
    private String TAG = "MineCollectActivity";
    /**
     * The scroll listener loads the next page only while this is false. It starts true and becomes
     * false only when a response brings 10 or more items. It is set true again just before each
     * next-page request, so a second idle event cannot ask for the same page twice.
     */
    private boolean noMoreData = true;
    private LinearLayoutManager layoutManager;

    /**
     * shareUrl, built in onItemClick, is what shareTo sends and what btn_copy puts on the
     * clipboard. shareJson is the JSON it carries before encoding.
     */
    private String shareJson, shareUrl;
    private SharePopupWindow sharePopup;// 分享popupWindow
    private View popupView;
    /**
     * Last adapter position in view. It is updated on every scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisiblePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect);
        ButterKnife.bind(this);

        // The adapter must exist before loadCollectList, whose callback appends to dataList and
        // notifies the adapter.
        initRecyclerView();
        loadCollectList();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        checkbox.setSelected(false);
        // This list is handed to the adapter, so the rest of the class edits this one instance in
        // place and never replaces it.
        dataList = new ArrayList<>();
        adapter = new CollectAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Starts outside select mode, matching manageMode being false.
        adapter.setSelectMode(false);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (!noMoreData) {
                        page = page + 1;
                        // Blocks further loads until onSuccess sets the flag again from the page
                        // size. If the request fails, the flag stays true and no more pages are
                        // requested.
                        noMoreData = true;
                        loadCollectList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition gives the adapter position of the last row that is
                // at least partly visible, or -1 when no row is visible.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                LogUtils.i(TAG, "dx=" + dx + "--dy=" + dy);
            }
        });
    }

    /**
     * Receives clicks from the ButterKnife-bound header and footer views and from the share popup
     * buttons, which showSharePopup wires to this activity directly. The switch tells them apart
     * by id.
     */
    @OnClick({R.id.iv_back, R.id.tv_manage, R.id.rl_all_select, R.id.tv_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_manage:
                // Leaving manage mode hides the footer and the checkboxes and restores the header
                // label. Selections stay on the beans until the next entry into manage mode clears
                // them.
                if (manageMode) {
                    manageMode = false;
                    rlFooter.setVisibility(View.GONE);
                    tvManage.setText("\u7ba1\u7406");
                    hideCheckboxes();

                    adapter.setSelectMode(false);
                } else {
                    manageMode = true;
                    // Entering manage mode starts with nothing selected. The footer is shown only
                    // when there is at least one item to act on.
                    deselectAll();
                    showCheckboxes();
                    if(dataList.size() != 0){
                        rlFooter.setVisibility(View.VISIBLE);
                    }
                    tvManage.setText("\u5b8c\u6210");

                    adapter.setSelectMode(true);
                }
                break;
            case R.id.rl_all_select:
                // The all-select state is kept in the checkbox's selected flag, not its checked
                // state, and the whole list follows it.
                if (checkbox.isSelected()) {
                    checkbox.setSelected(false);
                    deselectAll();
                } else {
                    checkbox.setSelected(true);
                    selectAll();
                }
                break;
            case R.id.tv_delete:
                // Walks from the end: items at index 0 and 1 with ucids 3 and 7, both selected,
                // give "7,3,", trailing comma included.
                deleteIds = "";
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    CollectBean.DataBean bean = dataList.get(i);
                    if (bean.isSelect()) {
                        deleteIds += bean.getUcid() + ",";
                    }
                }
                deleteSelected();
                break;
            // The share cases can only arrive after showSharePopup has set this activity as
            // listener on the popup's buttons. Each case checks through UMShareAPI that the target
            // app is installed before sharing, and shows a toast otherwise.
            case R.id.btn_wechat:// 微信
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    shareTo(SHARE_MEDIA.WEIXIN);
                    LogUtils.d(TAG, "111");
                } else {
                    ToastUtils.show(this, "\u5206\u4eab\u5931\u8d25");
                }
                break;
            case R.id.btn_pengyouquan:// 朋友圈
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                    LogUtils.d(TAG, "111");
                } else {
                    ToastUtils.show(this, "\u5206\u4eab\u5931\u8d25");
                }
                break;
            case R.id.btn_weibo:// 微博
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    shareTo(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.show(this, "\u5206\u4eab\u5931\u8d25");
                }
                break;
            case R.id.btn_qq:// QQ
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    shareTo(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.show(this, "\u5206\u4eab\u5931\u8d25");
                }
                break;
            case R.id.btn_qq_zone:// QQ空间
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QZONE)) {
                    shareTo(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.show(this, "\u5206\u4eab\u5931\u8d25");
                }
                break;
            case R.id.btn_copy:// 复制
                // Puts the URL built by the last share tap on the clipboard and closes the popup.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareUrl);
                sharePopup.dismiss();
                ToastUtils.show(this, getString(R.string.fzljcg));
                break;
            case R.id.tv_quxiao:// 取消
                sharePopup.dismiss();
                break;


            default:
                break;
        }
    }

    // 显示所有的check
    private void showCheckboxes() {
        // Each of these four helpers changes one flag on every bean and then refreshes the whole
        // adapter once. A null or empty list is left alone, with no refresh.
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setShow(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 隐藏所有的check
    private void hideCheckboxes() {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setShow(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 全选
    private void selectAll() {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelect(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 取消全选
    private void deselectAll() {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.tv_share) {
            // Packs the item's fields into a ShareBean. Its Gson JSON, URL-encoded, is the "s" query
            // parameter of the share URL, together with the current user's uid and invite code.
            CollectBean.DataBean bean = adapter.getItem(position);
            ShareBean shareBean = new ShareBean();
            List<String> list = new ArrayList<>();
            list.add(bean.getCover());
            shareBean.cover = list;
            shareBean.type = bean.getType() + "";
            shareBean.goodsId = bean.getGoodsId();
            shareBean.title = bean.getTitle();
            shareBean.originPrice = bean.getOriginPrice();
            shareBean.discountPrice = bean.getDiscountPrice();
            shareBean.coupon = bean.getCoupon();
            shareBean.salesNum = bean.getSalesNum();
            shareBean.commission = bean.getCommission();
            shareJson = new Gson().toJson(shareBean);

            shareUrl = "http://www.share.example/fx/index.html?uid=" + MyApp.getInstance().getUser().uid + "&yqm=" + MyApp.getInstance().getUser().inviteCode + "&s=" + EncodeUtils.encode(shareJson);
            // The popup's buttons route back to onClick, which shares or copies this shareUrl.
            showSharePopup();
        } else if (manageMode) {
            if (dataList.get(position).isSelect()) {
                if (checkbox.isSelected()) {
                    checkbox.setSelected(false);
                }
            }
        } else {
            String rate;
            CollectBean.DataBean bean = dataList.get(position);
            Intent intent;
            // Outside manage mode the item type picks the detail screen, and types other than 1 to
            // 5 do nothing. Each screen starts with request code 10000, so onActivityResult can
            // refresh the list when it returns OK.
            switch (bean.getType()) {
                case 1:
                    // 淘宝
                    rate = (Double.parseDouble(bean.getCommission()) / 0.3) / Double.parseDouble(bean.getDiscountPrice()) * 10000 + "";
                    intent = new Intent(this, TaoBaoGoodsDetailActivity.class);
                    intent.putExtra("rate", rate);
                    intent.putExtra("good_id", bean.getGoodsId() + "");
                    intent.putExtra("quan", bean.getCoupon());
                    startActivityForResult(intent, 10000);
                    break;
                case 2:
                    // 京东
                    intent = new Intent(this, JdDetailActivity.class);
                    intent.putExtra("skuId", bean.getGoodsId() + "");
                    startActivityForResult(intent, 10000);
                    break;
                case 3:
                    // 拼多多
                    intent = new Intent(this, PDDDetailActivity.class);
                    intent.putExtra("good_id", bean.getGoodsId() + "");
                    startActivityForResult(intent, 10000);
                    break;
                case 4:
                    // 唯品会
                    intent = new Intent(this, VipDetailActivity.class);
                    intent.putExtra("good_id", bean.getGoodsId() + "");
                    startActivityForResult(intent, 10000);
                    break;
                case 5:
                    // 京东拼购
                    intent = new Intent(this, JdPinGouDetailActivity.class);
                    intent.putExtra("skuId", bean.getGoodsId() + "");
                    intent.putExtra("pingouPrice", bean.getDiscountPrice());
                    startActivityForResult(intent, 10000);
                    break;

                default:
                    break;
            }
        }
    }

    // 获取收藏列表
    private void loadCollectList() {
        // Fetches one page: onBefore shows the loading dialog and onAfter hides it. onSuccess
        // appends the page instead of replacing the list, so a caller that wants a fresh list must
        // reset page and clear dataList first.
        GetRequest request = OkGo.get("http://api.example/api/user/getUserCollectList")
                .params("page", page);
        request.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest result) {
                super.onBefore(result);
                showLoading();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optString("code").equals("200")) {
                        CollectBean bean = JsonUtils.fromJson(s, CollectBean.class);
                        // A page of fewer than 10 items is taken as the last. A final page of
                        // exactly 10 leaves paging open, so one more request follows and returns
                        // fewer.
                        if (bean.getData().size() < 10) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                        dataList.addAll(bean.getData());
                        // The empty view tracks the whole accumulated list, not just the page that
                        // was loaded.
                        if (dataList.size() == 0) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }else {
                            rlEmpty.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        // A code other than 200 shows the server's msg and leaves both the list
                        // and the paging flag unchanged.
                        ToastUtils.show(MineCollectActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception thrown in this block, JSON parsing included, ends here with a
                    // generic error toast.
                    ToastUtils.show(MineCollectActivity.this, getString(R.string.error_message));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(MineCollectActivity.this, getString(R.string.error_network));
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                // hideLoading runs only when BaseActivity's loadingDialog exists.
                if (loadingDialog != null) {
                    hideLoading();
                }
            }
        });
    }

    // 删除选中的收藏
    private void deleteSelected() {
        // Empty ids mean no item was selected, so a warning toast is shown and no request is sent.
        if (TextUtils.isEmpty(deleteIds)) {
            ToastUtils.show(this, "\u8fd8\u6ca1\u9009\u4e2d");
        } else {
            PostRequest request = OkGo.post("http://api.example/api/user/deleteCollects")
                    .params("ucids", deleteIds.substring(0, deleteIds.length()));
            request.execute(new StringCallback() {
                @Override
                public void onBefore(BaseRequest result) {
                    super.onBefore(result);
                    showLoading();
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optString("code").equals("200")) {
                            // Removes from the end so that removing index i does not shift the
                            // indices still to be visited. Each removal is reported to the adapter
                            // at its position at that moment.
                            for (int i = dataList.size() - 1; i >= 0; i--) {
                                CollectBean.DataBean bean = dataList.get(i);
                                if (bean.isSelect()) {
                                    dataList.remove(bean);
                                    adapter.notifyItemRemoved(i);
                                }
                            }

                            // Clears the all-select mark. When nothing is left, the empty view
                            // replaces the list and the footer is hidden, but manageMode stays on.
                            checkbox.setSelected(false);
                            if (dataList.size() == 0) {
                                rlEmpty.setVisibility(View.VISIBLE);
                                rlFooter.setVisibility(View.GONE);
                            }
                        }
                        // The server's msg is shown for both success and failure codes.
                        ToastUtils.show(MineCollectActivity.this, jsonObject.optString("msg"));
                    } catch (Exception e) {
                        ToastUtils.show(MineCollectActivity.this, getString(R.string.error_message));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtils.show(MineCollectActivity.this, getString(R.string.error_network));
                    // onAfter closes the dialog again, so this path calls hideLoading twice.
                    // That is only harmless if hideLoading can be called more than once.
                    if (loadingDialog != null) {
                        hideLoading();
                    }
                }

                @Override
                public void onAfter(@Nullable String s, @Nullable Exception e) {
                    super.onAfter(s, e);
                    if (loadingDialog != null) {
                        hideLoading();
                    }
                }
            });
        }
    }

    private void showSharePopup() {
        // The popup and its inflated view are created once and then reused. On every show the
        // buttons are looked up again and their listeners set to this activity's onClick.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this);
            popupView = LayoutInflater.from(this).inflate(R.layout.more_view, null);
        }
        Button btnpengyouquan = (Button) popupView.findViewById(R.id.btn_pengyouquan);
        Button btnweixin = (Button) popupView.findViewById(R.id.btn_wechat);
        Button btnqq = (Button) popupView.findViewById(R.id.btn_qq);
        Button btnqzone = (Button) popupView.findViewById(R.id.btn_qq_zone);
        Button btnweibo = (Button) popupView.findViewById(R.id.btn_weibo);
        Button btncopy = (Button) popupView.findViewById(R.id.btn_copy);
        TextView tvquxiao = (TextView) popupView.findViewById(R.id.tv_quxiao);
        // 监听事件
        btnweixin.setOnClickListener(this);
        btnpengyouquan.setOnClickListener(this);
        btnqq.setOnClickListener(this);
        btnqzone.setOnClickListener(this);
        btnweibo.setOnClickListener(this);
        btncopy.setOnClickListener(this);
        tvquxiao.setOnClickListener(this);
        sharePopup.setContentView(popupView);
        // Shown at the bottom of the window; mRecyclerView serves as the anchor view.
        sharePopup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        sharePopup.setBackgroundDrawable(new ColorDrawable(0));
        sharePopup.setOutsideTouchable(false);
        sharePopup.setFocusable(true);
    }

    // 分享到
    private void shareTo(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(shareUrl);
        // WEIXIN_CIRCLE gets the description string as its title, and every other platform gets
        // the app name.
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            web.setTitle(getString(R.string.fenxiangmiaoshu));//标题
        } else {
            web.setTitle(getResources().getString(R.string.app_name));//标题
        }
        web.setDescription(getString(R.string.fenxiangmiaoshu));//描述
        UMImage image = new UMImage(this, R.drawable.shareimg);//本地drawable图片
        web.setThumb(image);
        // shareListener receives the outcome of the share.
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    // 分享的回调
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a successful share closes the popup; start, error and cancel leave it open.
            sharePopup.dismiss();
            LogUtils.i(TAG, "jjj");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to UMShareAPI before the list check, so share results that come
        // back through this activity reach the share library.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A detail screen that returns OK triggers a full reload. Page goes back to 1 and the list
        // is emptied first, because loadCollectList only appends.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            page = 1;
            dataList.clear();
            loadCollectList();
        }
    }
}

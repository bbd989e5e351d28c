/*
 * Shows a paged list of selected merchants fetched from a shop endpoint, with pull-to-refresh and
 * load-more. onCreate binds the views, initView wires the swipe layout and adapter, and loadData
 * fetches the current page. onRefresh resets page to 1 and onLoadMoreRequested advances it; both
 * go through loadData, whose callback replaces the list on page 1 or appends to it and drives the
 * adapter's load-more footer. The page and loadMoreFailed fields carry state between requests, and
 * every request carries tag so a refresh or onDestroy can cancel it. Tapping a card opens the
 * item's redirectUrl in a web screen chosen by the item's type.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JxsjBean;
import com.galtavel.yangyangxiansheng.ui.adapter.JXSJAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JinxuanshangjiaActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Serves as the log tag and as the OkGo request tag that cancelTag uses to drop pending
     * requests.
     */
    private String tag = JinxuanshangjiaActivity.class.getSimpleName();
    @Bind(R.id.mrecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private JXSJAdapter adapter;
    private List<JxsjBean.DataBean> dataList;
    /**
     * One-based page number sent as the "page" parameter; the value 1 tells the response handler
     * to replace the list rather than append to it.
     */
    private int page = 1;
    /**
     * Set after a later page fails, so the next load-more asks for the same page again instead of
     * skipping it.
     */
    private boolean loadMoreFailed = false;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    @Bind(R.id.line_tishi)
    LinearLayout lineTishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhutijie);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh runs so the two requests don't overlap, and a
        // load-more still pending is cancelled so its answer is not taken for page 1; onAfter
        // switches load-more back on.
        page = 1;
        adapter.setEnableLoadMore(false);
        OkGo.getInstance().cancelTag(tag);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: page 2 loaded, so page becomes 3; if page 3 then fails, the flag holds page at
        // 3 and the retry requests 3 again.
        if (!loadMoreFailed) {
            page++;
        }
        loadData();
    }

    private void initView() {
        tvTitle.setText("精选商家");
        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        // Moves the refresh spinner's end position 24dp down, converted to pixels for the current
        // screen density.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JXSJAdapter(R.layout.item_jingxuan_shangjia, dataList);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its footer.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.openLoadAnimation(2);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);
        dataList = new ArrayList<>();
    }

    private void loadData() {
        OkGo.get("http://shop.example/api/main/getSelectionData").tag(tag).params("page", page).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {//请求成功
                    LogUtils.i(tag, "s=" + s);
                    try {
                        JxsjBean bean = new Gson().fromJson(s, JxsjBean.class);
                        // The code is compared as the string "200"; any other value counts as a
                        // failure, and on page 1 that leaves the current list and hint row as they
                        // were, with no message.
                        if (bean.code.equals("200")) {//请求成功
                            // Page 1 replaces the whole list, so a refresh drops earlier pages; an
                            // empty first page empties it and shows the hint row.
                            if (page == 1) {
                                if (bean.data.size() > 0) {
                                    adapter.setNewData(bean.data);
                                    adapter.loadMoreComplete();
                                    lineTishi.setVisibility(View.GONE);
                                } else {
                                    adapter.setNewData(bean.data);
                                    lineTishi.setVisibility(View.VISIBLE);
                                    tvTishi.setText("暂无商家记录");
                                }
                            } else {
                                // Appends to the existing items; an empty later page calls
                                // loadMoreEnd, so the footer reports the end and asks for no more
                                // pages.
                                adapter.addData(bean.data);
                                if (bean.data.size() > 0) {
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                            // Cleared after any successful response so the next load-more advances
                            // the page again.
                            loadMoreFailed = false;
                        } else {//请求失败
                            if (page != 1) {
                                loadMoreFailed = true;
                                adapter.loadMoreFail();
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the body can't be parsed or a field such as code or data is
                        // missing; on a later page the footer offers a retry, as after a non-200.
                        ToastUtils.show(JinxuanshangjiaActivity.this, getString(R.string.error_message));
                        if (page != 1) {
                            loadMoreFailed = true;
                            adapter.loadMoreFail();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.i(tag, "onError=" + e);
                // On a later page the footer shows a failure the user can tap to retry the same
                // page; on page 1 only a toast appears and the list is unchanged.
                if (page != 1) {
                    loadMoreFailed = true;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.show(JinxuanshangjiaActivity.this, getString(R.string.error_network));
                }
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                adapter.setEnableLoadMore(true);
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.card:
                // Types 1, 3 and 4 each open their own web screen, 5 opens Web1Activity, 2 prefers
                // the installed app and otherwise falls back to Web1Activity, and any other type
                // does nothing.
                switch (((JxsjBean.DataBean) this.adapter.getItem(position)).type) {
                    case 1:
                        WebTBActivity.start(JinxuanshangjiaActivity.this, (((JxsjBean.DataBean) this.adapter.getItem(position)).redirectUrl), (((JxsjBean.DataBean) this.adapter.getItem(position)).title));
                        break;
                    case 2:
                        // When the package com.jingdong.app.mall is installed, the link opens
                        // through the Kepler web view service with attachParameter and
                        // openAppAction.
                        if (ActivityUtils.isAppInstalled(this, "com.jingdong.app.mall")) {
                            KeplerApiManager.getWebViewService().openAppWebViewPage(JinxuanshangjiaActivity.this, (((JxsjBean.DataBean) this.adapter.getItem(position)).redirectUrl), attachParameter, openAppAction);
                        } else {
                            Web1Activity.start(JinxuanshangjiaActivity.this, (((JxsjBean.DataBean) this.adapter.getItem(position)).redirectUrl), (((JxsjBean.DataBean) this.adapter.getItem(position)).title));
                        }
                        break;
                    case 3:
                        WebTMActivity.start(JinxuanshangjiaActivity.this, (((JxsjBean.DataBean) this.adapter.getItem(position)).redirectUrl), (((JxsjBean.DataBean) this.adapter.getItem(position)).title));
                        break;
                    case 4:
                        WebWPHActivity.start(JinxuanshangjiaActivity.this, (((JxsjBean.DataBean) this.adapter.getItem(position)).redirectUrl), (((JxsjBean.DataBean) this.adapter.getItem(position)).title));
                        break;
                    case 5:
                        Web1Activity.start(JinxuanshangjiaActivity.this, (((JxsjBean.DataBean) this.adapter.getItem(position)).redirectUrl), (((JxsjBean.DataBean) this.adapter.getItem(position)).title));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under tag so their callbacks don't update the adapter or
        // views of a destroyed activity.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Default attach parameters handed to every Kepler page opened from a type 2 card.
     */
    private KeplerAttachParameter attachParameter = new KeplerAttachParameter();

    OpenAppAction openAppAction = new OpenAppAction() {

        @Override
        public void onStatus(final int status, String s) {

            // The status is handled in a Runnable posted to a Handler created on whichever thread
            // calls onStatus.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {

                    }
                    // only status -1100 is reported to the user, as a network error
                    if (status != 3 && status != 4 && status != 2 && status != 0 && status == -1100) {
                        ToastUtils.show(JinxuanshangjiaActivity.this, "网络异常");
                    }
                }
            });
        }
    };
}

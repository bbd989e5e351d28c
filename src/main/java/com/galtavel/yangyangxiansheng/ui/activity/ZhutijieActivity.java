/*
 * Shows a paged list of theme entries fetched from the server, with pull-to-refresh and load-more,
 * and opens a tapped card in a screen chosen by its type. onCreate binds views, builds the adapter
 * in initViews, then loads page 1. loadData is the one request path: onRefresh and
 * onLoadMoreRequested only adjust pageNo first, and the shared callback uses pageNo to decide
 * between replacing and appending data. Every request carries TAG, so refresh and onDestroy can
 * cancel whatever is still in flight. The openAppAction field receives status reports from the
 * Kepler web-view service.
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
import com.galtavel.yangyangxiansheng.bean.ZhutIjieBean;
import com.galtavel.yangyangxiansheng.ui.adapter.ZhuTiJieAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhutijieActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Used both as the log tag and as the OkGo request tag for cancelling.
     */
    private String TAG = "ZhutijieActivity";
    private ZhuTiJieAdapter adapter;
    private List<ZhutIjieBean.DataBean> dataList;
    /**
     * 1-based page sent as the page parameter; 1 means replace the list, and higher values append
     * to it.
     */
    private int pageNo = 1;
    /**
     * Set when a load-more page fails, so the next load-more retries the same page. For example,
     * page 3 fails and the flag is set, so the next request is page 3 again, not 4. Any 200 reply
     * clears it.
     */
    private boolean loadMoreFailed = false;
    /**
     * A default attach parameter, passed unchanged to every openAppWebViewPage call.
     */
    private KeplerAttachParameter attachParameter = new KeplerAttachParameter();
    @Bind(R.id.mrecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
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
        initViews();
        loadData();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, turns off load-more so it cannot fire during the refresh,
        // and cancels any pending request so a late page reply cannot append to the reset list;
        // the callback's onAfter turns load-more back on.
        pageNo = 1;
        adapter.setEnableLoadMore(false);
        OkGo.getInstance().cancelTag(TAG);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!loadMoreFailed) {// 如果上次是加载失败，则不增加页数
            pageNo++;
        }
        loadData();
    }

    private void initViews() {
        tvTitle.setText("主题街");

        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner ends 24dp down, converted to pixels with the screen density (48px at density
        // 2.0), and starts at offset 0.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZhuTiJieAdapter(R.layout.item_zhu_ti_jie, dataList);
        // Registers with the recycler view, so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.openLoadAnimation(2);
        // Taps on item child views arrive at onItemChildClick, which acts only on the card id.
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(adapter);
        dataList = new ArrayList<>();
    }

    private void loadData() {
        OkGo.get("http://shopapp.example/api/main/getStreetData")
                .tag(TAG)
                .params("page", pageNo)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            LogUtils.i(TAG, "s=" + s);
                            try {
                                Gson gson = new Gson();
                                ZhutIjieBean zhutIjieBean = gson.fromJson(s, ZhutIjieBean.class);
                                if (zhutIjieBean.code.equals("200")) {

                                    // Page 1 replaces the adapter contents; an empty first page
                                    // shows the empty-state container and its text instead of the
                                    // list.
                                    if (pageNo == 1) {
                                        if (zhutIjieBean.data.size() > 0) {
                                            adapter.setNewData(zhutIjieBean.data);
                                            adapter.loadMoreComplete();
                                            lineTishi.setVisibility(View.GONE);
                                        } else {
                                            adapter.setNewData(zhutIjieBean.data);
                                            lineTishi.setVisibility(View.VISIBLE);
                                            tvTishi.setText("暂无主题记录");

                                        }
                                    } else {
                                        // Later pages are appended; an empty page calls
                                        // loadMoreEnd, which ends paging, while a non-empty one
                                        // allows another load-more.
                                        adapter.addData(zhutIjieBean.data);
                                        if (zhutIjieBean.data.size() > 0) {
                                            adapter.loadMoreComplete();
                                        } else {
                                            adapter.loadMoreEnd();
                                        }
                                    }
                                    loadMoreFailed = false;
                                } else {
                                    // A non-200 reply on page 1 leaves the list as it is with no
                                    // message; on later pages it marks the failure so the same
                                    // page is retried.
                                    if (pageNo != 1) {
                                        loadMoreFailed = true;
                                        adapter.loadMoreFail();
                                    }

                                }
                            } catch (Exception e) {
                                ToastUtils.show(ZhutijieActivity.this, getString(R.string.error_message));
                                if (pageNo != 1) {
                                    loadMoreFailed = true;
                                    adapter.loadMoreFail();
                                }
                            }
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtils.i(TAG, "onError=" + e);
                        // A network error on page 1 only shows a toast; later pages show the
                        // adapter's load-more failure state and keep pageNo for the retry.
                        if (pageNo != 1) {
                            loadMoreFailed = true;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.show(ZhutijieActivity.this, getString(R.string.error_network));
                        }
                    }


                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        // Runs after success or error, turning load-more back on after onRefresh
                        // switched it off and stopping the refresh spinner.
                        adapter.setEnableLoadMore(true);
                        mSwipeLayout.setRefreshing(false);

                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {

        // Only the card id is handled; the item's type picks the screen, and types other than 1 to
        // 5 do nothing.
        switch (view.getId()) {
            case R.id.card:
                switch (((ZhutIjieBean.DataBean) adapter.getItem(position)).type) {
                    case 1:
                        WebTBActivity.start(ZhutijieActivity.this,
                                ((ZhutIjieBean.DataBean) adapter.getItem(position)).redirectUrl,
                                ((ZhutIjieBean.DataBean) adapter.getItem(position)).title);
                        break;
                    case 2:
                        // Type 2 opens the link through the Kepler web-view service when the
                        // checked package is installed, and in Web1Activity otherwise; type 5
                        // always uses Web1Activity.
                        if (ActivityUtils.isAppInstalled(ZhutijieActivity.this,"com.jingdong.app.mall")){
                            KeplerApiManager.getWebViewService().openAppWebViewPage(ZhutijieActivity.this,
                                    ((ZhutIjieBean.DataBean) adapter.getItem(position)).redirectUrl,
                                    attachParameter, openAppAction);
                        }else {
                            Web1Activity.start(ZhutijieActivity.this,
                                    ((ZhutIjieBean.DataBean) adapter.getItem(position)).redirectUrl,
                                    ((ZhutIjieBean.DataBean) adapter.getItem(position)).title);
                        }
                        break;
                    case 3:
                        WebTMActivity.start(ZhutijieActivity.this,
                                ((ZhutIjieBean.DataBean) adapter.getItem(position)).redirectUrl,
                                ((ZhutIjieBean.DataBean) adapter.getItem(position)).title);
                        break;
                    case 4:
                        WebWPHActivity.start(ZhutijieActivity.this,
                                ((ZhutIjieBean.DataBean) adapter.getItem(position)).redirectUrl,
                                ((ZhutIjieBean.DataBean) adapter.getItem(position)).title);
                        break;
                    case 5:
                        Web1Activity.start(ZhutijieActivity.this,
                                ((ZhutIjieBean.DataBean) adapter.getItem(position)).redirectUrl,
                                ((ZhutIjieBean.DataBean) adapter.getItem(position)).title);
                        break;
                }
                break;

        }
    }

    /**
     * Each status callback is posted to a Handler on the looper of the thread calling onStatus;
     * only status -1100 produces a toast.
     */
    OpenAppAction openAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String message) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {
                    }
                    if (status == 3 || status == 4) {

                    }
                    if (status == 2) {

                    }

                    if (status == 0) {

                    }
                    if (status == -1100) {
                        ToastUtils.show(ZhutijieActivity.this, "网络异常");
                    }
                }
            });

        }
    };


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight under TAG once the screen is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }
}

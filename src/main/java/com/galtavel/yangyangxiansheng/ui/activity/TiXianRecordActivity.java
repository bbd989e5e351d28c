/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. Both
 * gestures go through loadRecords, which requests the current page number. Page 1 replaces the
 * list, and later pages are appended to the same list the adapter was built with. The fields page
 * and loadMoreFailed carry state between requests, so a failed page is retried rather than
 * skipped. onCreate runs initViews before the first onRefresh because loading needs the adapter to
 * exist.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.TiXianBean;
import com.galtavel.yangyangxiansheng.ui.adapter.RecordAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TiXianRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.OnItemChildClickListener,
		BaseQuickAdapter.OnItemClickListener,
		BaseQuickAdapter.RequestLoadMoreListener {
	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.swp)
	SwipeRefreshLayout swp;
	@Bind(R.id.rcl_article)
	RecyclerView rclArticle;
	/**
	 * The adapter was built with this same list, so the list is changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private List<TiXianBean.DataBean> data;
	RecordAdapter adapter;
	private View emptyView;

	private int page = 1;
	/**
	 * A reply with fewer items than this marks the last page.
	 */
	private int pageSize = 10;
	/**
	 * Set when a page after the first fails, so the next load-more request retries that page
	 * number instead of moving on.
	 */
	private boolean loadMoreFailed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian_record);
		ButterKnife.bind(this);

		initViews();
		onRefresh();
	}

	private void initViews() {
		data = new ArrayList<>();
		adapter = new RecordAdapter(R.layout.item_record, data);
		rclArticle.setLayoutManager(new LinearLayoutManager(this));
		swp.setOnRefreshListener(this);
		//设置下拉刷新进度的颜色
		swp.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		//设置加载更多监听，rclArticle 是列表控件
		adapter.setOnLoadMoreListener(this, rclArticle);

		//开启条目加载动画
		adapter.openLoadAnimation(2);

		adapter.setOnItemClickListener(this);
		adapter.setOnItemChildClickListener(this);

		rclArticle.setAdapter(adapter);


		// Inflated against the list's parent to get layout params but not attached; the adapter
		// shows it while data is empty.
		emptyView = getLayoutInflater().inflate(R.layout.empty_record, (ViewGroup) rclArticle.getParent(), false);
		adapter.setEmptyView(emptyView);
	}

	@OnClick(R.id.iv_back)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Load-more is turned off during a refresh so that a later page can't load at the same
		// time; onAfter turns it back on.
		adapter.setEnableLoadMore(false);
		loadRecords();
	}

	@Override
	public void onLoadMoreRequested() {
		// Example: if page 2 fails, page stays at 2 and the next request asks for page 2 again;
		// once that succeeds, the following call moves to page 3.
		if (!loadMoreFailed) {
			page++;
		}
		loadRecords();
	}
	private void loadRecords() {
		OkGo.get("https://api.example/api/commission/getPayDetail")
				.params("page", page)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						swp.setRefreshing(false);
						try {
							JSONObject object = new JSONObject(s);
							if (object.optString("code").equals("200")) {
								TiXianBean tiXianBean = JsonUtils.fromJson(s, TiXianBean.class);
								// A refresh clears the old items only after a good reply has
								// arrived, so a failed refresh keeps the current list on screen.
								if (page == 1) {
									data.clear();
								}
								// Example: a page with 7 items is under pageSize 10, so the
								// adapter stops offering more; exactly 10 items keeps load-more
								// open.
								if (tiXianBean.getData().size() < pageSize) {
									adapter.loadMoreEnd();
								} else {
									adapter.loadMoreComplete();
								}
								data.addAll(tiXianBean.getData());
								loadMoreFailed = false;
								adapter.notifyDataSetChanged();
							} else {
								// A rejected first page only stops the refresh spinner and shows
								// no toast.
								if (page != 1) {
									loadMoreFailed = true;
									adapter.loadMoreFail();
								}
							}
						} catch (Exception e) {
							ToastUtils.show(TiXianRecordActivity.this, getString(R.string.error_message));
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						if (page != 1) {
							loadMoreFailed = true;
							adapter.loadMoreFail();
						}
						ToastUtils.show(TiXianRecordActivity.this, getString(R.string.error_network));
					}

					@Override
					public void onAfter(@Nullable String s, @Nullable Exception e) {
						super.onAfter(s, e);
						adapter.setEnableLoadMore(true);
						// After a first-page load this stops the spinner, which onError does not
						// do itself, and hides load-more when the items don't fill the screen.
						if (page == 1 && swp != null) {
							swp.setRefreshing(false);
							adapter.disableLoadMoreIfNotFullPage();
						}
					}
				});
	}
}

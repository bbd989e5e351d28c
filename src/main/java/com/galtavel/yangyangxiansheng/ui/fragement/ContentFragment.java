/*
 * Loads product lists from three shopping-platform APIs (PDD, JD, Taobao) into a RecyclerView and
 * opens a detail screen when an item is tapped. The integer `type` picks the source: 0 loads
 * Taobao, 3 loads JD and 4 loads PDD, and `fragmentIndex` plus `key` pick the category or search
 * keyword. onCreateView reads these from the arguments and attaches an adapter. lazyLoad sends the
 * signed POST for the chosen source. Each success callback refills the shared list fields and
 * notifies the adapter. UpDownView tab taps set sortType and reload the PDD search. setTab changes
 * the source in place and reloads.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdGoods;
import com.galtavel.yangyangxiansheng.bean.JdPinGouGoodsList;
import com.galtavel.yangyangxiansheng.bean.PDDGoods;
import com.galtavel.yangyangxiansheng.bean.ShouyeCollecBean;
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoodsBean;
import com.galtavel.yangyangxiansheng.ui.activity.JdDetailActivity;
import com.galtavel.yangyangxiansheng.ui.activity.PDDDetailActivity;
import com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivity;
import com.galtavel.yangyangxiansheng.ui.adapter.JdContentAdapter;
import com.galtavel.yangyangxiansheng.ui.adapter.PDDContentAdapter;
import com.galtavel.yangyangxiansheng.ui.adapter.SyContentAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.ui.widget.UpDownView;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.TimeUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for all three adapters and its own tab callback for
 * UpDownView, so onItemClick must branch on `type` to know which list a position belongs to.
 */
public class ContentFragment extends BaseLazyFragment implements JdContentAdapter.OnItemClickListener, PDDContentAdapter.ContentItemClickListener, SyContentAdapter.OnItemClickListener, UpDownView.OnTabSelectedListener {

	/**
	 * Backing list that pddAdapter holds. requestPddGoods clears and refills it, and onItemClick
	 * reads it by position when type is 4.
	 */
	List<PDDGoods.GoodsSearchResponseBean.GoodsListBean> pddGoodsList = new ArrayList<>();

	List<JdGoods.DataBean> jdGoodsList = new ArrayList<>();
	/**
	 * Raw Taobao results. This list grows in step with taoBaoRows, so a row's position also
	 * indexes its source item here; onItemClick relies on this to get num_iid.
	 */
	List<TaoBaoGoodsBean.TbkItemGetResponseBean.ResultsBean.NTbkItemBean> taoBaoGoodsList = new ArrayList<>();
	/**
	 * Rows built from the Taobao results and shown by taoBaoAdapter.
	 */
	List<ShouyeCollecBean.DataBean> taoBaoRows = new ArrayList<>();

	private PDDContentAdapter pddAdapter;
	private JdContentAdapter jdAdapter;
	private SyContentAdapter taoBaoAdapter;
	//排序方式，默认是0
	private int sortType = 0;
	/**
	 * Values used in the shown code are 0 for Taobao, 3 for JD and 4 for PDD. Any other value
	 * leaves the list without an adapter and loads nothing.
	 */
	private int type = 0;//加载来源
	private static final String TAG = "ContentFragment";

	public String getTabName() {
		// Converts the zero-based index to a one-based label, so index 0 gives "Tab1". Throws if
		// the fragment has no arguments.
		return "Tab" + (getArguments().getInt("fragmentIndex") + 1);
	}

	/**
	 * Only fragmentIndex is stored here. onCreateView then reads "type" as 0 and "key" as null
	 * from this bundle, so a fragment made this way loads Taobao goods, by category unless
	 * fragmentIndex is 0.
	 */
	public static ContentFragment newInstance(int fragmentIndex) {
		ContentFragment fragment = new ContentFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("fragmentIndex", fragmentIndex);
		fragment.setArguments(bundle);
		return fragment;
	}

	private RecyclerView recyclerView;
	private UpDownView upDownView;
	private int fragmentIndex;
	private String key;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		// Arguments are read on every view creation, which overwrites any values setTab assigned
		// before the view was rebuilt.
		Bundle arguments = getArguments();
		fragmentIndex = arguments.getInt("fragmentIndex");
		type = arguments.getInt("type");
		key = arguments.getString("key");
		View view = inflater.inflate(R.layout.fragment_content, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		upDownView = (UpDownView) view.findViewById(R.id.upDownView);
		// The source picks the sort bar and adapter. JD has no sort bar, PDD hides tab 5, and
		// Taobao hides tabs 4 and 5. Taobao starts with the PDD adapter, and its load callback
		// swaps in taoBaoAdapter.
		if (type == 3) {
			upDownView.setVisibility(View.GONE);
			initJdAdapter();
		} else if (type == 4) {
			upDownView.hideTab(5);
			upDownView.setCallback(this);
			initPddAdapter();
		} else if (type == 0) {
			upDownView.hideTab(5);
			upDownView.hideTab(4);
			upDownView.setCallback(this);
			initPddAdapter();
		}
		return view;
	}

	@Override
	public void lazyLoad() {
		// Triggered by the lazy-loading base class and by setTab. The current type picks which
		// request to send.
		switch (type) {
			case 3:
				loadJdCoupon();
				break;
			case 0://加载淘宝商品
				loadTaoBaoGoods(fragmentIndex + "");
				break;
			case 4:
				// Requests page 1 with 10 items, in the category given by fragmentIndex and the
				// current sortType. The range_list JSON is forwarded unchanged as the price-range
				// parameter.
				requestPddGoods("https://gw-api.pinduoduo" + "" + "" + "" + ".com/api/router",
						"JSON", "pdd" + "" + "" + "" + "" + ".ddk.goods.search", "" + System.currentTimeMillis(), "YOUR_PDD_CLIENT_ID", fragmentIndex, 1,
						10, "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]", sortType, "YOUR_PDD_CLIENT_SECRET");
				break;
		}
	}

	/**
	 * Recreated only when jdAdapter is still null; the JD callbacks call this lazily if the view
	 * was set up for another source.
	 */
	private void initJdAdapter() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		jdAdapter = new JdContentAdapter(getContext(), jdGoodsList);
		recyclerView.setAdapter(jdAdapter);
		jdAdapter.setOnItemClickListener(this);
	}

	/**
	 * A fresh LinearLayoutManager and adapter are attached on each call. The Taobao callback calls
	 * this before swapping in its own adapter.
	 */
	private void initPddAdapter() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		pddAdapter = new PDDContentAdapter(getContext(), pddGoodsList);
		recyclerView.setAdapter(pddAdapter);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				switch (newState) {

				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LogUtils.i(TAG, "dx=" + dx + "--dy=" + dy);
			}
		});
		pddAdapter.setOnItemClickListener(this);
		// Registers the Taobao click listener once taoBaoAdapter exists. This is why the Taobao
		// callback creates that adapter before calling this method.
		if (taoBaoAdapter != null) {
			taoBaoAdapter.setOnItemClickListener(this);
		}
	}

	/**
	 * Each tab position sets a pair of sort codes, where "enable" picks the first of the pair.
	 * Position 1 (price) gives 3 or 4, position 2 (sales) gives 5 or 6, position 3 (commission)
	 * gives 1 or 2, and position 4 (coupon) gives 7 or 8. Position 0 resets to 0. Every branch
	 * reloads page 1 with 10 items.
	 */
	@Override
	public void onTabSelected(boolean enable, int position) {
		// sortType is stored in the field before each request because onItemClick later forwards
		// it to the PDD detail screen.
		switch (position) {
			case 0:
				sortType = 0;
				requestPddGoods("https://gw-api.pinduoduo.com/api/router", "JSON",
						"pdd.ddk.goods.search", "" + System.currentTimeMillis(), "YOUR_PDD_CLIENT_ID", 1, 1, 10, "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]", sortType, "YOUR_PDD_CLIENT_SECRET");
				break;
			case 1:
				if (enable) {
					sortType = 3;
				} else {
					sortType = 4;
				}
				requestPddGoods("https://gw-api.pinduoduo.com/api/router", "JSON",
						"pdd.ddk.goods.search", "" + System.currentTimeMillis(), "YOUR_PDD_CLIENT_ID", 1, 1, 10, "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]", sortType, "YOUR_PDD_CLIENT_SECRET");
				break;
			case 2:
				if (enable) {
					sortType = 5;
				} else {
					sortType = 6;
				}
				requestPddGoods("https://gw-api.pinduoduo.com/api/router", "JSON",
						"pdd.ddk.goods.search", "" + System.currentTimeMillis(), "YOUR_PDD_CLIENT_ID", 1, 1, 10, "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]", sortType, "YOUR_PDD_CLIENT_SECRET");
				break;
			case 3:
				if (enable) {
					sortType = 1;
				} else {
					sortType = 2;
				}
				requestPddGoods("https://gw-api.pinduoduo.com/api/router", "JSON",
						"pdd.ddk.goods.search", "" + System.currentTimeMillis(), "YOUR_PDD_CLIENT_ID", 1, 1, 10, "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]", sortType, "YOUR_PDD_CLIENT_SECRET");
				break;
			case 4:
				if (enable) {
					sortType = 7;
				} else {
					sortType = 8;
				}
				requestPddGoods("https://gw-api.pinduoduo.com/api/router", "JSON",
						"pdd.ddk.goods.search", "" + System.currentTimeMillis(), "YOUR_PDD_CLIENT_ID", 1, 1, 10, "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]", sortType, "YOUR_PDD_CLIENT_SECRET");
				break;
		}
	}

	/**
	 * Builds the PDD goods-search request twice: once as a map for signing, and once as the POST
	 * body. Both must carry the same keys and values, or the server-side signature check will not
	 * match.
	 */
	private void requestPddGoods(String url, String dataType, String type, String
			timestamp, String client_id, int optid, int page, int pageSize, String
														 rangeList, int sortType, String secretKey) {
		String sign;
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("timestamp", timestamp);
		params.put("client_id", client_id);
		params.put("data_type", dataType);
		// Index 0 is the search tab, so it sends the keyword. Every other index is sent as opt_id,
		// the category.
		if (fragmentIndex == 0) {
			params.put("keyword", key);
		} else {
			params.put("opt_id", fragmentIndex + "");
		}
		params.put("page", page + "");
		params.put("page_size", pageSize + "");
		params.put("range_list", rangeList);//商品价格范围
		params.put("sort_type", sortType + "");
		// The signature covers every parameter except "sign" itself. It is then added to the POST
		// alongside the same values.
		sign = SignUtils2.signPdd(params, null, secretKey);
		LogUtils.d("contentf", sign);
		PostRequest post = OkGo.post(url)
				.params("type", type)
				.params("timestamp", timestamp)
				.params("client_id", client_id)
				.params("data_type", dataType)
				.params("sign", sign)
				.params("page", page)
				.params("page_size", pageSize)
				.params("range_list", rangeList)
				.params("sort_type", sortType);
		// Mirrors the keyword/opt_id choice made for the signed map. Changing one branch without
		// the other breaks the signature.
		if (fragmentIndex == 0) {
			post.params("keyword", key);
		} else {
			post.params("opt_id", fragmentIndex + "");
		}
		post.execute(new StringCallback() {
					 @Override
					 public void onSuccess(String s, Call call, Response response) {
						 Log.e("tag",SignUtils2.decode(s));
						 // The response body is passed through SignUtils2.decode before Gson
						 // parses it into PDDGoods.
						 PDDGoods pddGoods = JsonUtils.fromJson(SignUtils2.decode(s), PDDGoods.class);
						 // Clearing before the null check means a response with no goods list
						 // leaves the list empty rather than showing the previous page.
						 pddGoodsList.clear();
						 if (pddGoods.getGoods_search_response().getGoods_list() != null) {
							 pddGoodsList.addAll(pddGoods.getGoods_search_response().getGoods_list());
							 if (pddAdapter == null) {
								 initPddAdapter();
							 }
							 pddAdapter.notifyDataSetChanged();
						 }
					 }

					 @Override
					 public void onAfter(@Nullable String s, @Nullable Exception e) {
						 super.onAfter(s, e);
					 }
				 }
		);
	}

	/**
	 * Queries JD coupon goods, two per page. The business parameters go as one JSON string in
	 * 360buy_param_json, and the top-level parameters plus a signature go as form fields.
	 */
	private void loadJdCoupon() {
		String access_token = "YOUR_JD_ACCESS_TOKEN";
		String apiKey = "YOUR_JD_APP_KEY";
		String method = "jingdong.union.search.queryCouponGoods";
		String v = "2.0";
		String secretKey = "YOUR_JD_APP_SECRET";
		/** 获取当前系统时间 */
		String timestamp = TimeUtils.formatTime(System.currentTimeMillis(), new SimpleDateFormat
				("yyyy-MM-dd HH:mm:ss"));
		// The sorted map orders keys by plain String.compareTo, so the signature is built over
		// parameters in ascending key order; for example, "360buy_param_json" sorts before
		// "access_token".
		Map<String, String> params = new TreeMap<>(new Comparator<String>() {
			@Override
			public int compare(String key1, String key2) {
				return compareKeys(key1, key2);
			}

			public int compareKeys(String key1, String key2) {
				return key1.compareTo(key2);
			}
		});
		// Empty strings are sent for unused filters. Index 0 searches by goodsKeyword, and any
		// other index filters by cid3 with the index as its value.
		Map<String, String> lhdata = new HashMap<>();
		lhdata.put("skuIdList", "");
		lhdata.put("pageIndex", "1");
		lhdata.put("pageSize", "2");
		if (fragmentIndex == 0) {
			lhdata.put("goodsKeyword", key);
			lhdata.put("cid3", "");
		} else {
			lhdata.put("goodsKeyword", "");
			lhdata.put("cid3", fragmentIndex + "");
		}
		lhdata.put("priceFrom", "");
		lhdata.put("priceTo", "");
		// The same JSON string is both signed and posted. Rebuilding it separately for the POST
		// could reorder the HashMap entries and change the signed value.
		String paramJson = new Gson().toJson(lhdata);
		LogUtils.d("price", paramJson);
		params.put("360buy_param_json", paramJson);
		params.put("access_token", access_token);
		params.put("app_key", apiKey);
		params.put("method", method);
		params.put("timestamp", timestamp);
		params.put("v", v);
		// signJd receives the charset, the sorted parameters and the secret. Its result is sent as
		// the "sign" field.
		String sign = SignUtils2.signJd("UTF-8", params, secretKey);
		Log.e("jd", sign);
		OkGo.post("https://api.jd.com/routerjson")
				.params("360buy_param_json", paramJson)
				.params("timestamp", timestamp)
				.params("access_token", access_token)
				.params("method", method)
				.params("app_key", apiKey)
				.params("sign", sign)
				.params("v", v)
				.execute(
						new StringCallback() {
							@Override
							public void onSuccess(String s, Call call, Response response) {
								try {
									// The response nests JSON inside strings. The top-level field
									// holds a JSON string that is parsed again, and its
									// query_coupon_goods_result is yet another string that is then
									// handed to Gson.
									JSONObject jsonObject = new JSONObject(s);
									String goodStr = jsonObject.optString
											("jingdong_union_search_queryCouponGoods_responce");
									JSONObject goodDetailsJson = new JSONObject(goodStr);
									String str = goodDetailsJson.optString
											("query_coupon_goods_result");
									// All backslashes are removed from the inner string before
									// parsing, turning escaped quotes such as \" back into plain
									// quotes.
									JdGoods jdGoods = JsonUtils.fromJson(str.replace("\\",
											""), JdGoods.class);
									// When total is 0, the list and adapter keep their previous
									// contents. A JSONException is only printed.
									if (jdGoods.getTotal() != 0) {
										jdGoodsList.clear();
										jdGoodsList.addAll(jdGoods.getData());
										if (jdAdapter == null) {
											initJdAdapter();
										}
										jdAdapter.notifyDataSetChanged();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
				);
	}

	/**
	 * Queries JD goods by parameter through the same router and signing scheme as loadJdCoupon,
	 * but with a different method name and JSON fields. The results are shown with the JD adapter.
	 */
	private void loadJdGoodsParam() {
		String access_token = "YOUR_JD_ACCESS_TOKEN";
		String apiKey = "YOUR_JD_APP_KEY";
		String method = "jingdong" + "" + "" + "" + "" + "" + "" + "" + ".union" + "" + "" + ".search.goods.param.query";
		String v = "2.0";
		String secretKey = "YOUR_JD_APP_SECRET";
		/** 获取当前系统时间 */
		String timestamp = TimeUtils.formatTime(System.currentTimeMillis(), new SimpleDateFormat
				("yyyy-MM-dd HH:mm:ss"));
		Map<String, String> params = new TreeMap<>(new Comparator<String>() {
			@Override
			public int compare(String key1, String key2) {
				return compareKeys(key1, key2);
			}

			public int compareKeys(String key1, String key2) {
				return key1.compareTo(key2);
			}
		});
		Map<String, String> lhdata = new HashMap<>();
		lhdata.put("skuIds", "");
		lhdata.put("pageIndex", "1");
		lhdata.put("pageSize", "2");
		// Index 0 sends goodsKeyword with an empty cat1Id. Any other index sends cat1Id with the
		// index and omits goodsKeyword.
		if (fragmentIndex == 0) {
			lhdata.put("goodsKeyword", key);
			lhdata.put("cat1Id", "");
		} else {
			lhdata.put("owner", "");
			lhdata.put("cat1Id", fragmentIndex + "");
		}
		lhdata.put("sortName", "");
		lhdata.put("sort", "");
		lhdata.put("pingouPriceStart", "");
		lhdata.put("pingouPriceEnd", "");
		lhdata.put("wlCommissionShareStart", "");
		lhdata.put("wlCommissionShareEnd", "");
		String paramJson = new Gson().toJson(lhdata);
		params.put("360buy_param_json", paramJson);
		params.put("access_token", access_token);
		params.put("app_key", apiKey);
		params.put("method", method);
		params.put("timestamp", timestamp);
		params.put("v", v);
		String sign = SignUtils2.signJd("UTF-8", params, secretKey);
		Log.e("jd", sign);
		OkGo.post("https://api.jd.com/routerjson")
				.params("360buy_param_json", paramJson)
				.params("timestamp", timestamp)
				.params("access_token", access_token)
				.params("method", method)
				.params("app_key", apiKey)
				.params("sign", sign)
				.params("v", v)
				.execute(
						new StringCallback() {
							@Override
							public void onSuccess(String s, Call call, Response response) {
								try {
									JSONObject jsonObject = new JSONObject(s);
									// Unlike the coupon query, this response object is read
									// directly as a JSONObject. Only its result field is a string
									// passed to Gson.
									JSONObject goodDetailsJson = jsonObject.optJSONObject("jingdong_union_search_goods_param_query_responce");
									JdPinGouGoodsList jdGoods = JsonUtils.fromJson(goodDetailsJson.optString
											("queryPromotionGoodsByParam_result"), JdPinGouGoodsList.class);
									if (jdGoods.getTotal() != 0) {
										jdGoodsList.clear();
										List<JdPinGouGoodsList.DataBean> infos = jdGoods.getData();
										// Each result is converted to a JdGoods.DataBean with only
										// the image URL and sku name copied, so the shared
										// jdGoodsList and JdContentAdapter can display them. Other
										// fields, including skuId used on tap, stay at their
										// defaults.
										for (int i = 0; i < infos.size(); i++) {
											JdPinGouGoodsList.DataBean data = infos.get(i);
											JdGoods.DataBean newData = new JdGoods.DataBean();
											newData.setImageurl(data.getImageUrl());
											newData.setSkuName(data.getSkuName());
											jdGoodsList.add(newData);
										}
										if (jdAdapter == null) {
											initJdAdapter();
										}
										jdAdapter.notifyDataSetChanged();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
				);
	}

	/**
	 * Calls taobao.tbk.item.get with HMAC signing. navId is the category id, which lazyLoad fills
	 * with fragmentIndex as text. Results are appended to taoBaoGoodsList and converted into rows
	 * for SyContentAdapter.
	 */
	private void loadTaoBaoGoods(String navId) {
		Map<String, String> params = new TreeMap<>(new Comparator<String>() {
			@Override
			public int compare(String key1, String key2) {
				return compareKeys(key1, key2);
			}

			public int compareKeys(String key1, String key2) {
				return key1.compareTo(key2);
			}
		});
		// Uses the single-argument TimeUtils.formatTime, unlike the JD calls that pass an explicit
		// pattern.
		String timestamp = TimeUtils.formatTime(System.currentTimeMillis());
		params.put("app_key", "YOUR_TAOBAO_APP_KEY");
		params.put("timestamp", timestamp);
		params.put("v", "2.0");
		params.put("method", "taobao.tbk.item.get");
		params.put("sign_method", "hmac");
		params.put("partner_id", "top-apitools");
		params.put("format", "json");
		// The search tab sends the keyword as "q"; other tabs send "cat". This must match the
		// choice made on the POST below for the signature to hold.
		if (fragmentIndex == 0) {
			params.put("q", key);
		} else {
			params.put("cat", navId);
		}
		params.put("force_sensitive_param_fuzzy", "true");
		params.put("fields", "num_iid," + "title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity," + "item_url," +
				"seller_id,volume,nick");
		try {
			// signTaobao can throw IOException, which is the only failure the outer catch handles.
			// Errors inside the callback are caught separately.
			String sign = SignUtils2.signTaobao(params, "YOUR_TAOBAO_APP_SECRET");
			LogUtils.d(TAG, sign);
			PostRequest post = OkGo.post("http://gw.api.taobao.com/router/rest")
					.params("sign", sign)
					.params("timestamp", timestamp)
					.params("v", "2.0")
					.params("method", "taobao.tbk.item.get")
					.params("app_key", "YOUR_TAOBAO_APP_KEY")
					.params("sign_method", "hmac")
					.params("partner_id", "top-apitools")
					.params("format", "json")
					.params("force_sensitive_param_fuzzy", "true")
					.params("fields", "num_iid," + "title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity," + "item_url," +
							"seller_id,volume,nick");
			if (fragmentIndex == 0) {
				post.params("q", key);
			} else {
				post.params("cat", navId);
			}
			post.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {
							try {
								TaoBaoGoodsBean taoBaoGoodsBean = JsonUtils.fromJson(s, TaoBaoGoodsBean.class);
								// Results are appended without clearing, so a repeated load on the
								// same tab adds to the list. Only setTab empties it.
								taoBaoGoodsList.addAll(taoBaoGoodsBean.getTbk_item_get_response().getResults()
										.getN_tbk_item());
								// Each good becomes a row of the goods list that the adapter shows
								// (taobao.tbk.item.get carries no coupon).
								for (TaoBaoGoodsBean.TbkItemGetResponseBean.ResultsBean.NTbkItemBean item : taoBaoGoodsBean
										.getTbk_item_get_response().getResults().getN_tbk_item()) {
									ShouyeCollecBean.DataBean row = new ShouyeCollecBean.DataBean();
									row.type = 1;
									row.good_id = item.getNum_iid() + "";
									row.title = item.getTitle();
									row.imgurl = item.getPict_url();
									row.yPrice = item.getReserve_price();
									row.qhPrice = item.getZk_final_price();
									row.qPrice = "0";
									row.yuguzhuang = "0.00";
									row.xiaoliang = item.getVolume() + "";
									taoBaoRows.add(row);
								}
								// The adapter is created once and keeps a reference to taoBaoRows,
								// so later loads only need to notify it.
								if (taoBaoAdapter == null) {
									taoBaoAdapter = new SyContentAdapter(getContext(), taoBaoRows);
								}
								// initPddAdapter attaches the PDD adapter and registers the now
								// non-null taoBaoAdapter's click listener. setAdapter then
								// replaces the PDD adapter with the Taobao one.
								initPddAdapter();
								recyclerView.setAdapter(taoBaoAdapter);
								taoBaoAdapter.notifyDataSetChanged();
								LogUtils.d(TAG, s);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
			);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by all three adapters. The current type decides which list `position` indexes and
	 * which detail activity opens.
	 */
	@Override
	public void onItemClick(View view, int position) {
		switch (type) {
			case 3:
				startActivity(new Intent(getActivity(), JdDetailActivity.class).putExtra
						("skuId", jdGoodsList.get(position).getSkuId() + ""));
				break;
			case 4:
				startActivity(new Intent(getActivity(), PDDDetailActivity.class).putExtra
						("good_id", pddGoodsList.get(position).getGoods_id() + "").putExtra
						("opt_id", pddGoodsList.get(position).getOpt_id())
						.putExtra("sort_type", sortType + ""));
				break;
			// Indexes taoBaoGoodsList with a position from taoBaoRows. This works because both
			// lists are filled and cleared together.
			case 0://进入淘宝商品详情页
				startActivity(new Intent(getActivity(), TaoBaoGoodsDetailActivity.class).putExtra
						("good_id", taoBaoGoodsList.get(position).getNum_iid() + ""));
				break;
		}
	}

	/**
	 * Switches source, category and keyword without recreating the view. All lists are cleared
	 * before reloading, while sortType and the adapter chosen in onCreateView stay as they were.
	 */
	public void setTab(int type, int fragmentIndex, String key) {
		this.type = type;
		this.fragmentIndex = fragmentIndex;
		this.key = key;
		pddGoodsList.clear();
		jdGoodsList.clear();
		taoBaoGoodsList.clear();
		taoBaoRows.clear();
		lazyLoad();
	}
}

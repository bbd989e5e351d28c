/*
 * Runs a keyword search for goods on one of four shopping platforms chosen by platformMode,
 * toggling between a saved-history panel and a results list. A search from the keyboard, the
 * search button or a history chip saves the keyword with LitePal, resets paging and dispatches to
 * one loader per platform. Each loader signs its own request, fetches a page of ten, maps every
 * item into a ShouyeCollecBean.DataBean appended to the shared goodsList and refreshes
 * contentAdapter. Sort tabs and the platform popup reset to page one and reload, while scrolling
 * to the last row fetches the next page. loadVipGoods alone uses a plain thread and returns its
 * result through handler.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdGoods;
import com.galtavel.yangyangxiansheng.bean.PDDGoods;
import com.galtavel.yangyangxiansheng.bean.ShouyeCollecBean;
import com.galtavel.yangyangxiansheng.bean.TaoBaoGoods;
import com.galtavel.yangyangxiansheng.bean.VipBean;
import com.galtavel.yangyangxiansheng.bean.VipGoods;
import com.galtavel.yangyangxiansheng.db.HistoryBean;
import com.galtavel.yangyangxiansheng.ui.adapter.HistoryAdapter;
import com.galtavel.yangyangxiansheng.ui.adapter.SyContentAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.widget.FlowLayout;
import com.galtavel.yangyangxiansheng.ui.widget.SharePopupWindow;
import com.galtavel.yangyangxiansheng.ui.widget.UpDownView;
import com.galtavel.yangyangxiansheng.ui.widget.XEditText;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils;
import com.galtavel.yangyangxiansheng.utils.SignUtils2;
import com.galtavel.yangyangxiansheng.utils.TimeUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * One instance serves as the click listener for its own views and the popup entries, the
 * item-click listener for the results adapter and the tab listener for upDownView, so every switch
 * below keys on view ids or tab positions.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, SyContentAdapter.OnItemClickListener, UpDownView.OnTabSelectedListener {
    private static final String TAG = "SearchActivity";
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.tv_history)
    TextView tvHistory;
    @Bind(R.id.rl_history)
    RelativeLayout rlHistory;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_sousu1)
    XEditText tvSousu1;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.upDownView)
    UpDownView upDownView;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.contentRecyclerView)
    RecyclerView contentRecyclerView;
    @Bind(R.id.flowLayout)
    FlowLayout flowLayout;
    private SyContentAdapter contentAdapter;
    /**
     * Upper bound on stored history rows; loadHistory deletes everything beyond the newest eight.
     */
    private int historyLimit = 8;
    /**
     * Raw rows from the HistoryBean table, reloaded by each loadHistory and search.
     */
    private List<HistoryBean> historyList;
    /**
     * Rows actually shown as chips, newest first; created once in initViews and refilled in place.
     */
    private List<HistoryBean> historyItems;
    private LayoutInflater layoutInflater;
    private HistoryAdapter historyAdapter;
    /**
     * Text of the current search; every loader reads it, so it must be set before search or
     * loadGoods runs.
     */
    private String keyword;
    /**
     * Sent as sort_type to the PDD request: 0 default, 1/2 for the commission tab, 3/4 for price,
     * 5/6 for sales and 7/8 for the fifth tab, the first of each pair when the tab points up.
     */
    private int sortType;//拼多多排序类型
    /**
     * Starts at 1; reset by every new search, sort or platform switch and raised by one when the
     * list is scrolled to the end.
     */
    private int pageNo = 1;
    /**
     * Updated on every scroll event and compared with the adapter's item count once scrolling
     * stops.
     */
    private int lastVisiblePosition;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private SharePopupWindow popupWindow;
    private View popupView;
    /**
     * Selects the loader in loadGoods and the branch taken in onTabSelected.
     */
    private int platformMode = 0;//默认0拼多多,1淘宝，2唯品会，3京东
    /**
     * The same list object handed to contentAdapter, so loaders only clear and append to it. Item
     * type codes differ from platformMode: PDD items carry 3, TaoBao 1, VIP 4 and JD 2, which
     * onItemClick relies on.
     */
    List<ShouyeCollecBean.DataBean> goodsList = new ArrayList<>();
    private boolean sortEnabled = false;//淘宝是否选择排序
    private String sortKey;//淘宝排序方式
    /**
     * Starts true, so no next page is requested until a loader has seen a full page; the scroll
     * listener sets it back to true before loading to block repeat requests.
     */
    private boolean noMoreData = true;
    /**
     * Full-page threshold; each request asks for 10 items, so a response shorter than this marks
     * the last page.
     */
    private int pageSize = 10;
    /**
     * When true, loadVipGoods sends no sort attributes at all; sortAttr is 2 for the price tab and
     * 6 for sales.
     */
    private boolean defaultSort = true;//唯品会是否按照默认方式排序
    private int sortAttr;//唯品会排序字段
    private int sortRule;//排序规则，0：降序，1：升序
    /**
     * Order matters: bind first because initViews touches bound views, initViews creates
     * historyItems before loadHistory fills it, and listeners come last since the scroll listener
     * uses linearLayoutManager and contentAdapter from initViews.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initViews();
        loadHistory();
        initListeners();
    }

    /**
     * Wires the edit text's search key and clear icon, the tab callback and the paging scroll
     * listener.
     */
    private void initListeners() {
        tvSousu1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandle = false;
                // Only the IME search action is consumed; returning true stops the editor's
                // default handling, any other action returns false and passes through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = tvSousu1.getText().toString();
                    // An empty keyword only shows a toast; nothing is saved or loaded.
                    if (TextUtils.isEmpty(keyword))
                        ToastUtils.show(SearchActivity.this, "搜索内容不能为空");
                    else
                        search();
                    isHandle = true;
                }
                return isHandle;
            }
        });
        // Tapping the right-hand icon clears the text and returns to the history panel;
        // loadHistory runs first so the chips include the search just made.
        tvSousu1.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View v) {
                loadHistory();
                tvSousu1.setText("");
                rlContent.setVisibility(View.GONE);
                rlHistory.setVisibility(View.VISIBLE);
            }
        });
        upDownView.setCallback(this);
        contentRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // linearLayoutManager is the manager set in initViews, so positions here match
                // adapter positions.
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    default:
                        // Example: with 10 items loaded and rows 0 to 9 on screen,
                        // lastVisiblePosition + 1 equals 10, so once scrolling stops and the last
                        // page was full, pageNo becomes 2 and loadGoods appends the next ten.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == contentAdapter.getItemCount() && !noMoreData) {//说明已经滑动到最底部，这时应该加载更多
                            pageNo += 1;
                            // Only a loader that receives a full page sets this back to false, so
                            // a short or failed page ends paging.
                            noMoreData = true; // 防止重复加载
                            loadGoods();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Starts on the history panel with an empty list; the label matches the default platformMode
     * 0.
     */
    private void initViews() {
        layoutInflater = LayoutInflater.from(this);
        rlContent.setVisibility(View.GONE);
        rlHistory.setVisibility(View.VISIBLE);
        historyItems = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        contentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        contentAdapter = new SyContentAdapter(this, goodsList);
        contentAdapter.setOnItemClickListener(this);
        contentRecyclerView.setAdapter(contentAdapter);
        upDownView.setText("拼多多");
    }

    /**
     * Trims stored history to historyLimit rows and rebuilds the chip views, treating the end of
     * findAll's list as the newest entries.
     */
    private void loadHistory() {
        // Removing old chips first keeps repeated calls from stacking duplicates.
        flowLayout.removeAllViews();
        historyList = DataSupport.findAll(HistoryBean.class);
        LogUtils.d(TAG, "size=" + historyList.size());
        if (historyList != null && historyList.size() != 0) {
            // Example: ten rows with ids 1 to 10 reverse to 10..1; indices 8 and 9 hold ids 2 and
            // 1, which are deleted, and the requery returns ids 3 to 10.
            if (historyList.size() > historyLimit) {
                Collections.reverse(historyList);
                for (int i = historyLimit; i < historyList.size(); i++) {
                    DataSupport.delete(HistoryBean.class, historyList.get(i).getId());
                }
                historyList.clear();
                historyList = DataSupport.findAll(HistoryBean.class);
            }
            // Cleared only when rows exist; on an empty table historyItems keeps its old contents,
            // which is why the delete-all path clears it before calling here.
            historyItems.clear();
            // Reversing the ascending rows puts the newest keyword first; in the example above the
            // chips read 10 down to 3.
            Collections.reverse(historyList);
            for (int i = 0; i < historyList.size(); i++) {
                historyItems.add(historyList.get(i));
                LogUtils.d(TAG, "mList.size=" + historyItems.size());
            }
        }
        // With no history the empty hint replaces the chips and the delete icon.
        if (historyItems.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < historyItems.size(); i++) {
            // Inflated with attachToRoot false and added below, so the chip gets flowLayout's
            // layout params without being attached twice.
            TextView item = (TextView) layoutInflater.inflate(R.layout.item_history, flowLayout, false);
            item.setText(historyItems.get(i).getContent());
            // The tag carries the keyword so the shared click handler reads it back without
            // holding the row.
            item.setTag(historyItems.get(i).getContent());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip click fills the edit text and searches at once, moving that keyword
                    // to the front of the stored history.
                    keyword = (String) v.getTag();
                    tvSousu1.setText(keyword);
                    search();
                }
            });
            flowLayout.addView(item);
        }
    }

    /**
     * Dispatches to the loader for the current platform; a platformMode outside 0 to 3 loads
     * nothing.
     */
    private void loadGoods() {
        switch (platformMode) {
            case 0:
                loadPddGoods();
                break;
            case 1:
                loadTaoBaoGoods();
                break;
            case 2:
                loadVipGoods();
                break;
            case 3:
                loadJdGoods();
                break;
        }
    }

    /**
     * Handles the three bound views and the five popup entries registered in showPlatformPopup:
     * iv1 selects TaoBao, iv3 JD, iv4 VIP, iv5 PDD and iv2 only closes the popup.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                keyword = tvSousu1.getText().toString();
                if (TextUtils.isEmpty(keyword))
                    ToastUtils.show(this, "搜索内容不能为空");
                else
                    search();
                break;
            case R.id.iv1:
                // Each platform shows only the tabs onTabSelected handles for it: TaoBao tabs 0 to
                // 3, JD tab 0, VIP tabs 0 to 2 and PDD all five.
                upDownView.setText("淘宝");
                upDownView.showTab(0);
                upDownView.showTab(1);
                upDownView.showTab(2);
                upDownView.showTab(3);
                upDownView.hideTab(4);
                popupWindow.dismiss();
                upDownView.setDrawable(upDownView.comprehensiveTab);
                // Reloading happens only on a real platform change, starting again from page 1
                // with an empty list; choosing the current platform just closes the popup.
                if (platformMode != 1) {
                    platformMode = 1;
                    pageNo = 1;
                    goodsList.clear();
                    loadTaoBaoGoods();
                }
                break;
            case R.id.iv2:
                popupWindow.dismiss();
                break;
            case R.id.iv3:
                upDownView.setText("京东");
                upDownView.showTab(0);
                upDownView.hideTab(1);
                upDownView.hideTab(2);
                upDownView.hideTab(3);
                upDownView.hideTab(4);
                popupWindow.dismiss();
                upDownView.setDrawable(upDownView.comprehensiveTab);
                if (platformMode != 3) {
                    platformMode = 3;
                    pageNo = 1;
                    goodsList.clear();
                    loadJdGoods();
                }
                break;
            case R.id.iv4:
                upDownView.setText("唯品会");
                upDownView.showTab(0);
                upDownView.showTab(1);
                upDownView.showTab(2);
                upDownView.hideTab(3);
                upDownView.hideTab(4);
                popupWindow.dismiss();
                upDownView.setDrawable(upDownView.comprehensiveTab);
                if (platformMode != 2) {
                    platformMode = 2;
                    pageNo = 1;
                    goodsList.clear();
                    // The first VIP page after a switch comes back unsorted because defaultSort
                    // suppresses the sort attributes.
                    defaultSort = true;
                    loadVipGoods();
                }
                break;
            case R.id.iv5:
                // sortType is reset even when PDD is already selected, but no reload follows in
                // that case, so the new value takes effect on the next request.
                sortType = 0;
                upDownView.showTab(0);
                upDownView.showTab(1);
                upDownView.showTab(2);
                upDownView.showTab(3);
                upDownView.showTab(4);
                upDownView.setText("拼多多");
                popupWindow.dismiss();
                upDownView.setDrawable(upDownView.comprehensiveTab);
                if (platformMode != 0) {
                    platformMode = 0;
                    pageNo = 1;
                    goodsList.clear();
                    loadPddGoods();
                }
                break;
            case R.id.iv_delete:
                // Deletes every stored keyword; historyItems is cleared by hand because
                // loadHistory skips clearing when the table is empty.
                DataSupport.deleteAll(HistoryBean.class);
                historyItems.clear();
                loadHistory();
                break;
        }
    }

    /**
     * Starts a fresh result set for keyword and stores it in history, then shows the results panel
     * and loads page 1 of the current platform.
     */
    private void search() {
        pageNo = 1;
        goodsList.clear();
        HistoryBean historyBean = new HistoryBean();
        historyBean.setContent(keyword);
        historyList = DataSupport.findAll(HistoryBean.class);
        if (historyList != null && historyList.size() != 0) {
            for (int i = 0; i < historyList.size(); i++) {
                // Removing every stored row equal to the keyword before saving moves a repeated
                // search to the newest position instead of duplicating it; this needs stored
                // content to be non-null.
                if (historyList.get(i).content.equals(keyword)) {
                    DataSupport.delete(HistoryBean.class, historyList.get(i).id);
                }
            }
        }
        // History is not trimmed here; the row count is cut back to historyLimit on the next
        // loadHistory.
        historyBean.save();
        rlContent.setVisibility(View.VISIBLE);
        rlHistory.setVisibility(View.GONE);
        loadGoods();
    }

    /**
     * Opens a detail screen chosen by the item's own type code, not platformMode; TaoBao items
     * also pass the commission rate and coupon amount; any other view id is ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.rl_xq:
                if (goodsList.get(position).type == 3) {//拼多多
                    PDDDetailActivity.launch(this, goodsList.get(position).good_id + "");
                } else if (goodsList.get(position).type == 1) {//淘宝
                    TaoBaoGoodsDetailActivity.start(this, goodsList.get(position).yj_bili, goodsList.get(position).good_id + "", goodsList.get(position).qPrice + "");
                } else if (goodsList.get(position).type == 4) {//唯品会
                    VipDetailActivity.start(this, goodsList.get(position).good_id + "");
                } else if (goodsList.get(position).type == 2) {//京东
                    JdDetailActivity.start(this, goodsList.get(position).good_id + "");
                }
                break;
        }
    }

    /**
     * popupWindow and popupView are created once and reused, so the entries' listeners are simply
     * set again on each call.
     */
    private void showPlatformPopup() {
        if (popupWindow == null) {
            popupWindow = new SharePopupWindow(this);
            popupView = LayoutInflater.from(this).inflate(R.layout.layout_pintai, null);
        }
        TextView iv1 = (TextView) popupView.findViewById(R.id.iv1);
        TextView iv2 = (TextView) popupView.findViewById(R.id.iv2);
        TextView iv3 = (TextView) popupView.findViewById(R.id.iv3);
        TextView iv4 = (TextView) popupView.findViewById(R.id.iv4);
        TextView iv5 = (TextView) popupView.findViewById(R.id.iv5);
        // All five entries route to this activity's onClick, where platform switching happens.
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        popupWindow.setContentView(popupView);
        popupWindow.showAsDropDown(upDownView);

        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffb1b1b1));

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

    }

    /**
     * Positions 0 to 4 are sort tabs, with up choosing ascending or descending, and position 5
     * opens the platform chooser. Every sort resets to page 1 and clears the list before
     * reloading; a tab with no case for the current platform, such as any tab on JD, does nothing.
     */
    @Override
    public void onTabSelected(boolean up, int position) {
        switch (position) {
            case 0://综合排序
                switch (platformMode) {
                    case 0:
                        pageNo = 1;
                        goodsList.clear();
                        // sortType 0 asks PDD for its default order.
                        sortType = 0;
                        loadPddGoods();
                        break;
                    case 1:
                        pageNo = 1;
                        goodsList.clear();
                        // With sortEnabled false loadTaoBaoGoods leaves the sort parameter out of
                        // both the signature and the request.
                        sortEnabled = false;
                        loadTaoBaoGoods();
                        break;
                    case 2:
                        pageNo = 1;
                        goodsList.clear();
                        defaultSort = true;
                        loadVipGoods();
                        break;
                }
                break;
            case 1://商品价格
                switch (platformMode) {
                    case 0:
                        pageNo = 1;
                        goodsList.clear();
                        if (up) {
                            // Price on PDD: 3 when up, 4 when down.
                            sortType = 3;
                            loadPddGoods();
                        } else {
                            sortType = 4;
                            loadPddGoods();
                        }
                        break;
                    case 1:
                        pageNo = 1;
                        goodsList.clear();
                        sortEnabled = true;
                        // TaoBao sort keys are the field name with an _asc or _des suffix.
                        if (up)
                            sortKey = "price_asc";
                        else
                            sortKey = "price_des";
                        loadTaoBaoGoods();
                        break;
                    case 2:
                        pageNo = 1;
                        goodsList.clear();
                        defaultSort = false;
                        if (up) {
                            // Price on VIP is sortAttr 2, with sortRule 1 ascending and 0
                            // descending.
                            sortAttr = 2;
                            sortRule = 1;
                        } else {
                            sortAttr = 2;
                            sortRule = 0;
                        }
                        loadVipGoods();
                        break;
                }
                break;
            case 2://销量
                switch (platformMode) {
                    case 0:
                        pageNo = 1;
                        goodsList.clear();
                        if (up) {
                            sortType = 5;
                            loadPddGoods();
                        } else {
                            sortType = 6;
                            loadPddGoods();
                        }
                        break;
                    case 1:
                        pageNo = 1;
                        goodsList.clear();
                        sortEnabled = true;
                        if (up)
                            sortKey = "total_sales_asc";
                        else
                            sortKey = "total_sales_des";
                        loadTaoBaoGoods();
                        break;
                    case 2:
                        pageNo = 1;
                        goodsList.clear();
                        defaultSort = false;
                        if (up) {
                            // Sales on VIP use sortAttr 6 with the same rule codes as price.
                            sortAttr = 6;
                            sortRule = 1;
                        } else {
                            sortAttr = 6;
                            sortRule = 0;
                        }
                        loadVipGoods();
                        break;
                }
                break;
            case 3://佣金
                switch (platformMode) {
                    case 0:
                        pageNo = 1;
                        goodsList.clear();
                        if (up) {
                            // The commission tab on PDD sends 1 when up and 2 when down.
                            sortType = 1;
                            loadPddGoods();
                        } else {
                            sortType = 2;
                            loadPddGoods();
                        }
                        break;
                    case 1:
                        pageNo = 1;
                        goodsList.clear();
                        sortEnabled = true;
                        if (up)
                            sortKey = "tk_total_commi_asc";
                        else
                            sortKey = "tk_total_commi_des";
                        loadTaoBaoGoods();
                        break;
                }
                break;
            // Only PDD handles the fifth tab, with codes 7 and 8; the other platforms keep it
            // hidden.
            case 4:
                switch (platformMode) {
                    case 0:
                        pageNo = 1;
                        goodsList.clear();
                        if (up) {
                            sortType = 7;
                            loadPddGoods();
                        } else {
                            sortType = 8;
                            loadPddGoods();
                        }
                        break;
                }
                break;
            case 5://选择平台
                showPlatformPopup();
                break;
        }
    }

    /**
     * Signs the search parameters with SignUtils2.signPdd and posts them as form fields plus sign.
     * The signed map and the posted params must hold identical keys and values, so a parameter
     * added to one must be added to the other.
     */
    private void loadPddGoods() {
        String timestamp = System.currentTimeMillis() + "";
        // Captures pageNo once so both the signed map and the posted params carry the same page.
        int page = pageNo;
        Map<String, String> map = new HashMap<>();
        map.put("type", "pdd.ddk.goods.search");
        map.put("timestamp", timestamp);
        map.put("client_id", "YOUR_PDD_CLIENT_ID");
        map.put("data_type", "JSON");
        map.put("keyword", keyword);
        map.put("page", page + "");
        map.put("page_size", 10 + "");
        // This JSON string goes out unchanged and must match character for character between the
        // signed map and the posted params.
        map.put("range_list", "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]");
        map.put("sort_type", sortType + "");
        String sign = SignUtils2.signPdd(map, null, "YOUR_PDD_CLIENT_SECRET");
        OkGo.post("https://gw-api.pinduoduo.com/api/router")
                .params("type", "pdd.ddk.goods.search")
                .params("timestamp", timestamp)
                .params("client_id", "YOUR_PDD_CLIENT_ID")
                .params("data_type", "JSON")
                .params("sign", sign)
                .params("page", page)
                .params("page_size", 10)
                .params("range_list", "[{\"range_id\":2,\"range_from\":100,\"range_to\":1000},{\"range_id\":5,\"range_from\":100,\"range_to\":10000000}]")
                .params("sort_type", sortType)
                .params("keyword", keyword)
                .execute(new StringCallback() {
                    // onBefore shows the loading indicator, and onAfter or onError hides it again.
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("tag", SignUtils2.decode(s));
                        // The body goes through SignUtils2.decode before Gson parsing; the log
                        // call decodes it a second time.
                        PDDGoods pddGoods = JsonUtils.fromJson(SignUtils2.decode(s), PDDGoods.class);
                        // Page 1 empties the list again here, so it holds only this response's
                        // items even if some were added after the caller cleared it.
                        if (pageNo == 1) {
                            goodsList.clear();
                        }
                        // Example: 7 items against pageSize 10 set noMoreData true, ending paging;
                        // exactly 10 leave it false so scrolling can fetch page pageNo + 1.
                        if (pddGoods.getGoods_search_response().getGoods_list() != null && pddGoods.getGoods_search_response().getGoods_list().size() < pageSize) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                        for (int i = 0; i < pddGoods.getGoods_search_response().getGoods_list().size(); i++) {
                            PDDGoods.GoodsSearchResponseBean.GoodsListBean goodsListBean = pddGoods.getGoods_search_response().getGoods_list().get(i);
                            ShouyeCollecBean.DataBean innerBean = new ShouyeCollecBean.DataBean();
                            // A malformed item is logged and skipped; the rest of the page is
                            // still added.
                            try {
                                innerBean.type = 3;
                                innerBean.imgurl = goodsListBean.getGoods_image_url();
                                innerBean.good_id = goodsListBean.getGoods_id() + "";
                                innerBean.title = goodsListBean.getGoods_name();
                                // Example: min_group_price 1990 and coupon_discount 500 give
                                // qhPrice "14.90", yPrice "19.90" and qPrice "5.0", the last not
                                // formatted to two decimals.
                                innerBean.qhPrice = new DecimalFormat("0.00").format((goodsListBean.getMin_group_price() - goodsListBean.getCoupon_discount()) / Double.valueOf(100));
                                innerBean.qPrice = goodsListBean.getCoupon_discount() / Double.valueOf(100) + "";
                                innerBean.xiaoliang = goodsListBean.getSold_quantity() + "";
                                innerBean.yPrice = new DecimalFormat("0.00").format(goodsListBean.getMin_group_price() / Double.valueOf(100));
                                // Estimated earnings are the post-coupon price times
                                // promotion_rate/1000 times 0.3; with 14.90 and rate 200 that is
                                // 0.894, shown as "0.89".
                                double yugu = ((goodsListBean.getMin_group_price() - goodsListBean.getCoupon_discount()) / Double.valueOf(100)) * (goodsListBean.getPromotion_rate() / Double.valueOf(1000)) * 0.3;
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                /*
                                    预估赚
                                 */
                                innerBean.yuguzhuang = decimalFormat.format(yugu);
                                goodsList.add(innerBean);
                            } catch (Exception e) {
                                LogUtils.d(TAG, "数据异常");
                            }
                        }
                        // The adapter is notified once after the whole page is appended.
                        contentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideLoading();
                    }
                });
    }

    /**
     * Builds the JD union coupon-goods query: search fields go as one JSON string under
     * 360buy_param_json, and the system parameters are signed in key order. The nested, escaped
     * result is unwrapped before parsing. This loader shows no loading indicator and does not
     * clear the list itself, relying on its callers.
     */
    private void loadJdGoods() {
        // The comparator is plain String ordering, so the TreeMap hands signJd its parameters
        // sorted by key.
        Map<String, String> paramsMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        String timestamp = TimeUtils.formatTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        // Gson writes these fields in HashMap iteration order; the signature stays valid because
        // the same json_item string is both signed and posted.
        Map<String, String> jmSonItem = new HashMap<>();
        jmSonItem.put("skuIdList", "");
        jmSonItem.put("pageIndex", pageNo + "");
        jmSonItem.put("pageSize", "10");
        jmSonItem.put("goodsKeyword", keyword);
        jmSonItem.put("cid3", "");
        jmSonItem.put("priceFrom", "");
        jmSonItem.put("priceTo", "");
        String json_item = new Gson().toJson(jmSonItem);
        LogUtils.d("price", json_item);
        paramsMap.put("360buy_param_json", json_item);
        paramsMap.put("access_token", "YOUR_JD_ACCESS_TOKEN");
        paramsMap.put("app_key", "YOUR_JD_APP_KEY");//应用app_key
        paramsMap.put("method", "jingdong.union.search.queryCouponGoods");//API接口名称
        paramsMap.put("timestamp", timestamp);//格式为yyyy-MM-dd HH:mm:ss
        paramsMap.put("v", "2.0");//API协议版本号
        String sign = SignUtils2.signJd("UTF-8", paramsMap, "YOUR_JD_APP_SECRET");
        Log.e("jd", sign);
        OkGo.post("https://api.jd.com/routerjson")
                .params("360buy_param_json", json_item)
                .params("timestamp", timestamp)
                .params("access_token", "YOUR_JD_ACCESS_TOKEN")
                .params("method", "jingdong.union.search.queryCouponGoods")
                .params("app_key", "YOUR_JD_APP_KEY")
                .params("sign", sign)
                .params("v", "2.0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject o = new JSONObject(s);
                            // The result sits two levels down as a JSON string, so each level is
                            // read with optString and parsed again.
                            String obj = o.optString("jingdong_union_search_queryCouponGoods_responce");
                            JSONObject jsonObject = new JSONObject(obj);
                            String json_string = jsonObject.optString("query_coupon_goods_result");
                            // Removing every backslash turns the escaped inner JSON into parseable
                            // text; a backslash inside any value is removed as well.
                            json_string = json_string.replace("\\", "");
                            JdGoods jdGoods = JsonUtils.fromJson(json_string, JdGoods.class);
                            // A total of 0 appends nothing, skips the adapter refresh and leaves
                            // noMoreData as it was.
                            if (jdGoods.getTotal() != 0) {
                                if (jdGoods.getData() != null && jdGoods.getData().size() < pageSize) {
                                    noMoreData = true;
                                } else {
                                    noMoreData = false;
                                }
                                for (int i = 0; i < jdGoods.getData().size(); i++) {
                                    JdGoods.DataBean dataBean = jdGoods.getData().get(i);
                                    ShouyeCollecBean.DataBean innerBean = new ShouyeCollecBean.DataBean();
                                    try {
                                        innerBean.type = 2;
                                        innerBean.imgurl = "http://img14.360buyimg.com/n1/" + dataBean.getImageurl();
                                        innerBean.good_id = dataBean.getSkuId() + "";
                                        innerBean.title = dataBean.getSkuName();
                                        // The first coupon is always used; an item with an empty
                                        // coupon list throws here and is skipped.
                                        innerBean.qPrice = dataBean.getCouponList().get(0).getDiscount() + "";
                                        innerBean.xiaoliang = dataBean.getInOrderCount() + "";
                                        innerBean.yPrice = new DecimalFormat("0.00").format(dataBean.getWlPrice());
                                        // The coupon applies only when the price reaches its
                                        // quota. Example: price 99, quota 99, discount 20 and
                                        // commission share 10 give qhPrice "79.00" and earnings
                                        // 79×10×0.3/100 = "2.37".
                                        if (dataBean.getWlPrice() >= dataBean.getCouponList().get(0).getQuota()) {
                                            innerBean.qhPrice = new DecimalFormat("0.00").format(dataBean.getWlPrice() - dataBean.getCouponList().get(0).getDiscount());
                                            double yugu = ((dataBean.getWlPrice() - dataBean.getCouponList().get(0).getDiscount()) * dataBean.getWlCommissionShare() * 0.3) / 100;
                                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                    /*
                                    预估赚
                                     */
                                            innerBean.yuguzhuang = decimalFormat.format(yugu);
                                        } else {
                                            // Below the quota the full price is shown; price 50
                                            // with share 10 gives "50.00" and earnings "1.50".
                                            innerBean.qhPrice = new DecimalFormat("0.00").format(dataBean.getWlPrice());
                                            // 预估赚
                                            double yugu = (dataBean.getWlPrice() * dataBean.getWlCommissionShare() * 0.3) / 100;
                                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                            innerBean.yuguzhuang = decimalFormat.format(yugu);
                                        }
                                        goodsList.add(innerBean);
                                    } catch (Exception e) {
                                        LogUtils.d(TAG, "数据异常");
                                    }
                                }
                                contentAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A broken envelope or parse failure only logs its message and leaves
                            // the list unchanged.
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Signs the TaoBao material search with SignUtils2.signTaobao over the key-sorted map and
     * posts the same fields plus sign; an IOException from signing means no request is sent. This
     * loader shows no loading indicator.
     */
    private void loadTaoBaoGoods() {
        Map<String, String> paramsMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        String timestamp = TimeUtils.formatTime(System.currentTimeMillis());
        int page = pageNo;
        // sort must be added to both the signed map and the request, and only when sortEnabled, or
        // the signatures would disagree.
        if (sortEnabled)
            paramsMap.put("sort", sortKey);
        paramsMap.put("app_key", "YOUR_TAOBAO_APP_KEY");
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("v", "2.0");
        paramsMap.put("method", "taobao.tbk.dg.material.optional");
        paramsMap.put("sign_method", "hmac");
        paramsMap.put("partner_id", "top-apitools");
        paramsMap.put("format", "json");
        paramsMap.put("page_size", 10 + "");
        paramsMap.put("page_no", page + "");
        paramsMap.put("adzone_id", "YOUR_TAOBAO_ADZONE_ID");
        paramsMap.put("has_coupon", "true");
        paramsMap.put("q", keyword);
        paramsMap.put("force_sensitive_param_fuzzy", "true");
        try {
            String sign = SignUtils2.signTaobao(paramsMap, "YOUR_TAOBAO_APP_SECRET");
            LogUtils.d(TAG, sign);
            PostRequest request = OkGo.post("http://gw.api.taobao.com/router/rest")
                    .params("sign", sign)
                    .params("timestamp", timestamp)
                    .params("v", "2.0")
                    .params("method", "taobao.tbk.dg.material.optional")
                    .params("app_key", "YOUR_TAOBAO_APP_KEY")
                    .params("sign_method", "hmac")
                    .params("partner_id", "top-apitools")
                    .params("format", "json")
                    .params("force_sensitive_param_fuzzy", "true")
                    .params("page_no", page + "")
                    .params("adzone_id", "YOUR_TAOBAO_ADZONE_ID")
                    .params("has_coupon", "true")
                    .params("page_size", 10 + "")
                    .params("q", keyword);
            if (sortEnabled)
                request.params("sort", sortKey);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        // A missing level anywhere in this getter chain throws and is caught
                        // below, leaving the list unchanged.
                        List<TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean> map_data = JsonUtils.fromJson(s, TaoBaoGoods.class).getTbk_dg_material_optional_response().getResult_list().getMap_data();
                        // Same page-end rule as the other loaders: fewer than pageSize items stop
                        // paging.
                        if (map_data != null && map_data.size() < pageSize) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                        for (int k = 0; k < map_data.size(); k++) {
                            TaoBaoGoods.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean mapDataBean = map_data.get(k);
                            ShouyeCollecBean.DataBean innerBean = new ShouyeCollecBean.DataBean();
                            try {
                                innerBean.type = 1;
                                innerBean.imgurl = mapDataBean.getPict_url();
                                innerBean.good_id = mapDataBean.getNum_iid() + "";
                                innerBean.title = mapDataBean.getTitle();
                                /*
                                零售价，原价
                                 */
                                innerBean.yPrice = mapDataBean.getReserve_price();
                                String zk_final_price = mapDataBean.getZk_final_price();
                                // Earnings are commission_rate/10000 times zk_final_price times
                                // 0.3; rate "1500" and price "20.00" give 0.9, shown as "0.90".
                                double yugu = (Double.valueOf(mapDataBean.getCommission_rate()) / 10000) * (Double.valueOf(zk_final_price)) * 0.3;
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                /*
                                    预估赚
                                 */
                                innerBean.yuguzhuang = decimalFormat.format(yugu);
                                innerBean.xiaoliang = mapDataBean.getVolume() + "";
                                String coupon_info = mapDataBean.getCoupon_info();
                                // The coupon amount is the text after "减" minus its last
                                // character, so "满100元减20元" yields "20"; without that character
                                // the whole text but its last character is used.
                                String couponPrice = coupon_info.substring(coupon_info.indexOf("减") + 1, coupon_info.length() - 1);
                                innerBean.qPrice = couponPrice;
                                /*
                                优惠券后
                                 */
                                innerBean.qhPrice = zk_final_price;
                                // The raw commission rate is kept for the detail screen opened
                                // from onItemClick.
                                innerBean.yj_bili = mapDataBean.getCommission_rate() + "";
                                goodsList.add(innerBean);
                            } catch (Exception e) {
                                LogUtils.d(TAG, "数据异常");
                            }

                        }
                        contentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the VIP product query on a new thread because HttpURLConnection blocks. pageNo, keyword
     * and the sort fields are read when the thread runs. The outcome reaches handler as what 1
     * with the body, an empty string when the status is not 200, or what 0 on any exception.
     */
    private void loadVipGoods() {
        showLoading();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
                // The timestamp is in whole seconds.
                String timestamp = System.currentTimeMillis() / 1000 + "";
                // The system parameters are kept sorted by key for SignUtils.concatParams.
                paramsMap.put("accessToken", "YOUR_VIP_ACCESS_TOKEN");
                paramsMap.put("appKey", "YOUR_VIP_APP_KEY");
                paramsMap.put("format", "json");
                paramsMap.put("method", "getPumaProducts");
                paramsMap.put("service", "vipapis.puma.ChannelPumaService");
                paramsMap.put("timestamp", timestamp);
                paramsMap.put("version", "1.0.0");
                VipBean vipBean = new VipBean();
                VipBean.RequestBean requestBean = new VipBean.RequestBean();
                VipBean.RequestBean.PaginationBean paginationBean = new VipBean.RequestBean.PaginationBean();
                paginationBean.setPage(pageNo);
                paginationBean.setSize(10);
                requestBean.setPagination(paginationBean);
                List<Integer> jmPareJson = new ArrayList<>();
                // query_types becomes the list 1 to 5.
                for (int n = 0; n < 5; n++) {
                    jmPareJson.add(n + 1);
                }
                requestBean.setQuery_types(jmPareJson);
                // Sort attributes are attached only when a price or sales tab has cleared
                // defaultSort.
                if (!defaultSort) {
                    List<VipBean.RequestBean.SortAttresBean> sortAttresBeanList = new ArrayList<>();
                    VipBean.RequestBean.SortAttresBean sortAttresBean = new VipBean.RequestBean.SortAttresBean();
                    sortAttresBean.setAttr_code(sortAttr);
                    sortAttresBean.setSort_rule(sortRule);
                    sortAttresBeanList.add(sortAttresBean);
                    requestBean.setSort_attres(sortAttresBeanList);
                }
                requestBean.setIs_on_sale(0);
                requestBean.setProduct_name(keyword);
                vipBean.setRequest(requestBean);
                String json_string = new Gson().toJson(vipBean);
                String resString = "";
                HttpURLConnection connection = null;
                try {
                    /*
                    生成签名
                     */
                    String sign = SignUtils.concatParams(paramsMap) + json_string;
                    paramsMap.put("sign", SignUtils.encodeSign(SignUtils.hmacSign(sign, "YOUR_VIP_APP_SECRET")));
                    // jsonIterm holds only the request JSON, so the loop below makes the POST body
                    // exactly json_string.
                    Map<String, String> jsonIterm = new HashMap<>();
                    jsonIterm.put("request", json_string);
                    String request = SignUtils.buildQuery(paramsMap);
                    connection = (HttpURLConnection) new URL("http://gw.vipapis.com/?" + request)
                            .openConnection();

                    connection.setRequestMethod("POST");
                    // Only a connect timeout of 3000 ms is set here.
                    connection.setConnectTimeout(3000);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.connect();
                    String params = "";
                    if (jsonIterm != null && !jsonIterm.isEmpty()) {
                        for (Map.Entry<String, String> entry : jsonIterm.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (key != null && value != null) {
                                params = params + value;
                            }
                        }
                    }
                    OutputStream outputStream = connection.getOutputStream();
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    outputStream.write(params.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    int responseCode = connection.getResponseCode();
                    // Any status other than 200 leaves resString empty, and that empty string is
                    // still sent as what 1.
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        String responseLine = "";
                        BufferedReader reader = new BufferedReader(new InputStreamReader(
                                connection.getInputStream()));
                        while (true) {
                            String tempString = reader.readLine();
                            if (tempString == null)
                                break;
                            // Lines are joined without separators, which leaves the JSON body
                            // intact.
                            responseLine += tempString;
                        }
                        reader.close();
                        resString = responseLine;
                    }
                    connection.disconnect();
                    // Message.obtain reuses pooled messages; the body travels in obj.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = resString;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Any failure, from signing to reading, is reported as what 0 so the main
                    // thread hides the loader and shows an error.
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            }
        }.start();
    }

    /**
     * Created with the no-argument Handler constructor during construction on the main thread, so
     * handleMessage runs there and may touch goodsList and the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideLoading();
                    ToastUtils.show(SearchActivity.this, getString(R.string.error_message));
                    break;
                case 1:
                    try {
                        hideLoading();
                        LogUtils.d(TAG, "msg=" + msg.obj);
                        VipGoods vipBean = JsonUtils.fromJson((String) msg.obj, VipGoods.class);
                        List<VipGoods.ResultBean.MarketingProductsBean> marketing_products = vipBean.getResult().getMarketing_products();
                        // Page 1 empties the list again before the new items are added, as in the
                        // PDD loader.
                        if (pageNo == 1) {
                            goodsList.clear();
                        }
                        // A page of fewer than 10 products marks the end of paging.
                        if (marketing_products.size() < 10) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                        for (int n = 0; n < marketing_products.size(); n++) {
                            VipGoods.ResultBean.MarketingProductsBean marketingProductsBean = marketing_products.get(n);
                            ShouyeCollecBean.DataBean innerBean = new ShouyeCollecBean.DataBean();
                            try {
                                String bili = marketingProductsBean.getCps().getSign();
                                String yugshuz = "";
                                // With sign "%" earnings are vip_price times
                                // commission_value_newcust times 0.3, so "80" and "0.1" give
                                // "2.40"; otherwise the value alone times 0.3, so "6" gives
                                // "1.80".
                                if (bili.equals("%")) {
                                    yugshuz = new DecimalFormat("0.00").format(Double.valueOf(marketingProductsBean.getPrice().getVip_price()) * Double.valueOf(marketingProductsBean.getCps().getCommission_value_newcust()) * 0.3);
                                } else {
                                    yugshuz = new DecimalFormat("0.00").format(Double.valueOf(marketingProductsBean.getCps().getCommission_value_newcust()) * 0.3);
                                }
                                innerBean.type = 4;
                                innerBean.imgurl = marketingProductsBean.getVendor_product().getImage_url();
                                innerBean.good_id = marketingProductsBean.getMerchandise().getMerchandise_no() + "";
                                innerBean.title = marketingProductsBean.getVendor_product().getTitle();
                                innerBean.qPrice = marketingProductsBean.getPrice().getDiscount();
                                innerBean.yPrice = marketingProductsBean.getPrice().getMarket_price();
                                innerBean.qhPrice = marketingProductsBean.getPrice().getVip_price();
                                /*
                                预估赚
                                */
                                innerBean.yuguzhuang = yugshuz;
                                // VIP items also carry the promotion URL and category id, which
                                // the other loaders leave unset.
                                innerBean.good_url = marketingProductsBean.getCps().getCps_url();
                                innerBean.cat_id = marketingProductsBean.getVendor_product().getThird_level_category_id() + "";
                                goodsList.add(innerBean);
                            } catch (Exception e) {
                                LogUtils.d(TAG, "数据异常");
                            }
                        }
                        contentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // A failure to parse the whole response shows the error toast; hideLoading
                        // has already run if the failure came after it.
                        ToastUtils.show(SearchActivity.this, getString(R.string.error_message));
                    }
                    break;
            }
        }
    };
}

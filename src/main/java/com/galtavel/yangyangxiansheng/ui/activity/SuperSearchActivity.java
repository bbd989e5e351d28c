/*
 * Shows a product search screen with a three-tab pager of content fragments and a search history
 * stored through LitePal. onCreate reads the key and start tab from the intent, builds the tabs
 * with that key as fragment arguments, draws the history chips and records a passed key; listeners
 * are attached last. Searches from the keyboard, the search button or a history chip all go
 * through search(). search() saves the keyword as the newest history row and hands it to the
 * current tab's fragment. After the first search, switching tabs resends searchKey to the newly
 * selected fragment.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdCatBean;
import com.galtavel.yangyangxiansheng.bean.PDDOptBean;
import com.galtavel.yangyangxiansheng.db.HistoryBean;
import com.galtavel.yangyangxiansheng.ui.adapter.HistoryAdapter;
import com.galtavel.yangyangxiansheng.ui.adapter.TitledFragmentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.ui.fragement.JDContentFragment;
import com.galtavel.yangyangxiansheng.ui.fragement.PddContentFragment;
import com.galtavel.yangyangxiansheng.ui.fragement.TaoBaoContentFragment;
import com.galtavel.yangyangxiansheng.ui.fragement.VipContentFragment;
import com.galtavel.yangyangxiansheng.ui.widget.FlowLayout;
import com.galtavel.yangyangxiansheng.ui.widget.XEditText;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.galtavel.yangyangxiansheng.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SuperSearchActivity extends BaseActivity {
    private static final String TAG = "SuperSearchActivity";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_sousu1)
    XEditText tvSousu1;
    @Bind(R.id.tv_history)
    TextView tvHistory;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.rl_history)
    RelativeLayout rlHistory;
    @Bind(R.id.pagerIndicator)
    TabLayout mPagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.flowLayout)
    FlowLayout flowLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * The last keyword actually searched, which the tab listener resends. onCreate sets it from
     * the intent extra "key", which may be null or empty.
     */
    private String searchKey;
    /**
     * Raw text taken from the editor or a history chip just before search() runs, which copies it
     * into searchKey.
     */
    private String searchKeyword;
    // 最多显示搜索记录条数
    private int maxHistorySize = 8;
    TitledFragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<PDDOptBean.GoodsOptGetResponseBean.GoodsOptListBean> pddGoodsList = new ArrayList<>();
    private List<JdCatBean.DataBean> jdCategories = new ArrayList<>();
    /**
     * An index into fragments: 0, 1 and 2 select the JD, Pdd and Vip content fragments, in the
     * order setupTabs builds them.
     */
    private int currentTab = 0;
    /**
     * Stays false until search() first runs. Until then, tab changes leave each fragment with the
     * key from its arguments.
     */
    private boolean hasSearched = false;
    /**
     * The start tab from the intent extra "position", 0 when absent. It is applied only when no
     * key was passed.
     */
    private int initialPosition = 0;
    private boolean searchPending = false;
    private LayoutInflater inflater;
    // 每一项历史记录内容的列表
    private List<HistoryBean> historyList;
    /**
     * Rows as last read from the database by loadHistory or search(). onCreate's duplicate check
     * relies on loadHistory having filled it.
     */
    private List<HistoryBean> history;
    private GridLayoutManager gridLayoutManager;
    private HistoryAdapter historyAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_search);
        ButterKnife.bind(this);
        searchKey = getIntent().getStringExtra("key");
        initialPosition = getIntent().getIntExtra("position", 0);
        tvSousu1.setText(searchKey);
        historyList = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        // setupTabs copies the editor text into each fragment's arguments, so it must run after
        // the setText above.
        setupTabs();
        loadHistory();

        if (TextUtils.isEmpty(searchKey)) {
            LogUtils.d(TAG, "111");
            rlHistory.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(initialPosition);
            // the tab listener is set later, in initListeners: searches go to the tab shown
            currentTab = mViewPager.getCurrentItem();

        } else {
            // With a key, the history panel is hidden and the key is saved as a new row after any
            // rows with the same content are deleted, so it is stored once. search() is not
            // called; the fragments already received the key in their arguments.
            rlHistory.setVisibility(View.GONE);
            HistoryBean bean = new HistoryBean();
            bean.setContent(searchKey);

            if (history != null && history.size() != 0) {
                for (int i = 0; i < history.size(); i++) {
                    if (history.get(i).content.equals(searchKey)) {
                        DataSupport.delete(HistoryBean.class, history.get(i).id);
                    }
                }
            }
            bean.save();
        }
        initListeners();

    }

    private void initListeners() {
        tvSousu1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The history panel hides on any editor action. Only IME_ACTION_SEARCH is
                // consumed; returning false leaves other actions to default handling.
                rlHistory.setVisibility(View.GONE);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = tvSousu1.getText().toString();
                    // An empty keyword only shows a toast, yet still returns true, so the action
                    // is consumed without searching.
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        search();
                    } else {
                        ToastUtils.show(SuperSearchActivity.this, "搜索内容不能为空");
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });
        // Tapping the right-hand drawable clears the text and shows the history again, reread from
        // the database so that searches made since the last load appear.
        tvSousu1.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                tvSousu1.setText("");
                LogUtils.d(TAG, "222");
                loadHistory();
                rlHistory.setVisibility(View.VISIBLE);
            }
        });
        mPagerIndicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                // Before the first search nothing reloads. Afterwards, the selected fragment gets
                // searchKey through its own method, with 0 as the first argument.
                if (hasSearched) {
                    if (currentTab == 3) {
                        ((TaoBaoContentFragment) fragments.get(currentTab)).reload(0, searchKey);
                    } else if (currentTab == 0) {
                        ((JDContentFragment) fragments.get(currentTab)).setCategory(0, searchKey);
                    } else if (currentTab == 1) {
                        ((PddContentFragment) fragments.get(currentTab)).reload(0, searchKey);
                    } else if (currentTab == 2) {
                        ((VipContentFragment) fragments.get(currentTab)).setFilter(0, searchKey);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupTabs() {
        // Title order fixes the fragment indices. The loop maps the first title to
        // JDContentFragment and the second to PddContentFragment, and the third falls to
        // VipContentFragment, matching the index checks in search() and the tab listener.
        tabTitles.add("京东");
        tabTitles.add("拼多多");
        tabTitles.add("唯品会");
        for (int i = 0; i < tabTitles.size(); i++) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            // Every fragment gets fragmentIndex 0 and the editor's current text as key, which is
            // either the intent key or empty.
            bundle.putInt("fragmentIndex", 0);
            bundle.putString("key", tvSousu1.getText().toString());
            // Titles are matched by exact text; any unmatched title becomes a VipContentFragment.
            if (tabTitles.get(i).equals("淘宝")) {
                fragment = new TaoBaoContentFragment();
            } else if (tabTitles.get(i).equals("京东")) {
                fragment = new JDContentFragment();
            } else if (tabTitles.get(i).equals("拼多多")) {
                fragment = new PddContentFragment();
            } else {
                fragment = new VipContentFragment();
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(adapter);
        mPagerIndicator.setupWithViewPager(mViewPager);
        // A limit of 9 exceeds the three pages, so no page's fragment is destroyed when it leaves
        // the screen.
        mViewPager.setOffscreenPageLimit(9);
        adapter.notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 本地化加载历史记录
     */
    private void loadHistory() {
        // 加载本地化历史记录数据
        flowLayout.removeAllViews();
        history = DataSupport.findAll(HistoryBean.class);
        if (history != null && history.size() != 0) {
            // Reversing first means indices from maxHistorySize upward hold the rows findAll
            // returned first, so those rows are deleted and the last 8 are kept. With 10 rows,
            // reversed positions 8 and 9 (returned first and second) go. The list is then reread
            // to match the database.
            if (history.size() > maxHistorySize) {
                Collections.reverse(history);
                for (int i = maxHistorySize; i < history.size(); i++) {
                    DataSupport.delete(HistoryBean.class, history.get(i).getId());
                }
                history.clear();
                history = DataSupport.findAll(HistoryBean.class);
            }
            // historyList is cleared only when rows exist; with an empty table it keeps its old
            // entries.
            historyList.clear();
            // Reversed so that the row findAll returned last is shown first.
            Collections.reverse(history);
            for (int i = 0; i < history.size(); i++) {
                historyList.add(history.get(i));
                LogUtils.d(TAG, "mList.size=" + historyList.size());
            }
        }


        if (historyList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < historyList.size(); i++) {
            // Each chip is inflated against flowLayout for its layout params but not attached
            // until addView. The content is kept as the tag so the click handler can read it back
            // from the view.
            TextView tvHistory = (TextView) inflater.inflate(R.layout.item_history, flowLayout, false);
            tvHistory.setText(historyList.get(i).getContent());
            tvHistory.setTag(historyList.get(i).getContent());
            tvHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchKeyword = (String) v.getTag();
                    tvSousu1.setText(searchKeyword);
                    search();
                }
            });
            flowLayout.addView(tvHistory);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                searchKeyword = tvSousu1.getText().toString();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    search();
                } else {
                    ToastUtils.show(SuperSearchActivity.this, "搜索内容不能为空");
                    return;
                }
                break;
            case R.id.iv_delete:
                DataSupport.deleteAll(HistoryBean.class);
                // Cleared here because loadHistory leaves historyList untouched when no rows
                // exist, and would otherwise redraw the deleted entries.
                historyList.clear();
                LogUtils.d(TAG,"333");
                loadHistory();
                break;
        }
    }

    /**
     * Callers must set and check searchKeyword first. Rows with the same content are deleted
     * before a new row is saved, so a repeated term moves rather than duplicates. For example,
     * searching "a" with rows a and b leaves b, then a as the row saved last.
     */
    private void search() {
        rlHistory.setVisibility(View.GONE);
        searchKey = searchKeyword;

        HistoryBean bean = new HistoryBean();
        bean.setContent(searchKey);
        // Duplicates are looked up among all rows saved so far, earlier searches of this session
        // included.
        history = DataSupport.findAll(HistoryBean.class);
        if (history != null && history.size() != 0) {
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).content.equals(searchKey)) {
                    DataSupport.delete(HistoryBean.class, history.get(i).id);
                }
            }
        }
        bean.save();
        LogUtils.d(TAG, "size=" + DataSupport.findAll(HistoryBean.class).size());

        hasSearched = true;
        // Only the visible tab's fragment searches now; the others receive the key when they are
        // selected.
        if (currentTab == 3) {
            ((TaoBaoContentFragment) fragments.get(currentTab)).reload(0, searchKey);
        } else if (currentTab == 0) {
            ((JDContentFragment) fragments.get(currentTab)).setCategory(0, searchKey);
        } else if (currentTab == 1) {
            ((PddContentFragment) fragments.get(currentTab)).reload(0, searchKey);
        } else if (currentTab == 2) {
            ((VipContentFragment) fragments.get(currentTab)).setFilter(0, searchKey);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(SuperSearchActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}

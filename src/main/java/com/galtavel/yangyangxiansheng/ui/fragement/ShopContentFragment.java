package com.galtavel.yangyangxiansheng.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;
import com.galtavel.yangyangxiansheng.utils.LogUtils;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The list of one shop's goods (fragment_content) of the category "fragmentIndex", or, when it is
 * 0, of the keyword "key"; ten a page, the next page when the list is scrolled to its end.
 * Subclasses make the adapter, send the request of a page and read the goods out of its answer.
 */
public abstract class ShopContentFragment<T, A extends RecyclerView.Adapter> extends BaseLazyFragment {

    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected A adapter;
    protected List<T> goodsList = new ArrayList<>();
    protected int fragmentIndex;
    protected String key;
    protected int pageNo = 1;
    protected int pageSize = 10;
    /**
     * Stays true until a page comes back full, so no next page is asked for before the first
     * answer.
     */
    protected boolean noMoreData = true;
    private int lastVisiblePosition;

    /** The adapter over goodsList, with this fragment as its item click listener. */
    protected abstract A createAdapter();

    /** Sends the request of the given page. */
    protected abstract void loadGoods(int page);

    /** The goods of one page out of the answer (null when it has none). */
    protected abstract List<T> parseGoods(String result) throws Exception;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be made with arguments holding "fragmentIndex" and "key".
        fragmentIndex = getArguments().getInt("fragmentIndex");
        key = getArguments().getString("key");
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setUpUpDownView(view.findViewById(R.id.upDownView));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter exists only from here on; until then, load just stores the query.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Remembered while scrolling and checked when the scroll stops.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page is asked for only when scrolling stops with the last row visible and
                // the previous page came back full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !noMoreData) {
                    pageNo += 1;
                    // Set before the request, so stopping at the end again does not ask for the
                    // same page twice; showGoods sets it from the answer.
                    noMoreData = true;
                    loadGoods(pageNo);
                }
            }
        });
        return view;
    }

    /** The sort tabs over the list; hidden unless the shop sorts. */
    protected void setUpUpDownView(View upDownView) {
        upDownView.setVisibility(View.GONE);
    }

    /** Whether there is something to load: a category, or a keyword. */
    protected boolean hasQuery() {
        return fragmentIndex != 0 || !TextUtils.isEmpty(key);
    }

    @Override
    public void lazyLoad() {
        // a keyword search without a keyword loads nothing until the screen brings one
        if (!hasQuery()) {
            return;
        }
        loadFirstPage();
    }

    /**
     * Loads page 1 of the category, or of the keyword when the category is 0.
     */
    protected void load(int fragmentIndex, String key) {
        this.fragmentIndex = fragmentIndex;
        this.key = key;
        // Before onCreateView there is no adapter. The query is kept, and lazyLoad loads it when
        // the fragment is first visible.
        if (adapter == null) {
            return;
        }
        loadFirstPage();
    }

    protected void loadFirstPage() {
        // goodsList is cleared only when page 1's answer arrives, so the old goods stay on screen
        // until then.
        pageNo = 1;
        loadGoods(pageNo);
    }

    /** Shows the answer of the given page: page 1 replaces the list, a later page adds to it. */
    protected void showGoods(int page, String result) {
        try {
            List<T> list = parseGoods(result);
            if (page == 1) {
                goodsList.clear();
            }
            // Example: page size 10 with 7 goods back is the last page, and the list asks no more;
            // with 10 back, another page may follow.
            noMoreData = list == null || list.size() < pageSize;
            if (list != null) {
                goodsList.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // parseGoods throws before the list is touched, so a bad answer leaves the list as it
            // was.
            LogUtils.d(getClass().getSimpleName(), "数据异常");
        }
    }

    /** The callback of a page's request, showing its answer. */
    protected StringCallback pageCallback(final int page) {
        return new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                showGoods(page, s);
            }
        };
    }
}

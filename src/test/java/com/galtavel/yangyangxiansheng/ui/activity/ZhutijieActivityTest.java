/*
 * Checks the theme-street list's paging and empty state against Store.streets. A fresh screen
 * fills 10 rows, one load-more request brings the list up to every street in Store.streets, and
 * with no streets the hint view appears with its text.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

import static org.junit.Assert.assertEquals;

public class ZhutijieActivityTest extends AppTest {

    @Test
    public void pagesThroughTheThemeStreets() throws Exception {
        final ZhutijieActivity activity = Robolectric.buildActivity(ZhutijieActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mrecyclerView);
        assertEquals("主题街", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> data(list) == 10);
        // onLoadMoreRequested is called directly instead of scrolling the footer into view, and
        // the wait passes only if this one request brings every remaining street.
        activity.onLoadMoreRequested();
        waitFor(() -> data(list) == Store.streets.size());
    }

    @Test
    public void noStreetsShowsTheEmptyText() throws Exception {
        // Store.streets is cleared before the activity is built, so its very first request already
        // finds nothing.
        Store.streets.clear();
        ZhutijieActivity activity = Robolectric.buildActivity(ZhutijieActivity.class).setup().get();
        final View hint = activity.findViewById(R.id.line_tishi);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("暂无主题记录", ((TextView) activity.findViewById(R.id.tv_tishi)).getText().toString());
    }

    private static int data(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }
}

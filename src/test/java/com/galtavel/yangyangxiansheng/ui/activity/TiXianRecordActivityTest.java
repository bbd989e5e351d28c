/*
 * Tests the withdrawal record list. It loads 10 records at first, three more once the list is
 * scrolled to its end, then shows a no-more footer. Each amount's colour depends on the record
 * type. A refresh after Store.withdrawals is emptied replaces the list with a single empty view.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;
import com.galtavel.yangyangxiansheng.ui.adapter.RecordAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

import static org.junit.Assert.assertEquals;

public class TiXianRecordActivityTest extends AppTest {

    /**
     * Reads the text colour of tv_money in the laid-out child at this index. The index equals the
     * adapter position only while the list is at its top.
     */
    private static int colour(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_money)).getCurrentTextColor();
    }

    /** 13 records: 10, then 3 more when the list reaches its end; the colour tells the type. */
    @Test
    public void recordsLoadMoreByTenAndColourByType() throws Exception {
        SeededLogin.login();
        TiXianRecordActivity activity = Robolectric.buildActivity(TiXianRecordActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rcl_article);
        final RecordAdapter adapter = (RecordAdapter) rv.getAdapter();
        // More than two children means rows 0 to 2 are laid out for the colour checks.
        waitFor(() -> adapter.getData().size() == 10 && rv.getChildCount() > 2);
        // newest first: type "0" in review, "1" paid out, "2" failed and returned
        assertEquals("提现审核中", ((TextView) rv.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
        assertEquals(Color.parseColor("#333333"), colour(rv, 0));
        assertEquals(Color.parseColor("#999999"), colour(rv, 1));
        assertEquals(Color.parseColor("#F4511E"), colour(rv, 2));

        // Reaching position 10 asks for the next page, which gets the 3 remaining of the 13
        // records.
        rv.scrollToPosition(10);
        waitFor(() -> adapter.getData().size() == 13);
        rv.scrollToPosition(13);
        // Position 13, after the 13 records, is the footer row.
        waitFor(() -> "没有更多数据".equals(((TextView) rv.getLayoutManager().findViewByPosition(13)).getText().toString()));
    }

    /** A refresh replaces the list: with no records left it shows empty_record. */
    @Test
    public void refreshWithNoRecordsShowsEmptyRecord() throws Exception {
        SeededLogin.login();
        TiXianRecordActivity activity = Robolectric.buildActivity(TiXianRecordActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rcl_article);
        final RecordAdapter adapter = (RecordAdapter) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        Store.withdrawals.clear();
        // onRefresh is called directly in place of a pull gesture.
        activity.onRefresh();
        waitFor(() -> adapter.getData().isEmpty() && rv.getChildCount() == 1);
        assertEquals(null, rv.getChildAt(0).findViewById(R.id.tv_money));
        // The data list is empty, yet the adapter reports one item: the empty view, which has no
        // tv_money.
        assertEquals(1, adapter.getItemCount());
    }
}

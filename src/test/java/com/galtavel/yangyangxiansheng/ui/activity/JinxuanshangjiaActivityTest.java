/*
 * Robolectric tests of JinxuanshangjiaActivity, a paged merchant list backed by Store.merchants,
 * with AppTest's waitFor holding each step until its condition is true. The first test walks the
 * paging. The first page holds 10 merchants, one load-more request brings in the rest, and a
 * refresh drops back to 10. It then lays the list out by hand so that a row exists to click, and
 * expects WebTMActivity to start. The second test empties Store.merchants before the screen is
 * built and expects the hint row with its empty-list text.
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
import static org.robolectric.Shadows.shadowOf;

public class JinxuanshangjiaActivityTest extends AppTest {

    @Test
    public void pagesThroughTheMerchantsAndACardOpensItsPage() throws Exception {
        final JinxuanshangjiaActivity activity = Robolectric.buildActivity(JinxuanshangjiaActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mrecyclerView);
        // The count comes from the adapter's data, not from child views, so it holds even though
        // the list has not been laid out yet.
        waitFor(() -> data(list) == 10);
        activity.onLoadMoreRequested();
        // A single load-more request is enough to reach the whole store, so the total then equals
        // Store.merchants.size().
        waitFor(() -> data(list) == Store.merchants.size());
        // a pull to refresh starts again from the first page
        activity.onRefresh();
        waitFor(() -> data(list) == 10);

        // the third merchant is a PDD one (type 3): its page sends the PDD referer
        list.measure(0, 0);
        // Without measure and layout a RecyclerView under Robolectric has no child views, so
        // findViewHolderForAdapterPosition(2) would return null. A height of 10000 leaves room for
        // the third row to be bound.
        list.layout(0, 0, 1080, 10000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card).performClick();
        assertEquals(WebTMActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noMerchantsShowsTheEmptyText() throws Exception {
        // This is cleared before the activity is built, so its first load already finds no
        // merchants.
        Store.merchants.clear();
        JinxuanshangjiaActivity activity = Robolectric.buildActivity(JinxuanshangjiaActivity.class).setup().get();
        final View hint = activity.findViewById(R.id.line_tishi);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("暂无商家记录", ((TextView) activity.findViewById(R.id.tv_tishi)).getText().toString());
    }

    private static int data(RecyclerView list) {
        // getData() counts only the loaded items, while BaseQuickAdapter's getItemCount() can also
        // count its load-more footer.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }
}

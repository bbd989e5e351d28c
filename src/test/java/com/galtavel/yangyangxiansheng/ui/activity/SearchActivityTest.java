/*
 * Tests the goods search screen. search() types a word and taps search. pickShop() chooses a shop
 * in the popup opened from the shop tab. waitForFirst() waits until goodsList has a given size and
 * its first good a given type. The tests follow pages loaded on scroll, the price shown per row,
 * and shop and sort switches. They also cover the history chips stored in LitePal's HistoryBean
 * table, which is capped at eight and keeps each word once.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.db.HistoryBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.galtavel.yangyangxiansheng.ui.activity.PingTaiActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    private SearchActivity a;
    private RecyclerView list;

    /**
     * Idling the main looper runs the work the click posted, before the caller checks the toast or
     * the list.
     */
    private void search(String key) throws Exception {
        ((TextView) a.findViewById(R.id.tv_sousu1)).setText(key);
        a.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the first good's type is checked, so the wait passes once the head of the list matches,
     * whatever the other rows hold.
     */
    private void waitForFirst(final int type, final int count) throws Exception {
        waitFor(() -> a.goodsList.size() == count && a.goodsList.get(0).type == type);
    }

    /**
     * Opens the shop popup from taiTab, then clicks the icon with this id in the content view of
     * the most recently shown popup window.
     */
    private void pickShop(int id) {
        a.upDownView.taiTab.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private void start() {
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = (RecyclerView) a.findViewById(R.id.contentRecyclerView);
    }

    @Test
    public void searchListsPddGoodsPageByPageAndARowOpensItsDetails() throws Exception {
        start();
        search("");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // The first page of a search holds 10 goods of type 3.
        search("精选");
        waitForFirst(3, 10);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_history).getVisibility());
        // Lets the RecyclerView lay out its rows, so getChildAt(0) is not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        // 259.00 - 20.00 coupon, 12% promotion rate, 30% of it
        assertEquals("￥239.00", text(row, R.id.tv_qhj));
        // Worked: 259.00 − 20.00 = 239.00; 239.00 × 0.12 = 28.68; 28.68 × 0.30 = 8.604, shown as
        // 8.60.
        assertEquals("预估赚￥8.60", text(row, R.id.tv_share));

        // Scrolling past the last of the 10 rows asks for the next page, which brings 2 more
        // goods, 12 in all.
        list.scrollToPosition(9);
        list.smoothScrollBy(0, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> a.goodsList.size() == 12);

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // rl_xq in the row opens the detail screen, and getNextStartedActivity gives the intent it
        // started.
        list.getChildAt(0).findViewById(R.id.rl_xq).performClick();
        assertEquals(PDDDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopSwitchAndNewSearchesSearchTheTypedWordInTheChosenShopAndSortTabsSortIt() throws Exception {
        start();
        search("美妆");
        waitForFirst(3, 5);
        // the seed's 美妆 goods: four at JD and four at VIP (their "精选" goods fill a page)
        pickShop(R.id.iv3);
        // Shop iv3 gives type-2 goods and hides the price sort tab; iv4 then gives type 4.
        waitForFirst(2, 4);
        assertEquals(View.GONE, a.upDownView.priceTab.getVisibility());
        pickShop(R.id.iv4);
        waitForFirst(4, 4);
        search("女装");
        // A new word keeps the chosen shop, so these 4 results still come from iv4.
        waitFor(() -> a.goodsList.size() == 4 && "600137".equals(a.goodsList.get(0).good_id));
        pickShop(R.id.iv1);
        // Switching to iv1 keeps the word: 5 type-1 goods, the shop tab relabelled and the all tab
        // hidden.
        waitForFirst(1, 5);
        assertEquals("淘宝", a.upDownView.taiTab.getText().toString());
        assertEquals(View.GONE, a.upDownView.allTab.getVisibility());
        // first tap on price: descending
        a.upDownView.priceTab.performClick();
        waitFor(() -> a.goodsList.size() == 5 && "560000411".equals(a.goodsList.get(0).good_id));
        // a new word in the same shop and sort replaces the old word's goods
        search("牛肉干");
        // Only one good matches the new word in this shop and sort.
        waitFor(() -> a.goodsList.size() == 1 && "560002329".equals(a.goodsList.get(0).good_id));
        pickShop(R.id.iv5);
        // Back to type 3 with the same word, still a single result.
        waitForFirst(3, 1);
    }

    @Test
    public void historyIsNewestFirstAtMostEightWithoutDuplicatesAndClears() throws Exception {
        // Saves k0 to k9 in that order before the activity starts, so the screen reads ten rows
        // when it is created.
        for (int i = 0; i < 10; i++) {
            HistoryBean bean = new HistoryBean();
            bean.setContent("k" + i);
            bean.save();
        }
        start();
        ViewGroup chips = (ViewGroup) a.findViewById(R.id.flowLayout);
        // Ten saved, eight shown newest first, k9 down to k2. The table is cut to eight rows as
        // well.
        assertEquals(8, chips.getChildCount());
        assertEquals("k9", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("k2", ((TextView) chips.getChildAt(7)).getText().toString());
        assertEquals(8, DataSupport.findAll(HistoryBean.class).size());

        // Chip 3 is k6 (k9, k8, k7, k6). The tap only fills the search field.
        chips.getChildAt(3).performClick();
        assertEquals("k6", ((TextView) a.findViewById(R.id.tv_sousu1)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Searching a stored word again moves it to the end instead of adding a copy: still 8
        // rows, with k6 last and present once.
        search("k6");
        List<HistoryBean> saved = DataSupport.findAll(HistoryBean.class);
        assertEquals(8, saved.size());
        assertEquals("k6", saved.get(7).getContent());
        int count = 0;
        for (HistoryBean bean : saved) {
            count += bean.getContent().equals("k6") ? 1 : 0;
        }
        assertEquals(1, count);

        // Clearing empties the table and swaps the chips for the empty view.
        a.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, DataSupport.findAll(HistoryBean.class).size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, chips.getVisibility());
    }
}

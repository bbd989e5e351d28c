/*
 * Tests the multi-shop search screen opened on tab 1. An empty search gives a toast. A word hides
 * the history, is saved first in HistoryBean and fills that tab's list. Tabs selected afterwards
 * load the same word. shownList and text come from PingTaiActivityTest: the first finds the list
 * shown in the window, the second reads a row's text.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.db.HistoryBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.galtavel.yangyangxiansheng.ui.activity.PingTaiActivityTest.shownList;
import static com.galtavel.yangyangxiansheng.ui.activity.PingTaiActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SuperSearchActivityTest extends AppTest {

    @Test
    public void searchFillsTheChosenShopTabAndEachTabSelectedAfter() throws Exception {
        // The position extra of 1 picks the pager page the screen opens on.
        SuperSearchActivity a = Robolectric.buildActivity(SuperSearchActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        View screen = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_history).getVisibility());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);

        ((TextView) a.findViewById(R.id.tv_sousu1)).setText("精选");
        a.findViewById(R.id.tv_search).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rl_history).getVisibility());
        assertEquals("精选", DataSupport.findAll(HistoryBean.class).get(0).getContent());
        // Tab 1's list: 10 goods, the first with an 8.60 estimate.
        RecyclerView pdd = shownList(screen);
        assertEquals(10, pdd.getAdapter().getItemCount());
        assertEquals("预估赚￥8.60", text(pdd.getChildAt(0), R.id.tv_share));

        TabLayout tabs = (TabLayout) a.findViewById(R.id.pagerIndicator);
        tabs.getTabAt(0).select();
        assertEquals(10, shownList(screen).getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        RecyclerView vip = shownList(screen);
        // Worked: 89.00 × 0.105 = 9.345; 9.345 × 0.30 = 2.8035, shown as 2.80.
        assertEquals(10, vip.getAdapter().getItemCount());
        // 89.00 at a 0.105 commission, 30% of it
        assertEquals("预估赚￥2.80", text(vip.getChildAt(0), R.id.tv_share));
        // A row on tab 2 opens VipDetailActivity.
        vip.getChildAt(0).findViewById(R.id.rl_xq).performClick();
        assertEquals(VipDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

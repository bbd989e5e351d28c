/*
 * Runs Robolectric tests of the main screen started with isRead already stored. The first test
 * waits for the home page to load banners, pop-up images and the first goods tab, checks their
 * counts against the seeded Store, then checks which screen each home entry opens. The second test
 * checks that the bottom tabs switch between the home view and a pager of fragments. Intents that
 * an action starts are read back one at a time, so each check sees only that action's result.
 */
package com.galtavel.yangyangxiansheng;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.ui.activity.JinxuanshangjiaActivity;
import com.galtavel.yangyangxiansheng.ui.activity.LunBoGuanGaoActivity;
import com.galtavel.yangyangxiansheng.ui.activity.PDDPingTaiActivity;
import com.galtavel.yangyangxiansheng.ui.activity.SearchActivity;
import com.galtavel.yangyangxiansheng.ui.activity.TaoBaoPingTaiActivity;
import com.galtavel.yangyangxiansheng.ui.activity.WebTBActivity;
import com.galtavel.yangyangxiansheng.ui.activity.ZhutijieActivity;
import com.galtavel.yangyangxiansheng.ui.fragement.ContentFragment;
import com.galtavel.yangyangxiansheng.ui.fragement.MineFragment;
import com.galtavel.yangyangxiansheng.ui.fragement.YongJingFragment;
import com.galtavel.yangyangxiansheng.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bingoogolapple.bgabanner.BGABanner;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private MainActivity main;

    @Before
    public void laterRun() {
        // Stored before the activity is built so its startup already sees the flag set.
        PreferenceUtil.put("isRead", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each call removes the intent it returns, giving the class that the latest unread start
     * opened, or null when nothing was started.
     */
    private String next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void laterRunShowsHomeWithBannerEntriesAndGoods() throws Exception {
        assertFalse(main.isFinishing());
        final BGABanner banner = (BGABanner) main.findViewById(R.id.main_banner);
        // The banner is filled from a network answer, so the main looper must run until items
        // appear.
        waitFor(() -> banner.getItemCount() > 0);
        assertEquals(Store.banners.size(), banner.getItemCount());
        // the answer's pop-up images start the ad carousel
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(LunBoGuanGaoActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(Store.popups.size(), popup.getStringArrayListExtra("mImageList").size());
        // a banner image opens its page by type (the first is a Taobao link)
        main.onBannerItemClick(banner, null, null, 0);
        assertEquals(WebTBActivity.class.getName(), next());

        ViewPager content = (ViewPager) main.findViewById(R.id.news_view_content_layout);
        final ContentFragment first = (ContentFragment) ((android.support.v4.app.FragmentPagerAdapter)
                content.getAdapter()).getItem(0);
        assertEquals(first.getTabName(), content.getAdapter().getPageTitle(0));
        // The first goods tab fills its list asynchronously; the wait ends once its adapter has at
        // least one item.
        waitFor(() -> {
            RecyclerView list = (RecyclerView) first.getView().findViewById(R.id.recyclerView);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });

        // Each entry's started intent is consumed by next before the next click, keeping each
        // assertion tied to one tap.
        main.findViewById(R.id.main_taobao).performClick();
        assertEquals(TaoBaoPingTaiActivity.class.getName(), next());
        main.findViewById(R.id.main_pinduoduo).performClick();
        Intent pdd = shadowOf(main).getNextStartedActivity();
        assertEquals(PDDPingTaiActivity.class.getName(), pdd.getComponent().getClassName());
        // The Pinduoduo entry also passes its platform name as typeName.
        assertEquals("拼多多", pdd.getStringExtra("typeName"));
        main.findViewById(R.id.main_jxsj).performClick();
        assertEquals(JinxuanshangjiaActivity.class.getName(), next());
        main.findViewById(R.id.main_ztj).performClick();
        assertEquals(ZhutijieActivity.class.getName(), next());
        main.findViewById(R.id.main_search).performClick();
        assertEquals(SearchActivity.class.getName(), next());
    }

    @Test
    public void tabsSwitchToCommissionAndMine() {
        View home = main.findViewById(R.id.main_home);
        ViewPager pages = (ViewPager) main.findViewById(R.id.main_pager);
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());

        main.findViewById(R.id.main_tab_yongjin).performClick();
        // Runs the looper so the pager's page change and fragment setup take effect before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertTrue(main.findViewById(R.id.main_tab_yongjin).isSelected());
        assertTrue(shown(YongJingFragment.class));

        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(MineFragment.class));
        assertFalse(main.findViewById(R.id.main_tab_yongjin).isSelected());

        // The home view's visibility is checked right after this click, with no looper run in
        // between.
        main.findViewById(R.id.main_tab_home).performClick();
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.GONE, pages.getVisibility());
    }

    /** The pager's current page is a fragment of this class, added and visible to the user. */
    private boolean shown(Class<? extends Fragment> type) {
        // FragmentPagerAdapter sets the user-visible hint only on its current page, so this tells
        // the shown tab from pages kept alive beside it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && type.isInstance(f) && f.isAdded() && f.getUserVisibleHint()) {
                return true;
            }
        }
        return false;
    }
}

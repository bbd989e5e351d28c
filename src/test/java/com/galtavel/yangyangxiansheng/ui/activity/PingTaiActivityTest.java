/*
 * Tests three platform screens, each built on a ViewPager of titled fragments. The Taobao tabs are
 * its top categories. The JD tabs come with a search button, and the PDD tabs are loaded options
 * that can be sorted by price. The PDD screen is also run against a local HttpServer that answers
 * with an error body and against a closed port. Each case checks that its own toast shows and that
 * the pager ends up with no tabs. shownList and text are static helpers that find the current
 * page's list and read a row's text.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.adapter.TitledFragmentPagerAdapter;
import com.galtavel.yangyangxiansheng.ui.widget.UpDownView;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PingTaiActivityTest extends AppTest {

    /** The list of the pager's current page, once its goods have arrived. */
    static RecyclerView shownList(View screen) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // The current page's fragment is taken from the adapter at getCurrentItem(), and its view
        // holds the list.
        final RecyclerView list = (RecyclerView) ((TitledFragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
        // The test waits for both items and child views, so that callers can use getChildAt(0)
        // right away.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void taobaoTabsAreTheTopCategoriesAndARowOpensItsDetails() throws Exception {
        TaoBaoPingTaiActivity a = Robolectric.buildActivity(TaoBaoPingTaiActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // 20 tabs, the first titled 女装/女士精品.
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals("女装/女士精品", pager.getAdapter().getPageTitle(0));
        RecyclerView list = shownList(a.getWindow().getDecorView());
        // cid 16: the five women's clothes with a coupon; commission 10.5% of 59.00, 30% of it
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // 59.00 × 10.5% = 6.195, and 30% of that is 1.8585, shown as 1.86.
        assertEquals("预估赚￥1.86", text(row, R.id.tv_share));
        assertEquals("券5元", text(row, R.id.tv_quan));
        row.findViewById(R.id.rl_xq).performClick();
        assertEquals(TaoBaoGoodsDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jdTabsSearchTheirNamesAndSearchOpensTheJdTab() throws Exception {
        JDPingTaiActivity a = Robolectric.buildActivity(JDPingTaiActivity.class,
                new Intent().putExtra("typeName", "京东")).setup().get();
        // The typeName extra becomes the screen's title.
        assertEquals("京东", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        assertEquals(16, pager.getAdapter().getCount());
        RecyclerView list = shownList(a.getWindow().getDecorView());
        // "精选": 12 goods, ten a page; 159 - 20 coupon = 139, 30.5% share, 30% of it
        assertEquals(10, list.getAdapter().getItemCount());
        // 139 × 30.5% = 42.395, and 30% of that is 12.7185, shown as 12.72 with the 元 suffix that
        // the Taobao rows lack.
        assertEquals("预估赚￥12.72元", text(list.getChildAt(0), R.id.tv_share));
        list.getChildAt(0).findViewById(R.id.rl_xq).performClick();
        assertEquals(JdDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_sousu).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SuperSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets position 0 as an int extra.
        assertEquals(0, search.getIntExtra("position", -1));
    }

    @Test
    public void pddTabsAreTheOptionsBut12And590() throws Exception {
        PDDPingTaiActivity a = Robolectric.buildActivity(PDDPingTaiActivity.class).setup().get();
        final ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // The tabs come from a request, so the adapter stays null until it answers.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("食品", pager.getAdapter().getPageTitle(0));
        assertEquals("水果", pager.getAdapter().getPageTitle(2));
        RecyclerView list = shownList(a.getWindow().getDecorView());
        // opt 1: five foods; (259.00 - 20.00) * 12% * 30%
        assertEquals(5, list.getAdapter().getItemCount());
        // 259.00 − 20.00 = 239.00. 12% of that is 28.68, and 30% of that is 8.604, shown as 8.60.
        assertEquals("预估赚￥8.60", text(list.getChildAt(0), R.id.tv_share));
        list.getChildAt(0).findViewById(R.id.rl_xq).performClick();
        assertEquals(PDDDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // first tap on price: descending, 259.00 twice, then 199.00 (189.00 after its coupon)
        ((UpDownView) ((View) list.getParent()).findViewById(R.id.upDownView)).priceTab.performClick();
        waitFor(() -> "￥189.00".equals(text(row(list, 2), R.id.tv_qhj)));
        // With the five foods sorted high to low, row 4 is the last and cheapest, at 19.00.
        assertEquals("￥19.00", text(row(list, 4), R.id.tv_qhj));
    }

    @Test
    public void pddRefusalAndNoNetworkShowTheirMessagesAndNoTabs() throws Exception {
        // Port 0 lets the system choose a free port. The handler answers every path with HTTP 200
        // and a body that holds an error_response, so the failure arrives inside a successful
        // reply.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] body = "{\"error_response\":{\"error_code\":10003,\"error_msg\":\"签名错误\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        int closedPort;
        // A socket is bound to a free port and closed at once, so that port most likely has no
        // listener for the no-network case.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        String proxyPort = System.getProperty("http.proxyPort");
        String server = System.getProperty("okgo.server");
        try {
            // With the local server set as the HTTP proxy, the PDD requests reach it whatever host
            // they name.
            System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
            assertOpensWithNoTabs(a -> a.getString(R.string.error_message));
            System.setProperty("http.proxyPort", String.valueOf(closedPort));
            // The proxy and the server address now both point at the closed port, so the request
            // cannot connect and the network message is expected.
            System.setProperty("okgo.server", "http://127.0.0.1:" + closedPort);
            assertOpensWithNoTabs(a -> a.getString(R.string.error_network));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            System.setProperty("okgo.server", server);
            // The pool is cleared again so that later tests do not reuse connections to the server
            // stopped below.
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
            refusing.stop(0);
        }
    }

    private void assertOpensWithNoTabs(java.util.function.Function<PDDPingTaiActivity, String> toast) throws Exception {
        // kept-alive connections would still reach the stand-in server
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        // Older toasts are cleared, so the assertion below can only match a toast from this run.
        ShadowToast.reset();
        PDDPingTaiActivity a = Robolectric.buildActivity(PDDPingTaiActivity.class).setup().get();
        final ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // The adapter is set but holds no tabs.
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(toast.apply(a), ShadowToast.getTextOfLatestToast());
        // Tasks still posted to the main looper run here, before the next case or test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

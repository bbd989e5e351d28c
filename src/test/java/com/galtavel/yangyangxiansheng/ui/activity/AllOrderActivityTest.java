/*
 * Tests the order list screen that AllOrderActivity.start opens for a type: 2 gives all orders
 * under shop tabs, 3 the user's own orders. Each controller is built from the intent that start()
 * fires from a plain host activity, so the extras are the ones real callers send. Pages are
 * fragments in a ViewPager, and list() reaches a page's RecyclerView through the pager adapter.
 * The last test points the client at a socket that never replies, to watch the screen while a
 * request is open.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllOrderActivityTest extends AppTest {

    private AllOrderActivity open(int type) {
        return controller(type).get();
    }

    /**
     * The intent comes from AllOrderActivity.start rather than being built by hand, so the test
     * depends on no extra names.
     */
    private ActivityController<AllOrderActivity> controller(int type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AllOrderActivity.start(from, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AllOrderActivity.class, intent).setup();
    }

    private static RecyclerView list(AllOrderActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The fragment's view must already exist, or getView() returns null and this line throws.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    /** All orders: three shop tabs; the JD page loads 10 orders, scrolling to the end the other 4. */
    @Test
    public void allOrdersPageTenAtATime() throws Exception {
        SeededLogin.login();
        AllOrderActivity activity = open(2);
        assertEquals("全部订单", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.pagerIndicator);
        assertEquals(3, tabs.getTabCount());
        assertEquals("京东", tabs.getTabAt(0).getText());
        final RecyclerView rv = list(activity, 0);
        // The first load brings 10 orders; the other 4 of the 14 are fetched only when the list
        // nears its end.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        TextView status = (TextView) rv.getChildAt(0).findViewById(R.id.tv_status);
        assertTrue(status.getText().length() > 0);

        // Smooth scrolling runs on animation frames, so the main looper is advanced 100 ms at a
        // time, for up to 40 rounds (4 s of looper time), until the count moves past 10.
        rv.smoothScrollToPosition(9);
        for (int i = 0; i < 40 && rv.getAdapter().getItemCount() == 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        waitFor(() -> rv.getAdapter().getItemCount() == 14);
    }

    /** My orders: own VIP orders only; a status with none shows empty_order. */
    @Test
    public void myOrdersFilterByStatusAndShowEmpty() throws Exception {
        SeededLogin.login();
        AllOrderActivity activity = open(3);
        assertEquals("我的订单", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        final RecyclerView rv = list(activity, 2);
        // Page 2 holds 4 orders before any status is picked.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);

        ((android.view.View) rv.getParent()).findViewById(R.id.tv_select4).performClick();
        // A status with no orders leaves one child without tv_status, which is the empty_order
        // placeholder.
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_status) == null);
        assertTrue(((android.view.View) rv.getParent()).findViewById(R.id.tv_select4).isSelected());
    }

    /**
     * While a status tab's request is open (a server that never answers), its rows are gone at
     * once; leaving the screen then ends the request without a callback on the left page.
     */
    @Test
    public void statusTabWhileLoadingAndLeaving() throws Exception {
        SeededLogin.login();
        ActivityController<AllOrderActivity> c = controller(3);
        ((ViewPager) c.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        final RecyclerView rv = list(c.get(), 2);
        // Waiting for more than one child ensures real rows are bound, so the check after the
        // click can show they were cleared.
        waitFor(() -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() > 1);

        // accepts and never answers
        final ServerSocket silent = new ServerSocket(0);
        try {
            // Port 0 let the OS pick a free port, and withServer routes requests there only while
            // the lambda runs. The connection sits in the socket's backlog with no reply, so the
            // request stays open.
            withServer("http://127.0.0.1:" + silent.getLocalPort(), () -> {
                click(((android.view.View) rv.getParent()).findViewById(R.id.tv_select2));
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Rows are cleared at click time, before any answer, leaving a single child
                // without tv_status.
                assertEquals(1, rv.getChildCount());
                assertNull(rv.getChildAt(0).findViewById(R.id.tv_status));

                // After destroy, closing the socket ends the connection, so the wait for zero
                // running calls ends either way. Idling the looper afterwards runs any callback
                // that was posted, so a crash in one would fail this test.
                c.pause().stop().destroy();
                silent.close();
                waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            });
        } finally {
            // ServerSocket.close does nothing if the socket is already closed; here it frees the
            // port when an assertion throws first.
            silent.close();
        }
    }
}

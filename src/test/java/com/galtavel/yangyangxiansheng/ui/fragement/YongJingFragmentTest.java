/*
 * Tests the commission tab on its own, added into a bare AppCompatActivity. Shown figures are
 * compared with sums that since works out from Store.orders, for today and for the 30-day range.
 * Then come the shop tabs, the first order list, the screens each button starts, and a view that
 * is detached and attached again. A second test covers a user without an account name for
 * withdrawal, then no user at all.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;
import com.galtavel.yangyangxiansheng.bean.User;
import com.galtavel.yangyangxiansheng.ui.activity.AliPayActivity;
import com.galtavel.yangyangxiansheng.ui.activity.AllOrderActivity;
import com.galtavel.yangyangxiansheng.ui.activity.JieSuanZhangDanActivity;
import com.galtavel.yangyangxiansheng.ui.activity.LoginActivity;
import com.galtavel.yangyangxiansheng.ui.activity.TiXianActivity;
import com.galtavel.yangyangxiansheng.ui.activity.Web1Activity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Locale;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YongJingFragmentTest extends AppTest {

    private AppCompatActivity host;

    private View open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YongJingFragment f = new YongJingFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when open returns
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** "￥" and the commission of the user's valid orders since midnight daysAgo days back. */
    private static String[] since(int daysAgo) {
        // The cut-off is local midnight moved back daysAgo calendar days: since(0) counts from
        // today's midnight, since(29) from midnight 29 days back, which with today makes 30 days.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        double sum = 0;
        int count = 0;
        for (JsonObject o : Store.orders) {
            // An order counts when its ts is at or after the cut-off and its status is not 4;
            // others add to neither the sum nor the count.
            if (o.get("ts").getAsLong() >= c.getTimeInMillis() && o.get("status").getAsInt() != 4) {
                sum += o.get("commission").getAsDouble();
                count++;
            }
        }
        // Locale.US fixes the decimal point, so a sum of 12.5 reads "￥12.50" whatever the default
        // locale.
        return new String[]{String.format(Locale.US, "￥%.2f", sum), String.valueOf(count)};
    }

    private Intent click(View v, int id) {
        v.findViewById(id).performClick();
        // Idling the main looper runs what the click posted before the started intent is read; the
        // result is null when no screen was started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Balance and months, today's commission, the 30-day range, and today's JD orders. */
    @Test
    public void overviewFiguresAndRangeSwitch() throws Exception {
        SeededLogin.login();
        final View v = open();
        // These figures arrive after the view is built, so the test waits until both match before
        // the income is asserted.
        waitFor(() -> text(v, R.id.tv_count).equals("￥268.50") && text(v, R.id.tv_order_count).equals(since(0)[1]));
        assertEquals(since(0)[0], text(v, R.id.tv_shouru));
        // Last month's amount depends on the date, so only its format is checked.
        assertTrue(text(v, R.id.tv_last_month).matches("￥\\d+\\.\\d\\d"));

        click(v, R.id.tv_thirty);
        waitFor(() -> text(v, R.id.tv_order_count).equals(since(29)[1]));
        assertEquals(since(29)[0], text(v, R.id.tv_shouru));
        assertTrue(v.findViewById(R.id.tv_thirty).isSelected());
        assertFalse(v.findViewById(R.id.tv_today).isSelected());

        TabLayout tabs = (TabLayout) v.findViewById(R.id.pagerIndicator);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = (ViewPager) v.findViewById(R.id.viewpager);
        // instantiateItem gives the fragment the pager holds for position 0, so its list can be
        // inspected.
        OrderFragment jd = (OrderFragment) pager.getAdapter().instantiateItem(pager, 0);
        final RecyclerView rv = (RecyclerView) jd.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, jd.getView().findViewById(R.id.ll_biaoqian).getVisibility());

        Intent bill = click(v, R.id.tv_settled);
        assertEquals(JieSuanZhangDanActivity.class.getName(), bill.getComponent().getClassName());
        // The bill screen receives last month's amount without the currency sign, in the extra
        // yugumoney.
        assertEquals(text(v, R.id.tv_last_month), "￥" + bill.getStringExtra("yugumoney"));
        assertEquals(TiXianActivity.class.getName(), click(v, R.id.tv_tixian).getComponent().getClassName());
        Intent all = click(v, R.id.tv_all_order);
        assertEquals(AllOrderActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(2, all.getIntExtra("type", 0));
        assertEquals(Web1Activity.class.getName(), click(v, R.id.iv_help).getComponent().getClassName());

        // A recreated view of the same fragment keeps three shop tabs.
        android.support.v4.app.Fragment f = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detach and attach destroy and rebuild the fragment's view while the fragment itself
        // stays, so the count checks that the rebuilt view sets up three tabs again, no more and
        // no fewer.
        host.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertEquals(3, ((TabLayout) f.getView().findViewById(R.id.pagerIndicator)).getTabCount());
    }

    /** Without an Alipay account, withdraw opens the binding screen; logged out, no order tabs and withdraw asks to log in. */
    @Test
    public void withdrawWithoutAlipayAndLoggedOut() throws Exception {
        User user = SeededLogin.login();
        // The user is changed after log-in and stored back through setUser before the fragment is
        // built, so the fragment sees no account name.
        user.alipayUsername = null;
        MyApp.getInstance().setUser(user);
        View v = open();
        assertEquals(AliPayActivity.class.getName(), click(v, R.id.tv_tixian).getComponent().getClassName());

        // open builds a new host as well, so from here click reads only intents started by the
        // second activity.
        MyApp.getInstance().setUser(null);
        v = open();
        assertEquals(0, ((TabLayout) v.findViewById(R.id.pagerIndicator)).getTabCount());
        assertTrue(v.findViewById(R.id.tv_today).isSelected());
        assertEquals(LoginActivity.class.getName(), click(v, R.id.tv_tixian).getComponent().getClassName());
    }
}

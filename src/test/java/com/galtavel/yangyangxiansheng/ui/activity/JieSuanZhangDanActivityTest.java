/*
 * Tests the settlement bill screen, which takes a yugumoney figure as an extra and loads month
 * rows from the server. With the seeded session, it shows the figure after a ￥ sign and then the
 * rows. Without a session, it shows the server's message and the list stays empty.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class JieSuanZhangDanActivityTest extends AppTest {

    private static JieSuanZhangDanActivity open() {
        // The figure goes in as the string 86.40 and appears unchanged after the currency sign.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JieSuanZhangDanActivity.class)
                .putExtra("yugumoney", "86.40");
        return Robolectric.buildActivity(JieSuanZhangDanActivity.class, intent).setup().get();
    }

    /** The figure handed over, and one row a month of the valid orders, this month first. */
    @Test
    public void showsFigureAndMonthRows() throws Exception {
        SeededLogin.login();
        JieSuanZhangDanActivity activity = open();
        assertEquals("￥86.40", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // At least three rows must be laid out before the first one is read.
        waitFor(() -> rv.getChildCount() >= 3);
        // Locale.US gives ASCII digits whatever the JVM locale; the check needs the server's
        // newest row to fall in the test clock's current month.
        String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        assertEquals(thisMonth, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_shijin)).getText().toString());
    }

    @Test
    public void withoutSessionShowsServerMsg() throws Exception {
        // No login here, so the request carries no session cookie.
        JieSuanZhangDanActivity activity = open();
        // Waiting for any toast before checking its text means a wrong message fails the assertion
        // instead of timing out.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}

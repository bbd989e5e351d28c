package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TiXianActivityTest extends AppTest {

    private static String text(TiXianActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the balance is loaded (the label holds 元), since the amount checks compare
     * against it.
     */
    private static TiXianActivity open() throws Exception {
        final TiXianActivity a = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_money).contains("元"));
        return a;
    }

    /**
     * Idling runs the click's checks so their toast can be read at once.
     */
    private static void withdraw(TiXianActivity a, String money) {
        ((EditText) a.findViewById(R.id.et_money)).setText(money);
        a.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks in order (empty, over the balance, under 10), then a withdrawal the server accepts. */
    @Test
    public void checksInOrderThenSuccess() throws Exception {
        SeededLogin.login();
        final TiXianActivity a = open();
        assertEquals("13800138000", text(a, R.id.tv_account));
        assertEquals("当前余额  268.50元", text(a, R.id.tv_money));
        withdraw(a, "");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // 300 is over the 268.50 balance.
        withdraw(a, "300");
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        // 9.5 is under the 10 minimum, checked only after the balance check.
        withdraw(a, "9.5");
        assertEquals("提现金额未达到10元", ShadowToast.getTextOfLatestToast());
        // Changing account goes through a dialog whose button starts AliPayActivity for a result.
        a.findViewById(R.id.tv_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_account).performClick();
        assertEquals(AliPayActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // 全部提现 fills in the whole balance.
        a.findViewById(R.id.tv_all_tixian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("268.50", text(a, R.id.et_money));

        withdraw(a, "20");
        waitFor(() -> a.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_container).getVisibility());
        assertEquals("提现申请成功", text(a, R.id.tv2));
        // The server deducted it: 268.50 - 20 = 248.50.
        assertEquals(248.5, Store.users.get(0).get("balance").getAsDouble(), 0.001);
        // The loading dialog is closed after success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The balance shown went stale (spent on another screen): the server refuses, failure shows. */
    @Test
    public void refusedWithdrawalShowsFailure() throws Exception {
        SeededLogin.login();
        // Both screens load the same 268.50 balance.
        final TiXianActivity first = open();
        final TiXianActivity second = open();
        withdraw(first, "268.50");
        waitFor(() -> first.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE);
        // The second screen still shows 268.50, but the server's balance is already 0, so it
        // refuses.
        withdraw(second, "268.50");
        waitFor(() -> second.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, second.findViewById(R.id.ll_container).getVisibility());
        assertEquals("提现失败", text(second, R.id.tv2));
    }

    /** A network error, loading the balance or withdrawing, closes the loading dialog; no balance, no withdrawal. */
    @Test
    public void networkErrorClosesLoading() throws Exception {
        SeededLogin.login();
        final TiXianActivity a = open();
        // nothing listens there
        withServer("http://127.0.0.1:1", () -> {
            withdraw(a, "20");
            waitFor(() -> getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog made for the withdrawal is closed on the error.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertFalse(loading.isShowing());

            ShadowToast.reset();
            // A new screen fails to load its balance, so it has none to check amounts against.
            TiXianActivity b = Robolectric.buildActivity(TiXianActivity.class).setup().get();
            waitFor(() -> getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
            // That screen made its own loading dialog, and closed it too.
            assertTrue(ShadowDialog.getLatestDialog() != loading);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            withdraw(b, "20"); // no balance to check the amount against: refused
            assertEquals("余额获取失败", ShadowToast.getTextOfLatestToast());
        });
    }

    /**
     * A static helper has no activity, so the string comes from the application.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}

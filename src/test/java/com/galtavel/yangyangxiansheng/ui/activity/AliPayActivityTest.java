/*
 * Tests the screen that binds an account to the app's user. One test logs in as the seeded account
 * and rebinds; the other starts from an empty User with no server session. The user is always set
 * before open(), because the status panel is filled on creation. save() drives the form in the
 * order the screen needs.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;
import com.galtavel.yangyangxiansheng.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AliPayActivityTest extends AppTest {

    private AliPayActivity open() {
        return Robolectric.buildActivity(AliPayActivity.class).setup().get();
    }

    /**
     * tv_band reveals the input panel rl_container2, which is GONE until then; only after that are
     * both fields filled and tv_save clicked.
     */
    private static void save(AliPayActivity activity, String name, String account) {
        click(activity.findViewById(R.id.tv_band));
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        click(activity.findViewById(R.id.tv_save));
    }

    /** Rebind: the status panel, then the inputs; success keeps the account and returns RESULT_OK. */
    @Test
    public void bindUpdatesUserAndReturnsOk() throws Exception {
        // Login comes before open(), both for the bound account the panel shows and for the cookie
        // the save request needs.
        SeededLogin.login();
        final AliPayActivity activity = open();
        assertEquals("已绑定支付宝账户：13800138000", ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("换绑支付宝", ((TextView) activity.findViewById(R.id.tv_band)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_container2).getVisibility());

        save(activity, "李四", "lisi@alipay.example");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_container2).getVisibility());
        // The save answer arrives asynchronously, and the activity finishes only after the server
        // accepts it.
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("lisi@alipay.example", MyApp.getInstance().getUser().alipayUsername);
    }

    /** Unbound user: empty fields are refused here; the server's refusal is shown and hides the loading. */
    @Test
    public void emptyAndRefused() throws Exception {
        // A fresh User has no bound account, and since login() is not called, the server has no
        // session for this run.
        User user = new User();
        MyApp.getInstance().setUser(user);
        AliPayActivity activity = open();
        assertEquals("未绑定支付宝账户", ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());
        // An empty account is refused on the screen with a toast, before any request is sent.
        save(activity, "李四", "");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

        save(activity, "李四", "lisi@alipay.example"); // no session on the server
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal, the screen stays open and the loading dialog shown for the
        // request is dismissed.
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

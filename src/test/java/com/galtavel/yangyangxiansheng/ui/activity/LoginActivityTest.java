package com.galtavel.yangyangxiansheng.ui.activity;

import android.widget.EditText;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    private LoginActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String phone, String pwd) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        click(activity.findViewById(R.id.tv_login));
    }

    /** The button needs 11 characters of phone and 6 of password; then the user is kept and the screen closes. */
    @Test
    public void loginKeepsUserAndCloses() throws Exception {
        String incomplete = activity.getString(R.string.info_incomplete);
        login("1380013800", "123456");
        assertEquals(incomplete, ShadowToast.getTextOfLatestToast());
        login("13800138000", "12345");
        assertEquals(incomplete, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        login("13800138000", "123456");
        waitFor(() -> activity.isFinishing());
        assertEquals("13800138000", MyApp.getInstance().getUser().mobile);
    }

    /** Without a server the network message shows, the loading closes and the screen stays. */
    @Test
    public void networkError() throws Exception {
        String server = System.getProperty("okgo.server");
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        System.setProperty("http.proxyPort", "1");
        try {
            login("13800138000", "123456");
            waitFor(() -> activity.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("okgo.server", server);
            System.setProperty("http.proxyPort", proxyPort);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(MyApp.getInstance().getUser());
    }

    /** WeChat needs its app; register closes this screen, forgot-password keeps it. */
    @Test
    public void wechatAndLinks() {
        click(activity.findViewById(R.id.tv_wxlogin));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tv_forget));
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.tv_regist));
        assertEquals(RegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

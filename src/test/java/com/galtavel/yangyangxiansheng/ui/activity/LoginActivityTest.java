/*
 * Tests for LoginActivity, built fresh by open before each test. login types a phone number and
 * password and clicks the login view through Clicks.click; the tests then wait on the effects.
 * They cover input checks and a successful login, a network failure forced through unreachable
 * addresses, the WeChat, forgot-password and register links, and an unbound WeChat account. That
 * last case is reached by calling the private authListener directly.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Rebuilt before every test, so a screen that one test finishes never carries over to the
     * next.
     */
    private LoginActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Does not wait for anything; each caller waits for the effect it expects.
     */
    private void login(String phone, String pwd) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        click(activity.findViewById(R.id.tv_login));
    }

    /** The button needs 11 characters of phone and 6 of password; then the user is kept and the screen closes. */
    @Test
    public void loginKeepsUserAndCloses() throws Exception {
        // Read from resources, so the check follows the string table instead of a copied literal.
        String incomplete = activity.getString(R.string.info_incomplete);
        // A 10-digit phone with a 6-character password is rejected.
        login("1380013800", "123456");
        assertEquals(incomplete, ShadowToast.getTextOfLatestToast());
        // An 11-digit phone with a 5-character password is rejected too.
        login("13800138000", "12345");
        assertEquals(incomplete, ShadowToast.getTextOfLatestToast());
        // No dialog was ever shown, so neither rejected input got as far as the step that shows
        // one.
        assertNull(ShadowDialog.getLatestDialog());

        login("13800138000", "123456");
        // The reply arrives asynchronously, so the test waits for the screen to finish before it
        // reads the kept user.
        waitFor(() -> activity.isFinishing());
        assertEquals("13800138000", MyApp.getInstance().getUser().mobile);
    }

    /** Without a server the network message shows, the loading closes and the screen stays. */
    @Test
    public void networkError() throws Exception {
        // Both old values are saved so the finally block can put them back for later tests.
        String server = System.getProperty("okgo.server");
        String proxyPort = System.getProperty("http.proxyPort");
        // The server address and the HTTP proxy port both point at port 1 on loopback, so the
        // login request cannot connect.
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        System.setProperty("http.proxyPort", "1");
        try {
            login("13800138000", "123456");
            waitFor(() -> activity.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("okgo.server", server);
            System.setProperty("http.proxyPort", proxyPort);
        }
        // getLatestDialog is non-null here, so a loading dialog was shown and then dismissed after
        // the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(MyApp.getInstance().getUser());
    }

    /** WeChat needs its app; register closes this screen, forgot-password keeps it. */
    @Test
    public void wechatAndLinks() {
        // Robolectric has no WeChat app installed, so the tap only shows this toast.
        click(activity.findViewById(R.id.tv_wxlogin));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.tv_forget));
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.tv_regist));
        assertEquals(RegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A WeChat account that no user has bound (code 504) opens registration with its profile. */
    @Test
    public void unboundWechatOpensRegistration() throws Exception {
        // authListener is private, so it is reached by reflection. Calling onComplete then acts as
        // if the WeChat SDK had returned this profile, with no WeChat app needed.
        Field field = LoginActivity.class.getDeclaredField("authListener");
        field.setAccessible(true);
        // The keys uid, name and iconurl come back below as the openid, nickname and avatar extras
        // of the registration intent.
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "wx-openid-1");
        profile.put("name", "微信用户");
        profile.put("iconurl", "http://img.example/wx.png");
        ((UMAuthListener) field.get(activity)).onComplete(SHARE_MEDIA.WEIXIN, 0, profile);
        waitFor(() -> activity.isFinishing());
        Intent regist = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        assertEquals("wx-openid-1", regist.getStringExtra("openid"));
        assertEquals("微信用户", regist.getStringExtra("nickname"));
        assertEquals("http://img.example/wx.png", regist.getStringExtra("avatar"));
        // An unbound account leaves no user kept in MyApp.
        assertNull(MyApp.getInstance().getUser());
    }
}

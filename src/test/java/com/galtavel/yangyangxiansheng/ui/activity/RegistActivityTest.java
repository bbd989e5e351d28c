/*
 * Walks the two-step sign-up screen. The first step checks the phone number, runs the SMS code
 * countdown on the main looper and verifies the typed code. After that the same next button
 * finishes sign-up with a password and invite code. A dialog comes first and must be cancelled
 * once before the new user is kept. The helpers type into and read views of the activity each test
 * has built, so activity must be set before they are used.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.smssdk.SMSSDK;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistActivityTest extends AppTest {

    private RegistActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView subclass by id, which covers the next button and the code button as well
     * as the inputs.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Register: a wrong phone is refused, the SMS code comes with its 60 s countdown and is verified,
     * then the password (none, nothing happens) and invite code; the WeChat-binding dialog first, then the new user is kept.
     */
    @Test
    public void registerWithSmsCode() throws Exception {
        activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_next)); // nothing filled in: nothing happens
        assertNull(ShadowDialog.getLatestDialog());

        type(R.id.tv_account, "12912345678");
        // A number the screen rejects: the code button stays enabled, so no countdown started.
        click(activity.findViewById(R.id.tv_code));
        assertEquals(activity.getString(R.string.true_num), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_code).isEnabled());

        type(R.id.tv_account, "13912345678");
        click(activity.findViewById(R.id.tv_code));
        assertFalse(activity.findViewById(R.id.tv_code).isEnabled());
        // The countdown starts at 60 and shows the seconds followed by the repost string.
        assertEquals("60" + activity.getString(R.string.repost), text(R.id.tv_code));
        // Advancing the main looper by 61 s runs the whole 60 s countdown plus one more second.
        // After that the button shows its get-code text again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(activity.getString(R.string.get_code), text(R.id.tv_code));
        assertTrue(activity.findViewById(R.id.tv_code).isEnabled());

        // Types the code returned by SMSSDK.getSentCode for country 86 and this number, which is
        // the code for the send above.
        type(R.id.et_code, SMSSDK.getSentCode("86", "13912345678"));
        click(activity.findViewById(R.id.tv_next));
        // The step change comes later than the click, so the test waits for the second container
        // instead of asserting at once.
        waitFor(() -> activity.findViewById(R.id.ll_container2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_container).getVisibility());
        assertEquals("完成", text(R.id.tv_next));
        click(activity.findViewById(R.id.tv_next)); // no password yet: nothing happens
        assertNull(ShadowDialog.getLatestDialog());

        type(R.id.et_pwd, "abc123");
        type(R.id.tv_inviteCode, "A1B2C3");
        click(activity.findViewById(R.id.tv_next));
        // The first complete tap shows the dialog instead of registering. Cancelling it and
        // tapping next again goes on to sign-up.
        Dialog wx = ShadowDialog.getLatestDialog();
        assertTrue(wx.isShowing());
        click(wx.findViewById(R.id.tv_cancel));
        assertFalse(wx.isShowing());

        click(activity.findViewById(R.id.tv_next));
        waitFor(() -> activity.isFinishing());
        // Sign-up also leaves the new user in MyApp, not only closes the screen.
        assertEquals("用户10002", MyApp.getInstance().getUser().nickname);
    }

    /** The code can't be checked before one was sent. */
    @Test
    public void codeBeforeSending() {
        activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(R.id.tv_account, "13912345678");
        type(R.id.et_code, "1234");
        // The number and code are filled in, but tv_code was never tapped in this activity, so the
        // check fails with error_code.
        click(activity.findViewById(R.id.tv_next));
        assertEquals(activity.getString(R.string.error_code), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the invite-code screen through three submits on one activity, each typing into the code
 * field and tapping save: an empty code, an unknown one and a known one, after a seeded log-in.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.widget.EditText;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WriteInviteCodeActivityTest extends AppTest {

    private WriteInviteCodeActivity activity;

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.et_inviteCode)).setText(code);
        click(activity.findViewById(R.id.tv_save));
    }

    /** Empty is refused here; an unknown code shows the server's msg; a known one closes the screen. */
    @Test
    public void inviteCode() throws Exception {
        SeededLogin.login();
        activity = Robolectric.buildActivity(WriteInviteCodeActivity.class).setup().get();
        // The empty check gives its toast at once, so it is asserted directly; the two codes below
        // get their answer later and are passed to waitFor as conditions.
        submit("");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

        submit("ZZZZZZ");
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code leaves the screen open, so the same activity takes the next submit.
        assertFalse(activity.isFinishing());

        submit("A1B2C3");
        waitFor(() -> activity.isFinishing());
    }
}

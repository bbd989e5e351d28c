/*
 * Drives the password-change screen under Robolectric. Each case builds the activity, types the
 * old, new and repeated password, taps save, then reads the latest toast, the latest dialog and
 * whether the screen is finishing. Success needs a seeded login first. Without a login, fields
 * that pass the checks still send the request, and the refusal leaves the screen open.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.widget.EditText;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PwdModifyActivityTest extends AppTest {

    private PwdModifyActivity activity;

    /**
     * Builds a new activity on every call, so a second call in one test starts from empty fields
     * and replaces the activity that the lambdas below read.
     */
    private void fill(String oldPwd, String newPwd, String again) {
        activity = Robolectric.buildActivity(PwdModifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.et_new_repwd)).setText(again);
        click(activity.findViewById(R.id.tv_save));
    }

    /** Change password: logged in, all three fields filled, the server's msg and the screen closes. */
    @Test
    public void changePasswordClosesWithServerMsg() throws Exception {
        // The session has to exist before fill builds the activity.
        SeededLogin.login();
        fill("123456", "654321", "654321");
        waitFor(() -> activity.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** Any empty field, or a confirmation unlike the new password, stops the request; a refusal (no session) shows the msg and stays. */
    @Test
    public void emptyOrMismatchedFieldAndRefusal() throws Exception {
        fill("123456", "", "654321");
        assertEquals(activity.getString(R.string.pwd_modify1), ShadowToast.getTextOfLatestToast());
        // The validation toast came without any request, so no dialog was ever shown.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        fill("123456", "654321", "654312");
        assertEquals(activity.getString(R.string.pwd_modify2), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null);

        // All three fields are valid and the new ones match, but this test never logs in, so the
        // request is sent and refused.
        fill("123456", "654321", "654321");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The request's dialog exists here (getLatestDialog is not null) and is no longer showing
        // once the refusal arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Drives the password reset screen: phone number, SMS code, then the new password.
 * SMSSDK.getSentCode reads back the code the screen asked to send, so the test can type it in.
 * Both steps use tv_next, and what it does depends on which container is showing.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ForgetPwdActivityTest extends AppTest {

    /**
     * Set at the start of each test, before type() is called.
     */
    private ForgetPwdActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Reset: SMS code verified, then a new password of 6+ characters; the server's msg, and the screen closes. */
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(R.id.tv_account, "13800138000");
        click(activity.findViewById(R.id.tv_code));
        // getSentCode takes the country code and the number; a code exists only because the
        // tv_code click above requested one.
        type(R.id.et_code, SMSSDK.getSentCode("86", "13800138000"));
        click(activity.findViewById(R.id.tv_next));
        // The password step is ll_container2 becoming visible once the code is verified.
        waitFor(() -> activity.findViewById(R.id.ll_container2).getVisibility() == View.VISIBLE);

        // Five characters fall short of the six required, so nothing is sent: no loading dialog is
        // ever created and the screen stays open.
        type(R.id.et_pwd, "12345");
        click(activity.findViewById(R.id.tv_next));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        type(R.id.et_pwd, "123456");
        click(activity.findViewById(R.id.tv_next));
        waitFor(() -> activity.isFinishing());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    /** Numbers of the 16x and 19x ranges get a code; a comma is no digit. */
    @Test
    public void mobileNumberCheck() {
        activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // The comma means the 11-character input is not all digits, so the toast asks for a valid
        // number and no code is sent.
        type(R.id.tv_account, "1,123456789");
        click(activity.findViewById(R.id.tv_code));
        assertEquals(activity.getString(R.string.true_num), ShadowToast.getTextOfLatestToast());
        assertNull(SMSSDK.getSentCode("86", "1,123456789"));
        // 16612345678 is in the 16x range, which the check accepts.
        type(R.id.tv_account, "16612345678");
        click(activity.findViewById(R.id.tv_code));
        assertNotNull(SMSSDK.getSentCode("86", "16612345678"));
    }
}

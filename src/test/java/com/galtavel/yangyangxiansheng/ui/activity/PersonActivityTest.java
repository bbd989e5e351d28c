/*
 * Tests PersonActivity, the profile screen of the user that SeededLogin logs in. open also calls
 * FreshFileProvider.forgetRoots before building the screen. pick taps a row and then a view in the
 * popup it opens, and nickname types a name into the name popup and saves it. The tests cover
 * three cases. Saving sends only the fields that differ from the user. An avatar picked from the
 * gallery is still sent after the screen is recreated. A sex change is sent, and WeChat binding
 * needs the app.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.FreshFileProvider;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;
import com.galtavel.yangyangxiansheng.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonActivityTest extends AppTest {

    private PersonActivity activity;

    @Before
    public void open() throws Exception {
        FreshFileProvider.forgetRoots();
        SeededLogin.login();
        activity = Robolectric.buildActivity(PersonActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row and then the popup's view popupId. */
    private PopupWindow pick(int rowId, int popupId) {
        click(activity.findViewById(rowId));
        // The application shadow's latest popup window is the one that the row tap has just shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(popupId));
        return popup;
    }

    private void nickname(String name) {
        click(activity.findViewById(R.id.rl_name));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_name)).setText(name);
        click(popup.getContentView().findViewById(R.id.tv_save));
    }

    /** Save sends only what differs from the user: nothing, no request; a gallery avatar and a new nickname, both. */
    @Test
    public void saveSendsOnlyChangedFields() throws Exception {
        assertEquals("羊羊", text(R.id.tv_name));
        assertEquals("男", text(R.id.tv_sex));
        assertEquals("未绑定", text(R.id.tv_wx));
        // tv1 picks 男 and the nickname stays 羊羊, both the same as the user's values, so the save
        // that follows has nothing to send and shows no dialog.
        pick(R.id.rl_sex, R.id.tv1);
        nickname("羊羊");
        click(activity.findViewById(R.id.tv_baocun));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PopupWindow popup = pick(R.id.rl_head_img, R.id.tv2);
        // The gallery result returns the Uri of this three-byte file in the cache directory.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Receiving the gallery result has also dismissed the popup.
        assertTrue(!popup.isShowing());

        nickname("小羊");
        assertEquals("小羊", text(R.id.tv_name));
        click(activity.findViewById(R.id.tv_baocun));
        // This save sends the new avatar and the new nickname. The test waits until the kept user
        // shows the nickname.
        waitFor(() -> "小羊".equals(MyApp.getInstance().getUser().nickname));
        User user = MyApp.getInstance().getUser();
        assertEquals("http://img.example/avatar/10001_1.jpg", user.avatar);
        // The sex stays "1" for 男, just as sexAndWechat sees "0" for 女.
        assertEquals("1", user.sex);
    }

    /** The screen is recreated while the gallery is open: the image picked there is still sent as the avatar. */
    @Test
    public void avatarPickedAcrossRecreation() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A second screen is built through its own controller, replacing the one from open, so
        // that it can be recreated.
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class).setup();
        activity = controller.get();
        pick(R.id.rl_head_img, R.id.tv2);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // recreate replaces the instance while the gallery is open. The result is then delivered
        // to the new instance with the request intent captured from the old one.
        activity = controller.recreate().get();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        out.write(new byte[]{1, 2, 3});
        out.close();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        click(activity.findViewById(R.id.tv_baocun));
        // Only the avatar changed, so the test waits on the avatar URL that the server returns.
        waitFor(() -> "http://img.example/avatar/10001_1.jpg".equals(MyApp.getInstance().getUser().avatar));
    }

    /** A new sex is sent; WeChat binding needs the app. */
    @Test
    public void sexAndWechat() throws Exception {
        pick(R.id.rl_sex, R.id.tv2);
        assertEquals("女", text(R.id.tv_sex));
        click(activity.findViewById(R.id.tv_baocun));
        // 女 is sent as "0".
        waitFor(() -> "0".equals(MyApp.getInstance().getUser().sex));

        click(activity.findViewById(R.id.rl_wx));
        // WeChat is not installed under Robolectric, so binding only shows this toast.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}

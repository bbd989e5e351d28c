/*
 * Tests the two actions on the follow-account screen. Saving an image needs storage permission
 * first. Copying the account name also tries to open another app. open() builds a fresh activity
 * before each test.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuanZhuGzhActivityTest extends AppTest {

    private GuanZhuGzhActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(GuanZhuGzhActivity.class).setup().get();
    }

    /** Save the image: asks for storage first; refused, a toast; granted, the PNG is written. */
    @Test
    public void saveImageAfterStoragePermission() throws Exception {
        click(activity.findViewById(R.id.tv_baocun));
        // Without the permission, the click starts PermissionsActivity for a result instead of
        // saving.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // Robolectric shows no system dialog, so the denial is fed straight into
        // onRequestPermissionsResult.
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(permissions.isFinishing());
        // A denial finishes PermissionsActivity with result code 1. That code is handed back to
        // the screen through receiveResult, which is what produces the toast.
        assertEquals(1, shadowOf(permissions).getResultCode());
        shadowOf(activity).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        assertEquals("未授权存储权限", ShadowToast.getTextOfLatestToast());

        // With the permission granted on the application, the same click saves at once without
        // starting the permission screen.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.tv_baocun));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The image lands as screenshot.png in the external storage root; a non-zero length shows
        // bytes were written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "screenshot.png").length() > 0);
    }

    /** The account name is copied; WeChat is opened when installed, else the user is told. */
    @Test
    public void copyNameAndOpenWechat() {
        click(activity.findViewById(R.id.tv_dkwx));
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("购物比价助手", cm.getText().toString());
        // With package com.tencent.mm missing, the name is still copied and only the launch fails.
        assertEquals("已复制公众号名字，自动打开微信失败，请手动打开", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a PackageInfo with that package name in the shadow PackageManager is enough
        // for the screen to start its LauncherUI activity.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        click(activity.findViewById(R.id.tv_dkwx));
        assertEquals("已复制公众号名字", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mm.ui.LauncherUI",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

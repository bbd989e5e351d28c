/*
 * Tests the settings screen: logging out, showing and clearing the cache size, and the update
 * check. The update case spans two activities. The settings screen starts DownloadActivity with a
 * url extra. That activity writes the file to external storage and starts the package installer
 * through a content URI before it finishes. Each test opens a fresh activity with open().
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.FreshFileProvider;
import com.galtavel.yangyangxiansheng.MyApp;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShezhiActivityTest extends AppTest {

    /**
     * JUnit runs this before each test, so every test, including the install URI below, starts
     * after FreshFileProvider.forgetRoots().
     */
    @Before
    public void forgetRoots() throws Exception {
        FreshFileProvider.forgetRoots();
    }

    private static ShezhiActivity open() {
        return Robolectric.buildActivity(ShezhiActivity.class).setup().get();
    }

    private static String text(ShezhiActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logged in: log out ends the session, forgets the user and closes. */
    @Test
    public void logout() throws Exception {
        // The session must exist before the activity is built, because the log-out button is
        // visible only when logged in.
        SeededLogin.login();
        final ShezhiActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());
        click(activity.findViewById(R.id.tv_logout));
        waitFor(() -> activity.isFinishing());
        assertNull(MyApp.getInstance().getUser());
    }

    /** The cache size is shown and cleared; logged out there is no log-out button. */
    @Test
    public void cacheSizeAndClearing() throws Exception {
        // Writes 2048 zero bytes into the app's cache dir before the activity reads its size.
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache"));
        out.write(new byte[2048]);
        out.close();
        ShezhiActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_logout).getVisibility());
        // 2048 / 1024 = 2.00, shown with two decimals and KB.
        assertEquals("2.00KB", text(activity, R.id.tv_cache));
        click(activity.findViewById(R.id.rl_cache));
        // Tapping the row clears the cache and replaces the size with the cleared text.
        assertEquals("已清理", text(activity, R.id.tv_cache));
    }

    /** Same version: a toast; older app: the type-6 banner's link is downloaded and handed to the installer. */
    @Test
    public void updateCheckDownloadsAndInstalls() throws Exception {
        final ShezhiActivity activity = open();
        assertEquals("当前版本1.0", text(activity, R.id.tv_version));
        click(activity.findViewById(R.id.rl_update));
        // The version reply arrives after the click, so the test waits for the toast.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Sets this app's versionCode to 0 in the shadow package manager, below the server's
        // version, so the next check offers the update.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        click(activity.findViewById(R.id.rl_update));
        // A one-slot array lets the lambda keep the intent it waits for, since a lambda may
        // capture only effectively final locals. getNextStartedActivity removes the intent from
        // the queue, so it must be kept on the first non-null read.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DownloadActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("http://download.example/yangyang-2.apk", started[0].getStringExtra("url"));

        // Starts DownloadActivity with the exact intent the settings screen sent, so it reads the
        // same url extra.
        final DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, started[0]).setup().get();
        waitFor(() -> download.isFinishing());
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.yishang.shoppingCat.fileprovider/shoppingCat/yangyang-2.apk", install.getData().toString());
        // The installer needs this read grant to open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file lands in shoppingCat under external storage, named after the last path segment
        // of the url.
        File apk = new File(Environment.getExternalStorageDirectory(), "shoppingCat/yangyang-2.apk");
        assertEquals("stand-in apk /yangyang-2.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}

/*
 * Exercises the mine tab of the main screen, logged out and logged in. open builds MainActivity,
 * taps the mine tab and keeps the MineFragment's view in page, which text reads labels from.
 * started and opens search the host's recorded started intents for one screen class. Tests log in
 * through SeededLogin before or after open. The last test points requests at a silent local socket
 * to see the invite check end when the host is destroyed.
 */
package com.galtavel.yangyangxiansheng.ui.fragement;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.MainActivity;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;
import com.galtavel.yangyangxiansheng.ui.activity.LoginActivity;
import com.galtavel.yangyangxiansheng.ui.activity.PersonActivity;
import com.galtavel.yangyangxiansheng.ui.activity.Web1Activity;
import com.galtavel.yangyangxiansheng.ui.activity.WriteInviteCodeActivity;
import com.galtavel.yangyangxiansheng.utils.PreferenceUtil;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import okhttp3.Dispatcher;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTest {

    private ActivityController<MainActivity> host;
    private View page;

    /** The mine tab of the main screen. */
    private void open() {
        PreferenceUtil.put("isRead", true);
        host = Robolectric.buildActivity(MainActivity.class).setup();
        click(host.get().findViewById(R.id.main_tab_mine));
        // The fragment is found by type among those attached; if none is there page stays null and
        // the later findViewById calls fail.
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                page = f.getView();
            }
        }
    }

    /** The started screen of class cls, passing over others (the main screen's pop-up ads), or null. */
    private Intent started(Class<?> cls) {
        // Each getNextStartedActivity call removes the intent it returns, so skipped intents are
        // gone for later calls too; when cls was never started the loop empties the record and
        // gives null.
        Intent next;
        do {
            next = shadowOf(host.get()).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(cls.getName()));
        return next;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Tapping view id opens the screen cls. */
    private Intent opens(int id, Class<?> cls) {
        click(page.findViewById(id));
        Intent next = started(cls);
        // A missing screen fails the test here, and the intent is returned so callers can check
        // its extras.
        assertNotNull(next);
        return next;
    }

    /** Logged out: "未登录" and every personal entry leads to log in; a log-in elsewhere shows on resume. */
    @Test
    public void loggedOut() throws Exception {
        open();
        assertEquals("未登录", text(R.id.tv_name));
        assertEquals("立即登录/注册 >", text(R.id.tv_invite));
        assertEquals(View.GONE, page.findViewById(R.id.tv_copy).getVisibility());
        // Because started consumes what it reads, each check sees only intents from its own tap
        // onward, with other screens passed over.
        opens(R.id.tv_name, LoginActivity.class);
        opens(R.id.ll_order, LoginActivity.class);
        opens(R.id.rl_container7, LoginActivity.class);
        assertEquals("新手指引", opens(R.id.rl_container3, Web1Activity.class).getStringExtra("title"));

        // The log-in happens after the tab is built, and only a pause and resume of the host
        // follow, so the name check shows the tab picking up the user on resume.
        SeededLogin.login();
        host.pause().resume();
        assertEquals("羊羊", text(R.id.tv_name));
    }

    /** Logged in: name, invite id and copy; the invite entry asks the server, then the entry screen or the note. */
    @Test
    public void loggedInAndInviteCode() throws Exception {
        SeededLogin.login();
        open();
        assertEquals("羊羊", text(R.id.tv_name));
        assertEquals("邀请ID：Y8K2QA", text(R.id.tv_invite));
        click(page.findViewById(R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) host.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Y8K2QA", cm.getText().toString());
        assertEquals(host.get().getString(R.string.copy_inviteCode), ShadowToast.getTextOfLatestToast());
        opens(R.id.iv_head, PersonActivity.class);

        // The first tap asks the server and, for this user, starts the entry screen; that intent
        // is awaited and the screen is built from it to save a code.
        click(page.findViewById(R.id.rl_container7));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(WriteInviteCodeActivity.class)) != null);
        final WriteInviteCodeActivity write = Robolectric.buildActivity(WriteInviteCodeActivity.class, next[0]).setup().get();
        ((EditText) write.findViewById(R.id.et_inviteCode)).setText("A1B2C3");
        click(write.findViewById(R.id.tv_save));
        waitFor(() -> write.isFinishing());

        // Once a code is saved, the same tap gives a dialog instead of the entry screen;
        // ShadowDialog finds it and its cancel view closes it.
        click(page.findViewById(R.id.rl_container7));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        click(note.findViewById(R.id.tv_cancel));
        assertFalse(note.isShowing());
    }

    /** Leaving the main screen before the invite check answers ends that request: no callback on the left tab. */
    @Test
    public void leavingBeforeInviteAnswer() throws Exception {
        SeededLogin.login();
        open();
        // The dispatcher of the shared OkGo client must be idle first, so the counts checked below
        // belong only to the invite request.
        final Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);

        // accepts and never answers
        final ServerSocket silent = new ServerSocket(0);
        try {
            withServer("http://127.0.0.1:" + silent.getLocalPort(), () -> {
                click(page.findViewById(R.id.rl_container7));
                // The host is paused, stopped and destroyed right after the tap, while the request
                // is still waiting, so any answer can only come after the tab is gone.
                host.pause().stop().destroy();
                // Closing the socket ends the waiting connection; once no call runs, idling the
                // main looper runs any callback the request posted, inside this test.
                silent.close();
                waitFor(() -> dispatcher.runningCallsCount() == 0);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            });
        } finally {
            // This runs again in finally for the case where the body throws before closing;
            // closing an already closed ServerSocket has no effect.
            silent.close();
        }
    }
}

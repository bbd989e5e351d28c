/*
 * Tests MineCollectActivity, the favourites list of the user that SeededLogin logs in. open waits
 * for the first page of 10 and for more than one row to be laid out. The tests then cover four
 * things. A row opens its details. Scrolling loads the rest, 14 in all. Manage mode lets rows be
 * chosen and deleted, which also shrinks Store.collects. The share popup fails for an app that is
 * not installed, and its copy option puts a link on the clipboard whose s parameter carries the
 * row as JSON.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.SeededLogin;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineCollectActivityTest extends AppTest {

    private MineCollectActivity activity;
    /**
     * Set by open. row looks views up by adapter position through the layout manager, which
     * returns null for positions that are not laid out.
     */
    private RecyclerView rv;

    private void open() throws Exception {
        SeededLogin.login();
        activity = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // More than one child view is required, so that row(0) and row(1) both exist for the
        // tests.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 1);
    }

    /** Clicks, then lets the debounce, the toasts and the list's layout run. */
    private void click(View v) {
        v.performClick();
        // idleFor moves the main looper's clock ahead by 50 ms, so tasks posted with a short delay
        // run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private View row(int position) {
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** The list pages by 10; a row opens its shop's details screen for result. */
    @Test
    public void listPagesAndRowOpensDetails() throws Exception {
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty).getVisibility());
        click(row(0));
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(JdPinGouDetailActivity.class.getName(), details.getComponent().getClassName());
        // Row 0 is goods 10001096, the same goods whose title shareNotInstalledAndCopyLink
        // changes.
        assertEquals("10001096", details.getStringExtra("skuId"));

        // Scrolling to the last of the 10 rows asks for the next page.
        rv.smoothScrollToPosition(9);
        // This runs at most 40 rounds, each of 100 ms of looper time plus 20 ms of real sleep so
        // the request thread can answer, and stops as soon as the count moves off 10.
        for (int i = 0; i < 40 && rv.getAdapter().getItemCount() == 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // 10 from the first page plus 4 from the second makes 14.
        waitFor(() -> rv.getAdapter().getItemCount() == 14);
    }

    /** Manage mode: delete with none chosen, then choose two rows and delete them on the server. */
    @Test
    public void manageSelectAndDelete() throws Exception {
        open();
        // The first tap enters manage mode. The label turns to 完成, and the footer and each row's
        // checkbox appear.
        click(activity.findViewById(R.id.tv_manage));
        assertEquals("完成", ((TextView) activity.findViewById(R.id.tv_manage)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_footer).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cbx).getVisibility());
        // With nothing chosen, delete only shows a toast and sends nothing.
        click(activity.findViewById(R.id.tv_delete));
        assertEquals("还没选中", ShadowToast.getTextOfLatestToast());

        // The first tap on select-all checks every row, and the second clears them again, so that
        // exactly rows 0 and 1 are then chosen one by one.
        click(activity.findViewById(R.id.rl_all_select));
        assertTrue(row(1).findViewById(R.id.cbx).isSelected());
        click(activity.findViewById(R.id.rl_all_select));
        click(row(0));
        click(row(1));
        assertTrue(row(1).findViewById(R.id.cbx).isSelected());
        click(activity.findViewById(R.id.tv_delete));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two of the 10 shown rows are removed, leaving 8. The server's 14 favourites drop to 12.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals(12, Store.collects.size());
    }

    /**
     * Share: a platform that is not installed fails; copying puts the row's link on the clipboard,
     * the row's JSON (a title with a space, '+' and '%') read back whole from its "s" parameter.
     */
    @Test
    public void shareNotInstalledAndCopyLink() throws Exception {
        // The goods title is changed before the screen opens, so the row and its shared JSON carry
        // a space, a '+' and a '%', which all need encoding in a URL query.
        for (JsonObject g : Store.goods) {
            if (g.get("id").getAsLong() == 10001096) {
                g.addProperty("title", "纯棉家居服 2件+赠品 100%棉");
            }
        }
        open();
        click(row(0).findViewById(R.id.tv_share));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.btn_wechat));
        // WeChat is not installed under Robolectric, so this share fails.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        click(popup.getContentView().findViewById(R.id.btn_copy));
        assertEquals(activity.getString(R.string.fzljcg), ShadowToast.getTextOfLatestToast());
        String link = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(link, link.startsWith("http://www.share.example/fx/index.html?uid=10001&yqm=Y8K2QA&s="));
        // getQueryParameter decodes the value. Reading back the exact title shows that the '+' did
        // not turn into a space and that the '%' was not taken as an escape.
        JSONObject shared = new JSONObject(Uri.parse(link).getQueryParameter("s"));
        assertEquals("10001096", shared.getString("goodsId"));
        assertEquals("纯棉家居服 2件+赠品 100%棉", shared.getString("title"));
    }
}

/*
 * Checks the about screen: its version text, two rows that open other activities, and an e-mail
 * row that copies its own text to the clipboard.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.galtavel.yangyangxiansheng.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GuanYuActivityTest extends AppTest {

    /** About: version, help page, follow-account page, e-mail copied. */
    @Test
    public void aboutPage() {
        GuanYuActivity activity = Robolectric.buildActivity(GuanYuActivity.class).setup().get();
        assertEquals("省钱助手1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        click(activity.findViewById(R.id.rl_xinshou));
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // before the next click.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Web1Activity.class.getName(), help.getComponent().getClassName());
        // The help row reuses Web1Activity and passes the page title as the title extra.
        assertEquals("新手指引", help.getStringExtra("title"));
        click(activity.findViewById(R.id.rl_gzgh));
        assertEquals(GuanZhuGzhActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.tv_youxiang));
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text the row displays.
        assertEquals(((TextView) activity.findViewById(R.id.tv_youxiang)).getText().toString(), cm.getText().toString());
        assertEquals("已成功复制邮箱", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Opens the group-buy detail screen with a skuId and a pingouPrice extra. The head row should show
 * the group price, the original price and the sales count. A recommended row should open another
 * group-buy detail screen with both extras set.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.loaded;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.next;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.row;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class JdPinGouDetailActivityTest extends AppTest {

    @Test
    public void fromTheCollectionsShowsTheGroupPriceAndOpensRecommendedGroupGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdPinGouDetailActivity.class)
                .putExtra("skuId", "10000274").putExtra("pingouPrice", "127.20");
        JdPinGouDetailActivity a = Robolectric.buildActivity(JdPinGouDetailActivity.class, intent).setup().get();
        // Like the other detail screens, it sets RESULT_OK for its caller once loaded.
        RecyclerView rv = loaded(a, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        View head = row(rv, 0);
        // The group price shown is the pingouPrice extra string, 127.20, put after the prefix as
        // passed.
        assertEquals("拼购价￥127.20", text(head, R.id.tv_qhj));
        assertEquals("原价￥159.00", text(head, R.id.tv_qqj));
        assertEquals("已销5604单", text(head, R.id.tv_xl));

        // The last row is a recommended good; the screen it opens needs both extras, so both are
        // checked as present.
        int last = rv.getAdapter().getItemCount() - 1;
        row(rv, last).findViewById(R.id.rl_sp).performClick();
        Intent good = next(a, JdPinGouDetailActivity.class);
        assertNotNull(good.getStringExtra("skuId"));
        assertNotNull(good.getStringExtra("pingouPrice"));
    }
}

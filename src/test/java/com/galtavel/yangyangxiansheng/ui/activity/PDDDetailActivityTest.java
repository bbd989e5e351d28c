/*
 * Tests PDDDetailActivity opened through its static launch, using the loaded, row, text and next
 * helpers from TaoBaoGoodsDetailActivityTest. For a known goods id, the head row shows the coupon,
 * the original and after-coupon prices, and the sales count. Its coupon area opens WebTMActivity
 * with a URL ending in the goods id, and a recommended row opens another PDDDetailActivity for its
 * own id. An unknown id instead shows the error toast and leaves the list without an adapter.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.loaded;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.next;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.row;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PDDDetailActivityTest extends AppTest {

    private PDDDetailActivity launch(String goodId) {
        // launch sends its intent through the application context, so the intent is taken from the
        // application's shadow and used to build the activity.
        PDDDetailActivity.launch(RuntimeEnvironment.getApplication(), goodId);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PDDDetailActivity.class, start).setup().get();
    }

    @Test
    public void showsTheGoodInCentsAndItsOptionsGoodsAndOpensPages() throws Exception {
        PDDDetailActivity a = launch("9000137");
        RecyclerView rv = loaded(a, 3);
        View head = row(rv, 0);
        assertEquals("￥20.00优惠券", text(head, R.id.tv_quan));
        assertEquals("原价: ￥259.00", text(head, R.id.tv_qqj));
        // 259.00 minus the 20.00 coupon gives 239.00.
        assertEquals("券后价: ￥239.00", text(head, R.id.tv_qhj));
        assertEquals("已拼23401单", text(head, R.id.tv_xl));
        head.findViewById(R.id.rl_quan).performClick();
        assertTrue(next(a, WebTMActivity.class).getStringExtra("url").endsWith("goods_id=9000137"));

        // Recommended: the goods of its option (食品), as their own details screen; 粉条 less
        // its own 10.00 coupon, not the head good's.
        View recommended = row(rv, rv.getAdapter().getItemCount() - 4);
        // The fourth row from the end is 粉条, at 199.00 minus its 10.00 coupon, which gives 189.00.
        assertEquals("券后价: ￥189.00", text(recommended, R.id.tv_qhj));
        recommended.findViewById(R.id.rl_sp).performClick();
        // The good_id extra carries the recommended goods' own id, not the head goods' id 9000137.
        assertEquals("9000274", next(a, PDDDetailActivity.class).getStringExtra("good_id"));
    }

    @Test
    public void anUnknownGoodShowsTheErrorMessage() throws Exception {
        PDDDetailActivity a = launch("1");
        // The test waits for any toast, then checks that it is the error message, so a slow reply
        // cannot be mistaken for no toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        // A null adapter shows that the failed load set up no list at all.
        assertEquals(null, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter());
    }
}

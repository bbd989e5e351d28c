/*
 * Tests the product detail screen, started through VipDetailActivity.start. It checks the head
 * row's prices with no coupon row, the single image opening LookImageActivity, and the last
 * recommendation opening another detail screen. It reuses the list helpers of
 * TaoBaoGoodsDetailActivityTest.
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

import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.loaded;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.next;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.row;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipDetailActivityTest extends AppTest {

    @Test
    public void showsTheProductAndItsCategoryAndOpensThem() throws Exception {
        // start() on the application queues the intent. getNextStartedActivity reads it back, so
        // the activity gets the same extras start put in.
        VipDetailActivity.start(RuntimeEnvironment.getApplication(), "600137");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VipDetailActivity a = Robolectric.buildActivity(VipDetailActivity.class, start).setup().get();
        // One image, so loaded waits for more than three rows.
        RecyclerView rv = loaded(a, 1);
        View head = row(rv, 0);
        assertTrue(text(head, R.id.tv_spjj).endsWith("精选羊绒大衣女双面呢"));
        assertEquals("原价￥106.80", text(head, R.id.tv_qqj));
        assertEquals("折后价: ￥89.00元", text(head, R.id.tv_qhj));
        // No coupon here: its row is gone, and the head shows the original and discounted prices
        // instead.
        assertEquals(View.GONE, head.findViewById(R.id.rl_quan).getVisibility());

        row(rv, 1).findViewById(R.id.iv_img).performClick();
        assertEquals("http://img.example/vip/600137.jpg", next(a, LookImageActivity.class).getStringExtra("URL"));
        // Recommended: the products of its category (女装).
        int last = rv.getAdapter().getItemCount() - 1;
        row(rv, last).findViewById(R.id.rl_sp).performClick();
        // The recommendation carries its own good_id, starting with 60 like 600137.
        assertTrue(next(a, VipDetailActivity.class).getStringExtra("good_id").startsWith("60"));
    }
}

/*
 * Tests the goods detail screen opened with the extras the collections screen passes. It also
 * holds helpers that VipDetailActivityTest imports. row() lays out the whole list and returns one
 * row. text() reads a view's text. loaded() waits for the recommendations. next() checks the next
 * started activity's class and returns its intent. The test checks the head row, a tap on the
 * coupon, an image and the last recommendation.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaoBaoGoodsDetailActivityTest extends AppTest {

    /** Lays the whole list out (tall enough for every row) and returns the row at position. */
    static View row(RecyclerView rv, int position) {
        // The list is measured 1080 wide and 100000 tall, both EXACTLY, so every row fits and is
        // laid out. With a shorter height, far rows would stay unbound and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the details and the recommendations (more rows than head, images and header). */
    static RecyclerView loaded(Activity a, final int images) throws Exception {
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        // The head, the images and one header make images + 2 rows. Only a count above that shows
        // the recommendations were added.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > images + 2);
        return rv;
    }

    static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so successive calls check
        // successive starts in order.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void fromTheCollectionsShowsTheGoodAndItsCategoryAndOpensPages() throws Exception {
        // The extras as MineCollectActivity passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaoBaoGoodsDetailActivity.class)
                .putExtra("rate", "1050").putExtra("good_id", "560000137").putExtra("quan", "5");
        TaoBaoGoodsDetailActivity a = Robolectric.buildActivity(TaoBaoGoodsDetailActivity.class, intent).setup().get();
        RecyclerView rv = loaded(a, 3);
        // Once loaded, the screen has set RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        View head = row(rv, 0);
        assertTrue(text(head, R.id.tv_spjj).endsWith("精选春季新款碎花连衣裙女"));
        assertEquals("￥5优惠券", text(head, R.id.tv_quan));
        assertEquals("券后价: ￥59.00", text(head, R.id.tv_qhj));
        assertEquals("已销23401单", text(head, R.id.tv_xl));
        head.findViewById(R.id.rl_quan).performClick();
        assertEquals("精选春季新款碎花连衣裙女", next(a, WebTBActivity.class).getStringExtra("title"));

        // With three images, rows 1 to 3 are image rows, and row 2 is the middle one.
        row(rv, 2).findViewById(R.id.iv_img).performClick();
        assertTrue(next(a, LookImageActivity.class).getStringExtra("URL").startsWith("http://img.example/tb/560000137"));

        // The recommendations are the goods of the same category (女装): the last one is 560000685.
        int last = rv.getAdapter().getItemCount() - 1;
        assertEquals("精选法式复古衬衫女长袖", text(row(rv, last), R.id.tv_spjj));
        row(rv, last).findViewById(R.id.rl_sp).performClick();
        // A recommended good opens another detail screen with its own good_id and quan extras.
        Intent good = next(a, TaoBaoGoodsDetailActivity.class);
        assertEquals("560000685", good.getStringExtra("good_id"));
        assertEquals("3", good.getStringExtra("quan"));
    }
}

/*
 * Tests the goods detail screen, which opens with a skuId extra, using helper methods imported
 * from TaoBaoGoodsDetailActivityTest. The first test goes through the real screen: its head row,
 * the two coupon paths and a recommended good. The second binds the same view holders of
 * JdXqAdapter twice, so coupon fields from one good cannot stay on a row bound to another. The
 * third checks that a skuId beyond int range parses.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.JdGoods;
import com.galtavel.yangyangxiansheng.bean.JindongBean;
import com.galtavel.yangyangxiansheng.ui.adapter.JdXqAdapter;
import com.galtavel.yangyangxiansheng.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.loaded;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.next;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.row;
import static com.galtavel.yangyangxiansheng.ui.activity.TaoBaoGoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JdDetailActivityTest extends AppTest {

    @Test
    public void fromTheCollectionsShowsTheGoodAndOpensTheCouponInTheWebPageOrJdApp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdDetailActivity.class).putExtra("skuId", "10000137");
        JdDetailActivity a = Robolectric.buildActivity(JdDetailActivity.class, intent).setup().get();
        // The screen has set RESULT_OK for its caller by the time its list has loaded.
        RecyclerView rv = loaded(a, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        View head = row(rv, 0);
        assertTrue(text(head, R.id.tv_spjj).endsWith("精选婴儿纸尿裤L码100片"));
        assertEquals("券20.0元", text(head, R.id.tv_quan));
        assertEquals("券后价: ￥139.00元", text(head, R.id.tv_qhj));

        // With no app for package com.jingdong.app.mall installed, the coupon opens Web1Activity
        // with a url ending in the skuId.
        head.findViewById(R.id.rl_quan).performClick();
        assertTrue(next(a, Web1Activity.class).getStringExtra("url").endsWith("key=10000137"));
        // With the JD app installed the coupon goes to Kepler (whose stand-in reports no service).
        PackageInfo jd = new PackageInfo();
        jd.packageName = "com.jingdong.app.mall";
        // Installing that package in the shadow PackageManager sends the next coupon click down
        // the app path, which ends in a toast and starts no activity.
        shadowOf(a.getPackageManager()).installPackage(jd);
        head.findViewById(R.id.rl_quan).performClick();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Recommended: the goods of its category (母婴).
        int last = rv.getAdapter().getItemCount() - 1;
        // The last adapter position is a recommended good; clicking it opens another detail screen
        // for that good's skuId.
        row(rv, last).findViewById(R.id.rl_sp).performClick();
        assertTrue(next(a, JdDetailActivity.class).getStringExtra("skuId").startsWith("1000"));
    }

    /** The head and a recommended row, bound to a good with a coupon, then again to one without. */
    @Test
    public void rowsRecycledForAGoodWithoutCouponShowNoneOfTheOldCoupon() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JdDetailActivity.class).putExtra("skuId", "10000137");
        // The activity is opened only to give the adapter a context and the holders a parent.
        JdDetailActivity a = Robolectric.buildActivity(JdDetailActivity.class, intent).setup().get();
        RecyclerView rv = loaded(a, 1);
        // Coupon good: wlPrice 100, discount 20, quota 50, so the head shows a 20.0 coupon and the
        // after-coupon price is 100 − 20 = 80.00.
        JdGoods.DataBean coupon = JsonUtils.fromJson("{\"skuName\":\"a\",\"wlPrice\":100,\"couponList\":[{\"discount\":20,\"quota\":50}]}", JdGoods.DataBean.class);
        // A good with no couponList, bound later into the same holders.
        JdGoods.DataBean none = JsonUtils.fromJson("{\"skuName\":\"b\",\"wlPrice\":80}", JdGoods.DataBean.class);
        List<JdGoods.DataBean> head = new ArrayList<>(Collections.singletonList(coupon));
        List<JdGoods.DataBean> recommend = new ArrayList<>(Collections.singletonList(coupon));
        // Arguments are the recommended list, the head list and an empty list; entries are swapped
        // with set() below, and the same holders are bound again.
        JdXqAdapter adapter = new JdXqAdapter(a, recommend, head, new ArrayList());
        // View type 0 makes the head row, and TYPE_PRODUCT makes a recommended row.
        RecyclerView.ViewHolder headRow = adapter.onCreateViewHolder(rv, 0);
        RecyclerView.ViewHolder goodRow = adapter.onCreateViewHolder(rv, JdXqAdapter.TYPE_PRODUCT);
        adapter.onBindViewHolder(headRow, 0);
        adapter.onBindViewHolder(goodRow, 2);
        assertEquals("券20.0元", text(headRow.itemView, R.id.tv_quan));
        assertEquals("券后价: ￥80.00元", text(goodRow.itemView, R.id.tv_qhj));

        head.set(0, none);
        recommend.set(0, none);
        // A second bind is what a recycled row goes through, so every coupon view has to be hidden
        // again, not left over from the first bind.
        adapter.onBindViewHolder(headRow, 0);
        adapter.onBindViewHolder(goodRow, 2);
        assertEquals(View.GONE, headRow.itemView.findViewById(R.id.rl_quan).getVisibility());
        assertEquals(View.GONE, headRow.itemView.findViewById(R.id.tv_qhj).getVisibility());
        assertEquals(View.GONE, goodRow.itemView.findViewById(R.id.tv_qhj).getVisibility());
    }

    @Test
    public void aCouponGoodsAnswerWithAnIdPastIntMaps() {
        // 100012043978 is larger than Integer.MAX_VALUE (2147483647), so skuId must be read as a
        // long to keep its value.
        JindongBean bean = JsonUtils.fromJson("{\"jingdong_UnionThemeGoodsService_queryCouponGoods_responce\":{\"code\":\"0\","
                + "\"queryCouponGoods_result\":{\"data\":[{\"skuId\":100012043978,\"skuName\":\"a\"}]}}}", JindongBean.class);
        assertEquals(100012043978L, bean.jingdong_UnionThemeGoodsService_queryCouponGoods_responce.queryCouponGoods_result.data.get(0).skuId);
    }
}

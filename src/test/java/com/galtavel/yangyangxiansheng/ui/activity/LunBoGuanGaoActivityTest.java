/*
 * Opens LunBoGuanGaoActivity through its static start with four lists, all matched by index: image
 * URLs, page URLs, titles and types. The test checks that the banner holds the three images. It
 * then taps each item and checks which page class starts and that the item's url and title are
 * passed on. Finally it expects the close button to finish the screen.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LunBoGuanGaoActivityTest extends AppTest {

    @Test
    public void aTapOpensThePageOfItsTypeAndCloseFinishes() {
        // Types 1, 3 and 5 are paired, by index, with WebTBActivity, WebTMActivity and
        // Web1Activity in the pages array below.
        LunBoGuanGaoActivity.start(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("http://img.example/1.png", "http://img.example/2.png", "http://img.example/3.png")),
                new ArrayList<>(Arrays.asList("https://a.example/tb", "https://a.example/pdd", "https://a.example/help")),
                new ArrayList<>(Arrays.asList("淘宝", "拼多多", "帮助")),
                new ArrayList<>(Arrays.asList(1, 3, 5)));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is built from the intent that start sent, so it reads the same list extras
        // that the loop checks against.
        LunBoGuanGaoActivity ad = Robolectric.buildActivity(LunBoGuanGaoActivity.class, start).setup().get();
        BGABanner banner = (BGABanner) ad.findViewById(R.id.banner_guide_content);
        assertEquals(3, banner.getItemCount());

        Class<?>[] pages = {WebTBActivity.class, WebTMActivity.class, Web1Activity.class};
        for (int i = 0; i < pages.length; i++) {
            // The banner's click callback is called directly with the position, and with null for
            // the view and the model.
            ad.onBannerItemClick(banner, null, null, i);
            Intent page = shadowOf(ad).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            // Each page's url and title extras must equal the i-th entries of the urlList and
            // titlelist extras that the screen was started with.
            assertEquals(start.getStringArrayListExtra("urlList").get(i), page.getStringExtra("url"));
            assertEquals(start.getStringArrayListExtra("titlelist").get(i), page.getStringExtra("title"));
        }
        ad.findViewById(R.id.iv_quxiao).performClick();
        // ButterKnife's click debounce is let go again (it would drop the next test's first tap)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isFinishing());
    }
}

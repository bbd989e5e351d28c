/*
 * Follows a first run. With isRead unset, MainActivity starts GuideActivity, which has four pages.
 * The start button on the last page records isRead and goes back to MainActivity.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.MainActivity;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideAndStartSetsIsRead() {
        // Nothing writes isRead before this launch, so MainActivity is expected to open the guide.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_vp);
        View skip = guide.findViewById(R.id.btn_tiaoguo);
        View start = guide.findViewById(R.id.guide_ib_start);
        // On the first page skip shows and start is hidden; the two swap on the last page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, start.getVisibility());

        // Index 3 is the last of the four pages.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
        // Checked before the click, so the change is shown to come from the start button.
        assertFalse(PreferenceUtil.getBoolean("isRead", false));
        start.performClick();
        assertTrue(PreferenceUtil.getBoolean("isRead", false));
        // The guide finishes itself as it starts MainActivity again.
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}

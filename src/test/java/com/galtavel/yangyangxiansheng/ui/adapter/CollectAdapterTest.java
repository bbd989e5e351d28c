package com.galtavel.yangyangxiansheng.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.bean.CollectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The collection list's adapter, made as MineCollectActivity makes it. */
@RunWith(RobolectricTestRunner.class)
public class CollectAdapterTest {

    @Test
    public void titleIconKeepsItsAspectRatio() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty list is enough, as only the image getter is used.
        CollectAdapter adapter = new CollectAdapter(context, new ArrayList<CollectBean.DataBean>());
        // drop_down is 14x10: at the title's icon height its width is 1.4 times that height.
        Drawable icon = adapter.getImageGetter().getDrawable(String.valueOf(R.drawable.drop_down));
        // Cast to int the same way: with a 30px text size the height is 36 and the width 36 * 14 /
        // 10 = 50.
        int height = (int) (context.getResources().getDimension(R.dimen.textSizeMedium) * 1.2);
        assertEquals(height, icon.getBounds().height());
        assertEquals(height * 14 / 10, icon.getBounds().width());
    }
}

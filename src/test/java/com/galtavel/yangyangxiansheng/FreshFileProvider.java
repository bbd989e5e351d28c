package com.galtavel.yangyangxiansheng;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps each authority's roots in a static cache, while every test gets its own
 * external storage folder: tests that hand out files forget the roots of the tests before them.
 */
public final class FreshFileProvider {

    private FreshFileProvider() {
    }

    public static void forgetRoots() throws Exception {
        // sCache is a private static field of the support FileProvider. Clear it before a test
        // hands out files, so the roots are rebuilt for that test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}

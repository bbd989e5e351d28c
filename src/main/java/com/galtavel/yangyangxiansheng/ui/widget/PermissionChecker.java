/*
 * Checks whether any of a set of runtime permissions is denied to the app.
 */
package com.galtavel.yangyangxiansheng.ui.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Checks runtime permissions. */
public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        // The application context is kept, so the checker holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    /** True when any of the permissions is lacking. */
    public boolean checkPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        // Also reached when no permissions are given, which counts as nothing lacking.
        return false;
    }
}

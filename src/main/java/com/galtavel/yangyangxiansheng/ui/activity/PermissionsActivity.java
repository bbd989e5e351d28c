/*
 * Runs a runtime-permission request for a caller. requestPermissions starts this screen for a
 * result with the permission names as an extra, onCreate asks the system once, and
 * onRequestPermissionsResult turns the answers into the result code and finishes.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks the user for the permissions it is started with and answers its caller's
 * onActivityResult: result code 0 when all are granted, 1 when one is refused.
 */
public class PermissionsActivity extends AppCompatActivity {

    private static final String EXTRA_PERMISSIONS = "permissions";

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, such as after rotation, so the system dialog is
        // not requested a second time.
        if (savedInstanceState == null) {
            // Request code 0 stays inside this screen; the caller's code comes back only through
            // startActivityForResult.
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int result = 0;
        // Any refused entry sets 1; an empty grantResults leaves 0.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = 1;
            }
        }
        setResult(result);
        finish();
    }
}

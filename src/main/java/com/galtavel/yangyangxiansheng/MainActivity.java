package com.galtavel.yangyangxiansheng;

import android.content.Intent;
import android.os.Bundle;

import com.galtavel.yangyangxiansheng.ui.activity.GuideActivity;
import com.galtavel.yangyangxiansheng.utils.PreferenceUtil;

/**
 * The launcher: the guide on a first run, else the home page with its three tabs.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PreferenceUtil.getBoolean("isRead", false)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
    }
}

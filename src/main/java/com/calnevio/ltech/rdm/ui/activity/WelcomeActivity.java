/*
 * Splash screen that waits one second and then opens GuideActivity if the stored version code is
 * below the installed one, otherwise MainActivity. It closes itself either way. The back key is
 * ignored, and onDestroy drops the pending callback so no screen is launched after destruction.
 */
package com.calnevio.ltech.rdm.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.protocol.PreferenceCache;
import com.calnevio.ltech.rdm.ui.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mHandler.postDelayed(() -> {
            try {
                // Flags 0 asks only for basic package data; versionCode is the only field read.
                PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                if (info != null) {
                    int cacheVersionCode = PreferenceCache.getInstance().getInt("version_code");
                    if (cacheVersionCode < info.versionCode) {
                        // 第一次安裝或更新之後才跳入引导界面
                        PreferenceCache.getInstance().putInt("version_code", info.versionCode);
                        startActivity(new Intent(this, GuideActivity.class));
                        finish();
                        return;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // When the package lookup fails, the guide is skipped and MainActivity opens
                // below.
                e.printStackTrace();
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onBackPressedSupport() {
        // 屏蔽后退按键
    }
}

/*
 * Second setup screen. The WLAN button opens the system Wi-Fi settings and keeps this screen
 * underneath; the connect-device button returns result code 1001 to its caller and closes.
 */
package com.calnevio.ltech.rdm.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseActivity;

public class Config2Activity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_config2;
    }

    @OnClick({R.id.tv_setting_wlan, R.id.tv_connect_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_wlan:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.tv_connect_device:
                // Config1Activity reacts to 1001 by opening MainActivity and finishing itself.
                setResult(1001);
                finish();
                break;
        }
    }
}

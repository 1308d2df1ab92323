package com.calnevio.ltech.rdm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnevio.ltech.rdm.MyApp;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.util.CommonUtil;

public class WifiChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String ssid = CommonUtil.getWifiSsid(context);
        // MyApp.lastSsid keeps the last SSID shown, so the toast appears only when the network name
        // changes.
        if (!ssid.equals(MyApp.lastSsid)) {
            MyApp.lastSsid = ssid;
            CommonUtil.showToast(context, context.getString(R.string.connected_ssid, ssid));
        }
    }
}

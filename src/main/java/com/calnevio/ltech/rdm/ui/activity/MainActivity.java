package com.calnevio.ltech.rdm.ui.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.protocol.DeviceManager;
import com.calnevio.ltech.rdm.receiver.WifiChangeReceiver;
import com.calnevio.ltech.rdm.ui.base.BaseActivity;
import com.calnevio.ltech.rdm.ui.fragment.DeviceListFragment;

public class MainActivity extends BaseActivity {

    private WifiChangeReceiver mNetworkStateReceiver;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing DeviceListFragment is reused, for example after recreation, instead of
        // stacking a second one.
        DeviceListFragment deviceListFragment = findFragment(DeviceListFragment.class);
        loadRootFragment(R.id.fl_container, deviceListFragment == null ? new DeviceListFragment() : deviceListFragment);

        DeviceManager.getInstance().listenForDevices();

        mNetworkStateReceiver = new WifiChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver registered here is unregistered in onDestroy. Keep the two calls paired.
        registerReceiver(mNetworkStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetworkStateReceiver);
        super.onDestroy();
    }
}

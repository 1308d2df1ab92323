/*
 * Hosts the device list in fl_container and starts DeviceManager listening for devices. For the
 * activity's lifetime it keeps WifiChangeReceiver registered for connectivity-change broadcasts,
 * and onDestroy unregisters it.
 */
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
        // After recreation the restored DeviceListFragment is already added, so a new one is
        // loaded only when none exists.
        DeviceListFragment deviceListFragment = findFragment(DeviceListFragment.class);
        if (deviceListFragment == null) {
            loadRootFragment(R.id.fl_container, new DeviceListFragment());
        }

        // This runs on every onCreate, including recreation after a configuration change, not only
        // when the fragment is first loaded.
        DeviceManager.getInstance().listenForDevices();

        // A new receiver is made on each onCreate, and the field keeps it so onDestroy unregisters
        // that same object. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        mNetworkStateReceiver = new WifiChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetworkStateReceiver);
        super.onDestroy();
    }
}

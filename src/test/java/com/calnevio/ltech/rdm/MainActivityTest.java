/*
 * Covers MainActivity itself: the DeviceListFragment it hosts, the toast it shows when the Wi-Fi
 * network's name changes, and the double back press that finishes it. The second case recreates
 * the activity and checks that exactly one device list exists and that a new search runs. setSsid
 * changes Robolectric's Wi-Fi state and sends the connectivity broadcast that the activity listens
 * for.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.calnevio.ltech.rdm.protocol.MessageDispatcher;
import com.calnevio.ltech.rdm.ui.activity.MainActivity;
import com.calnevio.ltech.rdm.ui.fragment.DeviceListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import io.xlink.wifi.sdk.b_2;

/** The main screen, its Wi-Fi change toast and the double back to exit. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void mainHostsDeviceListToastsNewSsidAndExitsOnDoubleBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment root = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(root instanceof DeviceListFragment);
        assertEquals("Devices", ((TextView) root.getView().findViewById(R.id.tv_title)).getText().toString());
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The dispatcher's static connection is set by the time the first search has ended.
        assertNotNull(MessageDispatcher.connection);

        setSsid(main, "Studio");
        assertEquals("Connected to Studio", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // Sending the same name a second time shows no new toast; only a change does.
        setSsid(main, "Studio");
        assertEquals(shown, ShadowToast.shownToastCount());
        setSsid(main, "Stage");
        assertEquals("Connected to Stage", ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        assertEquals(main.getString(R.string.press_to_exit), ShadowToast.getTextOfLatestToast());
        // The pause puts the second press outside the exit window, so it counts as a first press
        // again; the third press comes right after it and finishes the activity.
        Thread.sleep(2001); // handleExit reads the wall clock
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Finishing the activity clears the static connection.
        assertNull(MessageDispatcher.connection);
        assertFalse(b_2.b().e());
    }

    @Test
    public void recreatedMainKeepsOneDeviceListThatSearchesAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The reset makes the next wait look for a toast from the recreated activity's search.
        ShadowToast.reset();
        controller.recreate();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("5 devices found", ShadowToast.getTextOfLatestToast());
        // The recreated activity holds exactly one fragment, so the device list was not added a
        // second time.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    private static void setSsid(Context context, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The WifiInfo is installed on the shadow WifiManager before the broadcast, so the
        // receiver reads the new name, and idle(0) delivers the broadcast.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }
}

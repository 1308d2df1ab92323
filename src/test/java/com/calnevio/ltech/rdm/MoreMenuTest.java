/*
 * Walks from the device list to More and opens each of More's entries in turn, checking the class
 * of the screen shown and that back returns to More. The About screen also has its version text
 * checked, and More's own iv_left returns to the device list. Its own top() finds the fragment
 * that is shown and not merely the last one added.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.calnevio.ltech.rdm.ui.activity.MainActivity;
import com.calnevio.ltech.rdm.ui.fragment.AboutFragment;
import com.calnevio.ltech.rdm.ui.fragment.DeviceListFragment;
import com.calnevio.ltech.rdm.ui.fragment.DmxAddressFragment;
import com.calnevio.ltech.rdm.ui.fragment.FeedbackFragment;
import com.calnevio.ltech.rdm.ui.fragment.MoreFragment;
import com.calnevio.ltech.rdm.ui.fragment.TestFragment;
import com.calnevio.ltech.rdm.ui.fragment.UpgradeFragment;
import com.calnevio.ltech.rdm.ui.fragment.WifiSettingFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The More menu and its entries, and About showing the app's version. */
public class MoreMenuTest extends AppTestBase {

    @Test
    public void moreMenuOpensEachScreenAndBackReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        click(top(main), R.id.iv_left);
        assertEquals(MoreFragment.class, top(main).getClass());

        // rows and screens are paired by index, so both arrays must keep the same order.
        int[] rows = {R.id.rl_test, R.id.rl_dmx_address_table, R.id.rl_setting_up_wifi,
                R.id.rl_upgrade, R.id.rl_feedback, R.id.rl_about};
        Class<?>[] screens = {TestFragment.class, DmxAddressFragment.class, WifiSettingFragment.class,
                UpgradeFragment.class, FeedbackFragment.class, AboutFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(top(main), rows[i]);
            assertEquals(screens[i], top(main).getClass());
            if (screens[i] == AboutFragment.class) {
                TextView version = top(main).getView().findViewById(R.id.tv_version);
                assertEquals("Version 1.0", version.getText().toString());
            }
            main.onBackPressed();
            // The back press pops its screen when the looper runs, so idle(0) has to come before
            // the check.
            idle(0);
            assertEquals(MoreFragment.class, top(main).getClass());
        }
        click(top(main), R.id.iv_left);
        assertEquals(DeviceListFragment.class, top(main).getClass());
    }

    /**
     * Scans from the newest fragment back and returns the first one that is added and not hidden,
     * or null if there is none; AppTestBase.top() takes the last entry whatever its state.
     */
    private static Fragment top(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isAdded() && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }
}

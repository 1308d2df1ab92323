/*
 * Checks the Wi-Fi setting screen opened from More. It loads the gateway's current name, and the
 * password field appears only while the sb_password switch is on. Saving trims the name and
 * password, checks their byte lengths, and after the gateway has taken them the screen closes with
 * a Changed toast. Text is entered by setting the TextView text directly, and results are read
 * back from the gateway's stored values.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calnevio.ltech.rdm.ui.fragment.WifiSettingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** More -> Wi-Fi setting loads the gateway's Wi-Fi, checks the lengths and saves. */
public class WifiSettingTest extends AppTestBase {

    /**
     * Set at the start of each test so the helpers below reach the open screen.
     */
    private Fragment screen;

    @Test
    public void loadEditSave() {
        screen = open();
        assertEquals("DMX-Gateway", screenText(R.id.et_wifi_ssid));
        assertEquals(View.GONE, screen.getView().findViewById(R.id.et_password).getVisibility());
        // Leading and trailing spaces are trimmed before sending, so the gateway ends up with
        // "Studio 5".
        type(R.id.et_wifi_ssid, " Studio 5 ");
        click(screen, R.id.sb_password);
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.et_password).getVisibility());
        type(R.id.et_password, "secret-pass");
        click(screen, R.id.iv_right);
        waitUntil(() -> !screen.isAdded());
        assertEquals("Changed", ShadowToast.getTextOfLatestToast());
        assertEquals("Studio 5", gateway.getWifiName());
        assertEquals("secret-pass", gateway.getWifiPassword());
        // Saving with the password switch on is stored by the gateway as a hidden network.
        assertTrue(gateway.isWifiHidden());
    }

    @Test
    public void lengthsAreChecked() {
        screen = open();
        // A blank name is 0 bytes after trimming and x(33) is 33 bytes, so both fall outside 1 to
        // 32.
        assertRefused(R.id.et_wifi_ssid, "   ", "The Wi-Fi name must be 1 to 32 bytes long");
        assertRefused(R.id.et_wifi_ssid, x(33), "The Wi-Fi name must be 1 to 32 bytes long");
        type(R.id.et_wifi_ssid, "Hall");
        click(screen, R.id.sb_password);
        // After trimming, "1234567" is 7 bytes, one short of the minimum of 8.
        assertRefused(R.id.et_password, " 1234567 ", "The password must be 8 to 64 bytes long");
        assertRefused(R.id.et_password, x(65), "The password must be 8 to 64 bytes long");
        // With the password switched off, the typed text is not checked and a fixed one goes out
        click(screen, R.id.sb_password);
        type(R.id.et_password, "short");
        click(screen, R.id.iv_right);
        waitUntil(() -> "Hall".equals(gateway.getWifiName()));
        // With the switch off, the gateway gets the fixed 88888888 and a network that is not
        // hidden.
        assertEquals("88888888", gateway.getWifiPassword());
        assertFalse(gateway.isWifiHidden());
    }

    private Fragment open() {
        Fragment f = openFromMore(R.id.rl_setting_up_wifi);
        assertTrue(f instanceof WifiSettingFragment);
        // Waits until the gateway's current name has been loaded into the field, so the tests
        // start from a loaded screen.
        waitUntil(() -> ((TextView) f.getView().findViewById(R.id.et_wifi_ssid)).length() > 0);
        return f;
    }

    /**
     * Resets recorded toasts so the assertion sees this attempt's toast, then checks that the
     * screen is still on top, meaning it did not close.
     */
    private void assertRefused(int field, String value, String toast) {
        ShadowToast.reset();
        type(field, value);
        click(screen, R.id.iv_right);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertSame(screen, top(screen));
    }

    /**
     * A string of n 'x' characters, each one byte in UTF-8, which makes byte length equal n.
     */
    private static String x(int n) {
        return new String(new char[n]).replace('\0', 'x');
    }

    private void type(int id, String value) {
        ((TextView) screen.getView().findViewById(id)).setText(value);
    }

    private String screenText(int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }
}

/*
 * Opens Param9SeriesFragment from a device row's next arrow, changes choices, and sends them with
 * tv_right. Each send ends in a tip dialog titled "Sending completed" with counts of successes and
 * failures, and the tests wait on that dialog's text. They then read what the gateway's fixtures
 * stored as settings bytes and channel counts. row() finds a device by its id text, because the
 * rows are in the gateway's order and no sort is chosen first.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevio.ltech.rdm.protocol.DeviceList;
import com.calnevio.ltech.rdm.ui.activity.MainActivity;
import com.calnevio.ltech.rdm.ui.fragment.Param9SeriesFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DeviceSettingsTest extends AppTestBase {


    @Test
    public void editedSettingsAreSentToTheDevice() {
        openMain();
        openSettings("5CCF7F0E0101");
        assertEquals("LT-905-OLED", text(R.id.tv_device_name));
        assertEquals(View.VISIBLE, view(R.id.layout_frequency).getVisibility());
        // A selected option's text is white.
        assertEquals(Color.WHITE, ((TextView) view(R.id.tv_high)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) view(R.id.tv_rgbwy)).getCurrentTextColor());
        click(R.id.tv_low);
        click(R.id.tv_curve_linear);
        click(R.id.tv_bit_16);
        click(R.id.tv_rgb);
        ((EditText) view(R.id.tv_gradient_time_boot_default)).setText("2.5");
        click(R.id.tv_right);
        waitUntil(() -> "Sending completed".equals(dialogText(R.id.tv_tip_title)));
        assertEquals("Succeeded: 1, failed: 0", dialogText(R.id.tv_tip));
        byte[] s = gateway.getFixture("5CCF7F0E0101").getSettings();
        // Only the first 24 bytes of the stored settings are compared.
        assertArrayEquals(new byte[]{1, 0, 0, 3, 1, 0, 0, 100, 1, 0, 0, 1, 1, 0, 0, 2, 1, 50, 0, 100, 1, 0, 0, 25},
                Arrays.copyOf(s, 24));
        // 5CCF7F0E0102 is checked as well, although the counts report only one device sent to.
        assertEquals(4, gateway.getFixture("5CCF7F0E0102").getSettings()[15]);
        assertEquals(6, gateway.getFixture("5CCF7F0E0101").getChannels());
        click(R.id.iv_left);
        // After going back, the list row shows the new channel count.
        assertEquals("6", rowText("5CCF7F0E0101", R.id.tv_channel));
    }

    @Test
    public void aStoredCustomCurveStaysWhenCustomIsPickedAgain() {
        openMain();
        openSettings("5CCF7F0E0101");
        click(R.id.tv_curve_diy);
        // One D-pad step moves the custom curve slider; the fixture then stores 2 at index 7.
        view(R.id.sb_curve).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        click(R.id.tv_right);
        waitUntil(() -> "Sending completed".equals(dialogText(R.id.tv_tip_title)));
        assertEquals(2, gateway.getFixture("5CCF7F0E0101").getSettings()[7]);
        click(R.id.iv_left);
        openSettings("5CCF7F0E0101");
        assertEquals("Custom 0.2", text(R.id.tv_curve_diy));
        // Choosing standard and then custom again must bring back the stored custom value, not
        // reset it.
        click(R.id.tv_curve_standard);
        click(R.id.tv_curve_diy);
        assertEquals("Custom 0.2", text(R.id.tv_curve_diy));
    }

    @Test
    public void modelDefaultsGoToEveryDeviceOfTheModelInBatchesOf100() {
        openMain();
        // The 100 unknown devices go in ahead of the gateway's rows. Together with two known
        // devices this gives a total of 102, as the progress text 1/102 shows; the 100 unknown
        // ones fail.
        addUnknownDevices(0);
        openSettings("5CCF7F0E0102");
        click(R.id.tv_low);
        click(R.id.tv_default);
        assertEquals(Color.WHITE, ((TextView) view(R.id.tv_standard)).getCurrentTextColor());
        assertEquals("", text(R.id.tv_gradient_time_boot_default));
        view(R.id.select_button_setup_mode).findViewById(R.id.tv_right).performClick();
        click(R.id.tv_right);
        waitUntil(() -> "1/102".equals(dialogText(R.id.tv_progress)));
        waitUntil(() -> "Sending completed".equals(dialogText(R.id.tv_tip_title)));
        assertEquals("Succeeded: 2, failed: 100", dialogText(R.id.tv_tip));
        assertEquals(1, gateway.getFixture("5CCF7F0E0101").getSettings()[3]);
        assertEquals(2, gateway.getFixture("5CCF7F0E0103").getSettings()[3]);
    }

    @Test
    public void otherModelsGetTheirOwnModeAndASilentGatewayCountsAsFailed() {
        openMain();
        openSettings("5CCF7F0E0104");
        assertEquals(View.VISIBLE, view(R.id.tv_rgb).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_rgbw).getVisibility());
        click(R.id.tv_dim);
        click(R.id.tv_default);
        assertEquals(Color.WHITE, ((TextView) view(R.id.tv_rgb)).getCurrentTextColor());
        // Closing the gateway before the send makes the single device fail, and the send still
        // reaches "Sending completed".
        gateway.close();
        click(R.id.tv_right);
        waitUntil(() -> "Sending completed".equals(dialogText(R.id.tv_tip_title)));
        assertEquals("Succeeded: 0, failed: 1", dialogText(R.id.tv_tip));
    }

    private void openSettings(String id) {
        row(id).findViewById(R.id.iv_next).performClick();
        // Opening settings is not finished when the click returns, so the test waits until the
        // fragment is on top.
        waitUntil(() -> top() instanceof Param9SeriesFragment);
    }

    private View row(String id) {
        RecyclerView list = main.findViewById(R.id.rv_device_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (id.equals(((TextView) row.findViewById(R.id.tv_id)).getText().toString())) {
                return row;
            }
        }
        // Fails with the missing id when no laid-out row matches.
        throw new AssertionError("no row " + id);
    }

    private String rowText(String id, int viewId) {
        return ((TextView) row(id).findViewById(viewId)).getText().toString();
    }
}

/*
 * Walks the More -> Upgrade screens against the test gateway and then checks FirmwareSelector
 * directly. On the gateway side, one upload raises the gateway firmware, and a second upload gives
 * the same answer as an up-to-date gateway. On the device side, upgrading one model group raises
 * only that group's fixtures, drops its row from the list, and the device list then shows the new
 * versions. Fixture versions and firmware versions are read back from the gateway, not from the
 * UI.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calnevio.ltech.rdm.protocol.FirmwareSelector;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More -> Upgrade -> gateway firmware and device firmware, against the stand-in. */
public class UpgradeTest extends AppTestBase {

    @Test
    public void gatewayUpgrade() {
        Fragment upgrade = openFromMore(R.id.rl_upgrade);
        // V0.9 is older than the default image V1 (see createDefault below), so the screen offers
        // an upload.
        gateway.setFirmwareVersion("V0.9");
        click(upgrade, R.id.rl_gateway_upgrade);
        Fragment screen = top(upgrade);
        assertEquals("Firmware V1, size 640.00B", text(screen.getView(), R.id.tv_info_3));
        click(screen, R.id.tv_upgrade);
        waitUntil(() -> "Upgrade succeeded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("V1.0", gateway.getFirmwareVersion());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog is closed once the upload succeeds but keeps the last percentage it
        // showed, 66%.
        assertFalse(dialog.isShowing());
        assertEquals("66%", text(dialog.getWindow().getDecorView(), R.id.tv_progress));
        // now up to date: no upload, only the tip
        click(screen, R.id.tv_upgrade);
        waitUntil(() -> "The gateway already has the latest version".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deviceUpgrade() {
        Fragment upgrade = openFromMore(R.id.rl_upgrade);
        click(upgrade, R.id.rl_device_upgrade);
        Fragment screen = top(upgrade);
        RecyclerView list = screen.getView().findViewById(R.id.rv_device_content);
        // header, then the out-of-date groups: two LT-905-OLED at V3.2, one LT-924-OLED at V2.1
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the header, so row 1 is the first out-of-date group; the number in brackets is
        // how many fixtures of that model it covers.
        assertEquals("LT-905-OLED (2 devices)", text(list.getChildAt(1), R.id.tv_device_model));
        list.getChildAt(1).findViewById(R.id.tv_upgrade).performClick();
        // Upgrading the group removes its row, which leaves the header and the LT-924-OLED group.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Succeeded: 2, failed: 0",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip));
        // Only fixtures of the uploaded model are raised; 0104, an LT-924-OLED, stays at V2.1.
        assertEquals("V5.0", gateway.getFixture("5CCF7F0E0101").getVersion());
        assertEquals("V5.0", gateway.getFixture("5CCF7F0E0102").getVersion());
        assertEquals("V2.1", gateway.getFixture("5CCF7F0E0104").getVersion());
        // A short idle lets the list rebind, so row 1 now shows the remaining group.
        idle(10);
        assertEquals("LT-924-OLED (1 devices)", text(list.getChildAt(1), R.id.tv_device_model));
        // back to the device list, which shows the new versions
        Fragment devices = upgrade.getFragmentManager().getFragments().get(0);
        // Each iv_left click closes one screen: the firmware screen, then the upgrade menu, then
        // the screen on top of the device list.
        click(screen, R.id.iv_left);
        click(upgrade, R.id.iv_left);
        click(top(devices), R.id.iv_left);
        idle(100);
        RecyclerView rows = devices.getView().findViewById(R.id.rv_device_content);
        // Row 0 is fixture 0101, now at V5; row 3 is 0104, still at V2.1.
        assertTrue(AppStart.rowText(rows.getChildAt(0)).contains("5CCF7F0E0101 | 5 | #11 | V5 |"));
        assertTrue(AppStart.rowText(rows.getChildAt(3)).contains("5CCF7F0E0104 | 24 | #30 | V2.1 |"));
    }

    @Test
    public void firmwareSelectorRules() {
        // Versions compare by number, not as text: V3.9 is older than V5, V5.9 is not, and V10.0
        // is not older than V9.
        assertTrue(FirmwareSelector.isOlderVersion("V3.9", "V5"));
        assertFalse(FirmwareSelector.isOlderVersion("V5.9", "V5"));
        assertFalse(FirmwareSelector.isOlderVersion("V10.0", "V9"));
        // Model names match regardless of case, and LT-905 and LT-905-OLED get different images; a
        // model with no image gives V0 and an empty file name.
        assertEquals("V5 LT-905-OLED.bin", firmware("lt-905-oled"));
        assertEquals("V3 LT-905.bin", firmware("LT-905"));
        assertEquals("V1 LT-924.bin", firmware("LT-924"));
        assertEquals("V0 ", firmware("LT-999"));
        assertEquals("V1 WIFI-RDM01.bin", FirmwareSelector.createDefault().getVersion() + " "
                + FirmwareSelector.createDefault().getFileName());
    }

    /**
     * Version and file name of the image chosen for a model, joined by one space.
     */
    private static String firmware(String model) {
        return FirmwareSelector.forModel(model).getVersion() + " " + FirmwareSelector.forModel(model).getFileName();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

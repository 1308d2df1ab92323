/*
 * Robolectric tests that drive the DMX address table screens end to end. Each test opens the model
 * list from the main screen's menu, picks models, moves to the unicast or multicast page,
 * optionally edits an address, sends, and reads the result dialog. It then checks the counts in
 * that dialog and the address the base class's gateway reports for each fixture id. The helpers
 * read views by id from the current screen and rows from RecyclerViews, so each step assumes the
 * previous click has already shown the next screen.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.protocol.DeviceList;
import com.calnevio.ltech.rdm.ui.activity.MainActivity;
import com.calnevio.ltech.rdm.ui.fragment.DeviceListFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTableTest extends AppTestBase {


    @Test
    public void unicastGridSlotsAreTestedSwappedAndSent() {
        openModels();
        // The first model row groups two devices under the model label LT-905-OLED.
        assertEquals("LT-905-OLED (2 devices)", ((TextView) item(R.id.rv_device_content, 0).findViewById(R.id.tv_device_name)).getText().toString());
        item(R.id.rv_device_content, 0).performClick();
        // Rows 0 and 3 are tapped before tv_right opens the Unicast page.
        item(R.id.rv_device_content, 3).performClick();
        click(R.id.tv_right);
        assertEquals("Unicast", text(R.id.tv_title));
        item(R.id.rv_address, 0).performClick();
        waitUntil(() -> "LT-905-OLED".equals(text(R.id.tv_device_name)));
        assertEquals("#1", text(R.id.et_address_num));
        ((EditText) view(R.id.et_address_num)).setText("3");
        click(R.id.iv_confirm);
        click(R.id.tv_right);
        waitUntil(() -> "Sending completed".equals(dialogText(R.id.tv_tip_title)));
        assertEquals("Succeeded: 3, failed: 0", dialogText(R.id.tv_tip));
        assertEquals(1, gateway.getFixture("5CCF7F0E0101").getAddress());
        assertEquals(6, gateway.getFixture("5CCF7F0E0105").getAddress());
        assertEquals(14, gateway.getFixture("5CCF7F0E0102").getAddress());
        // Presses iv_left until the device list fragment is back on top, however many screens were
        // opened.
        while (!(top() instanceof DeviceListFragment)) {
            click(R.id.iv_left);
        }
        assertEquals("#14", row("5CCF7F0E0102", R.id.tv_address));
    }

    @Test
    public void multicastGivesOneAddressToASubsetInBatchesOf100() {
        openMain();
        addUnknownDevices(DeviceList.getInstance().getDevices().size());
        openModels2();
        view(R.id.select_button_setup_mode).findViewById(R.id.tv_right).performClick();
        item(R.id.rv_device_content, 0).performClick();
        click(R.id.tv_right);
        assertEquals("Multicast", text(R.id.tv_title));
        click(R.id.tv_right);
        // Sending with no address typed is refused with a toast that gives the 1 to 512 range.
        assertEquals("Please enter an address from 1 to 512", ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.et_address_num)).setText("100");
        click(R.id.iv_confirm);
        click(R.id.tv_right);
        // The progress text counts 102 sends in all, of which only 2 succeed. Only 0101 and 0102
        // move to address 100; 0105 keeps address 6.
        waitUntil(() -> "1/102".equals(dialogText(R.id.tv_progress)));
        waitUntil(() -> "Sending completed".equals(dialogText(R.id.tv_tip_title)));
        assertEquals("Succeeded: 2, failed: 100", dialogText(R.id.tv_tip));
        assertEquals(100, gateway.getFixture("5CCF7F0E0101").getAddress());
        assertEquals(100, gateway.getFixture("5CCF7F0E0102").getAddress());
        assertEquals(6, gateway.getFixture("5CCF7F0E0105").getAddress());
    }

    @Test
    public void unicastPastAddress512SendsOnlyTheDevicesGivenAnAddress() {
        openMain();
        addUnknownDevices(DeviceList.getInstance().getDevices().size());
        for (DeviceInfo device : DeviceList.getInstance().getDevices()) {
            // Every device gets 10 channels before the table opens, and the send then expects all
            // 52 to fail with none succeeding.
            device.setChannelCount(10);
        }
        openModels2();
        item(R.id.rv_device_content, 0).performClick();
        click(R.id.tv_right);
        click(R.id.tv_right);
        waitUntil(() -> "Sending completed".equals(dialogText(R.id.tv_tip_title)));
        assertEquals("Succeeded: 0, failed: 52", dialogText(R.id.tv_tip));
    }

    @Test
    public void noModelIsRefusedAndASilentGatewayCountsAsFailed() {
        openModels();
        click(R.id.tv_right);
        assertEquals("Please select at least one model", ShadowToast.getTextOfLatestToast());
        item(R.id.rv_device_content, 1).performClick();
        click(R.id.tv_right);
        // Closing the gateway before the send leaves the single request unanswered, which the
        // dialog counts as one failure.
        gateway.close();
        click(R.id.tv_right);
        waitUntil(() -> "Sending completed".equals(dialogText(R.id.tv_tip_title)));
        assertEquals("Succeeded: 0, failed: 1", dialogText(R.id.tv_tip));
    }

    private void openModels() {
        openMain();
        openModels2();
    }

    private void openModels2() {
        click(R.id.iv_left);
        click(R.id.rl_dmx_address_table);
    }

    private View item(int list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws NullPointerException for an off-screen row.
        return ((RecyclerView) view(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String row(String id, int viewId) {
        RecyclerView list = main.findViewById(R.id.rv_device_content);
        // Only attached children are scanned, so the row must be on screen; otherwise this throws
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (id.equals(((TextView) row.findViewById(R.id.tv_id)).getText().toString())) {
                return ((TextView) row.findViewById(viewId)).getText().toString();
            }
        }
        throw new AssertionError("no row " + id);
    }
}

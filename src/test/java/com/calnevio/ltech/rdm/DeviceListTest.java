/*
 * Tests MainActivity's device list against a gateway whose five fixtures have ids 5CCF7F0E0101 to
 * 5CCF7F0E0105. Each test builds the activity with start() and then waits for toasts by their
 * count, so it can act before or between searches. column reads one TextView from every laid-out
 * row in display order. cell reaches one view in one row, and resId tells backgrounds apart by the
 * resource they were loaded from. The cases cover search, a gateway that is missing or too old,
 * the add dialog, sorting, identify and address edits.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnevio.ltech.rdm.ui.activity.MainActivity;
import com.calnevio.ltech.rdm.ui.dialog.AddDeviceDialog;
import com.calnevio.ltech.rdm.ui.dialog.ChoiceDialog;
import com.calnevio.ltech.rdm.ui.dialog.EditDialog;
import com.calnevio.ltech.rdm.ui.fragment.GatewayUpgradeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gateway.GatewayStandIn;

/** MainActivity's device list against the gateway stand-in: search, add dialog, sort, identify, address. */
public class DeviceListTest extends AppTestBase {

    /**
     * Only rows that are laid out are children of the list, so column and cell see rows in screen
     * order and nothing off screen.
     */
    private RecyclerView list;

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.rv_device_content);
    }

    /** Waits for toast number n (from 1) and returns its text. */
    private static String toast(int n) {
        // shownToastCount counts toasts since the last ShadowToast.reset. The extra 100 ms runs
        // afterwards, so a toast that shows up in that time is the one whose text is returned.
        waitUntil(() -> ShadowToast.shownToastCount() >= n);
        idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    private List<String> column(int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private View cell(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private static int resId(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Looks the id up in the activity's whole view tree, unlike AppTestBase.click, which searches
     * only the top fragment, and advances the clock 100 ms.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
        idle(100);
    }

    @Test
    public void searchListsTheGatewaysDevices() {
        start();
        assertEquals("5 devices found", toast(1));
        assertEquals("1 | 5CCF7F0E0101 | 5 | #11 | V3.2 | LT-905-OLED | LT-905-OLED |", AppStart.rowText(list.getChildAt(0)));
        // The addresses are in the gateway's own order; no sort has been chosen yet.
        assertEquals(Arrays.asList("#11", "#1", "#64", "#30", "#6"), column(R.id.tv_address));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_right).getVisibility());
        // the index bar shows only while the list scrolls
        assertEquals(View.GONE, main.findViewById(R.id.wave_side_bar).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void olderGatewayOffersTheGatewayUpgrade() {
        // The version is set before start() so that the first search already sees the old
        // firmware. The list stays empty while the ChoiceDialog is up.
        gateway.setFirmwareVersion("V0.9");
        start();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoiceDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("Version update", ((TextView) tip.findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        tip.findViewById(R.id.tv_confirm).performClick();
        idle(100);
        // The upgrade screen is found by the tag its class name gives it, not by its position in
        // the stack.
        Fragment upgrade = main.getSupportFragmentManager().findFragmentByTag(GatewayUpgradeFragment.class.getName());
        assertTrue(upgrade.isVisible());
        assertEquals("Gateway upgrade", ((TextView) upgrade.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void noGatewayShowsDeviceOffline() {
        // The gateway is closed before the activity exists, so the first search fails. The add
        // button still stays visible.
        gateway.close();
        start();
        assertEquals("Device offline", toast(1));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void addDialogSearchesAgainOrAdds() {
        start();
        toast(1);
        tap(R.id.iv_right);
        // Searching again from the add dialog empties the list and hides iv_right with INVISIBLE
        // until the second toast reports the new count.
        ShadowDialog.getLatestDialog().findViewById(R.id.v_search).performClick();
        idle(0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_right).getVisibility());
        assertEquals("5 devices found", toast(2));
        assertEquals(5, list.getChildCount());

        tap(R.id.iv_right);
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddDeviceDialog);
        // Adding closes the dialog and keeps the five rows; a third toast with the same count
        // follows.
        add.findViewById(R.id.v_add).performClick();
        assertFalse(add.isShowing());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("5 devices found", toast(3));
    }

    @Test
    public void sortsByIdChannelAndAddress() {
        start();
        toast(1);
        // The first tap sorts ascending with icon_up, and a tap on the column's label or its icon
        // reverses the order. For example, the channels go 4,5,5,8,24 and then 24,8,5,5,4.
        tap(R.id.iv_channel);
        assertEquals(Arrays.asList("4", "5", "5", "8", "24"), column(R.id.tv_channel));
        assertEquals(R.mipmap.icon_up, resId(main.findViewById(R.id.iv_channel)));
        tap(R.id.tv_channel);
        assertEquals(Arrays.asList("24", "8", "5", "5", "4"), column(R.id.tv_channel));
        assertEquals(R.mipmap.icon_down, resId(main.findViewById(R.id.iv_channel)));

        tap(R.id.iv_address);
        assertEquals(Arrays.asList("#1", "#6", "#11", "#30", "#64"), column(R.id.tv_address));
        assertEquals(R.mipmap.icon_up, resId(main.findViewById(R.id.iv_address)));
        tap(R.id.iv_address);
        assertEquals(Arrays.asList("#64", "#30", "#11", "#6", "#1"), column(R.id.tv_address));
        assertEquals(R.mipmap.icon_down, resId(main.findViewById(R.id.iv_address)));

        tap(R.id.tv_id);
        assertEquals(Arrays.asList("5CCF7F0E0101", "5CCF7F0E0102", "5CCF7F0E0103", "5CCF7F0E0104", "5CCF7F0E0105"),
                column(R.id.tv_id));
        assertEquals(R.mipmap.icon_up, resId(main.findViewById(R.id.iv_id)));
        tap(R.id.iv_id);
        assertEquals("5CCF7F0E0105", column(R.id.tv_id).get(0));
        // After the descending id sort the index column still reads 1 to 5, so it numbers row
        // positions rather than following the devices.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), column(R.id.tv_index));
        assertEquals(R.mipmap.icon_down, resId(main.findViewById(R.id.iv_id)));
    }

    @Test
    public void identifyMarksTheRowWhileTestCodeOneRuns() {
        start();
        toast(1);
        GatewayStandIn.Fixture fixture = gateway.getFixture(column(R.id.tv_id).get(2));
        cell(2, R.id.tv_index).performClick();
        // The cell turns red while the fixture's test code is 1 and gray again once it is back at
        // 0; each side is waited for, since both changes come through the network.
        waitUntil(() -> resId(cell(2, R.id.tv_index)) == R.drawable.shape_round_solid_red);
        assertEquals(1, fixture.getTestCode());
        waitUntil(() -> resId(cell(2, R.id.tv_index)) == R.drawable.shape_round_gray);
        assertEquals(0, fixture.getTestCode());
    }

    @Test
    public void identifyWithoutGatewayShowsDeviceOffline() {
        start();
        toast(1);
        // The gateway is closed after the search, so the tap reaches nothing; the offline toast
        // shows and the cell never turns red.
        gateway.close();
        cell(0, R.id.tv_index).performClick();
        assertEquals("Device offline", toast(2));
        assertEquals(R.drawable.shape_round_gray, resId(cell(0, R.id.tv_index)));
    }

    /** Taps the row's address, types text and confirms. */
    private void enterAddress(int row, String text) {
        cell(row, R.id.tv_address).performClick();
        idle(100);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof EditDialog);
        ((TextView) edit.findViewById(R.id.et_input)).setText(text);
        // Nothing idles after the confirm; callers wait for the result through toast().
        edit.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void changesTheAddressFromTheList() {
        start();
        toast(1);
        cell(1, R.id.tv_address).performClick();
        // The edit field opens with the current address without its # sign. This first dialog is
        // dismissed without sending.
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // 512 is the upper bound of the accepted range; the fixture and the row both show the new
        // value.
        enterAddress(1, "512");
        assertEquals("Changed", toast(2));
        assertEquals(512, gateway.getFixture("5CCF7F0E0102").getAddress());
        assertEquals("#512", column(R.id.tv_address).get(1));
    }

    @Test
    public void addressOutsideOneTo512IsRefused() {
        start();
        toast(1);
        // 0 and 513 lie just outside 1 to 512. Both attempts show the same text, so the toast
        // count taken before each one is what tells the second refusal apart from the first.
        for (String address : new String[]{"0", "513"}) {
            int shown = ShadowToast.shownToastCount();
            enterAddress(0, address);
            assertEquals("Please enter a correct address (1-512)", toast(shown + 1));
        }
        // A full second of clock time gives any write that did get sent time to reach the gateway
        // before its address is checked.
        idle(1000);
        assertEquals(11, gateway.getFixture("5CCF7F0E0101").getAddress());
        assertEquals("#11", column(R.id.tv_address).get(0));
    }
}

/*
 * Opens More -> Test and checks the DMX frame that the gateway stores after each slider change.
 * Page 1 sets every address in a pattern chosen by colour mode, and page 2 sets a single address
 * picked in a grid. drag() reproduces a finger lift, and the frame is read back as signed Java
 * bytes, so values above 127 are cast or masked.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnevio.ltech.rdm.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** More -> Test; page 1 sliders and page 2 address grid write the gateway's DMX frame. */
public class DmxTestScreenTest extends AppTestBase {

    @Test
    public void slidersWriteTheDmxFrame() {
        Fragment test = openFromMore(R.id.rl_test);
        Fragment page1 = test.getChildFragmentManager().getFragments().get(0);
        click(page1, R.id.tv_rgb);
        assertEquals(View.GONE, page1.getView().findViewById(R.id.rl_w).getVisibility());
        drag(page1, R.id.sb_all, 200);
        // RGB repeats three values over 510 bytes; the last two are zeroed
        waitUntil(() -> gateway.getDmx()[509] == (byte) 200);
        byte[] dmx = gateway.getDmx();
        // 510 is 170 groups of three. Masking with 0xFF reads 200 as unsigned, since the raw byte
        // would be -56.
        assertEquals("200 200 0 0", (dmx[0] & 0xFF) + " " + (dmx[2] & 0xFF) + " " + dmx[510] + " " + dmx[511]);
        click(page1, R.id.tv_rgbw);
        drag(page1, R.id.sb_w, 50);
        // With four channels, 512 = 128 groups fill the frame exactly; index 511 is W of the last
        // group and 508 its first channel, which still holds 200.
        waitUntil(() -> gateway.getDmx()[511] == 50);
        assertEquals(200, gateway.getDmx()[508] & 0xFF);

        // Moving to page 2 zeroes the frame, which the wait on index 511 returning to 0 confirms.
        click(test, R.id.iv_right);
        Fragment page2 = test.getChildFragmentManager().getFragments().get(1);
        waitUntil(() -> gateway.getDmx()[511] == 0);
        RecyclerView grid = page2.getView().findViewById(R.id.rv_address);
        // Grid position 4 is address #5, because positions count from 0 and addresses from 1; its
        // byte is dmx[4], and dmx[3] for address #4 stays 0.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(10);
        assertEquals("#5", ((TextView) page2.getView().findViewById(R.id.layout_brt_control).findViewById(R.id.tv_address)).getText().toString());
        drag(page2, R.id.sb_brt, 255);
        waitUntil(() -> gateway.getDmx()[4] == (byte) 255);
        assertEquals(0, gateway.getDmx()[3]);
        assertEquals("255", ((TextView) grid.findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.tv_progress_num)).getText().toString());

        // Going back to page 1 clears the frame again and returns sb_all to 0.
        click(test, R.id.iv_right);
        waitUntil(() -> gateway.getDmx()[4] == 0);
        assertEquals(0, ((SeekBar) page1.getView().findViewById(R.id.sb_all)).getProgress());
    }

    /** Moves a slider as a user would: to the value, then let go. */
    static void drag(Fragment f, int id, int value) {
        SeekBar bar = f.getView().findViewById(id);
        // setProgress from code reports fromUser as false, so the listener's stop-tracking
        // callback is called by hand, as a release would do.
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }
}

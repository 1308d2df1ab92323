/*
 * Drives the app's first screens under Robolectric and reads where each one goes from the intents
 * it starts, without launching them. WelcomeActivity waits about a second and then picks the guide
 * or the main screen by comparing the stored version_code with the installed one. GuideActivity
 * pages through five localized pictures with a row of dots and hands off to Config1Activity.
 * Config1Activity leads to Config2Activity, and Config2's result decides whether Config1 moves on
 * to MainActivity.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.calnevio.ltech.rdm.protocol.PreferenceCache;
import com.calnevio.ltech.rdm.ui.activity.Config1Activity;
import com.calnevio.ltech.rdm.ui.activity.Config2Activity;
import com.calnevio.ltech.rdm.ui.activity.GuideActivity;
import com.calnevio.ltech.rdm.ui.activity.MainActivity;
import com.calnevio.ltech.rdm.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Welcome, guide and the two Wi-Fi hint screens. */
public class StartFlowTest extends AppTestBase {

    /**
     * Expected English background for each guide page, in page order; under zh-rCN the first page
     * expects pic_page1_cn instead.
     */
    private static final int[] EN = {R.mipmap.pic_page1_en, R.mipmap.pic_page2_en,
            R.mipmap.pic_page3_en, R.mipmap.pic_page4_en, R.mipmap.pic_page5_en};

    @Test
    public void welcomeShowsGuideOnFirstRunAndNewVersionElseMain() {
        Activity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Back is pressed straight away, and the assertions below show it neither finishes the
        // screen nor cancels the pending start.
        first.onBackPressed();
        // After 900 ms nothing has started yet; the further 100 ms reaches the one-second mark,
        // where the guide starts and the welcome finishes.
        idle(900);
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());
        idle(100);
        assertEquals(GuideActivity.class.getName(), nextClass(first));
        assertTrue(first.isFinishing());
        // A first run stores the installed version code, 1 here, so the next welcome goes straight
        // to the main screen.
        assertEquals(1, PreferenceCache.getInstance().getInt("version_code"));

        assertEquals(MainActivity.class.getName(), nextClass(welcomeAfterOneSecond()));

        // Raising the package's versionCode to 2 makes the stored 1 older, so the guide shows
        // again and 2 is stored.
        shadowOf(first.getPackageManager()).getInternalMutablePackageInfo(first.getPackageName()).versionCode = 2;
        assertEquals(GuideActivity.class.getName(), nextClass(welcomeAfterOneSecond()));
        assertEquals(2, PreferenceCache.getInstance().getInt("version_code"));

        // Destroying a welcome before its second is up must cancel the delayed start, so nothing
        // is started even after 1000 ms.
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        left.pause().stop().destroy();
        idle(1000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void guidePagesMoveTheDotsAndLastPageGoesToConfig1() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        LinearLayout dots = guide.findViewById(R.id.layout_dot);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        View page = null;
        // On every page, the go button is shown only on the last page (i == 4), and only the dot
        // at index i uses the selected drawable.
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i, false);
            idle(0);
            // This relies on the app's adapter returning the fragment that is already on screen,
            // because a freshly created fragment would have no view.
            page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertEquals(EN[i], resOf(page.findViewById(R.id.iv_bg)));
            assertEquals(i == 4, page.findViewById(R.id.bt_go).isShown());
            for (int d = 0; d < 5; d++) {
                assertEquals(d == i ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect,
                        resOf(dots.getChildAt(d)));
            }
        }
        // After the loop, page holds the last page's view, which is the only page whose go button
        // is visible.
        page.findViewById(R.id.bt_go).performClick();
        assertEquals(Config1Activity.class.getName(), nextClass(guide));
        assertTrue(guide.isFinishing());
        idle(0);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void guideShowsChinesePicturesInChinese() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertEquals(R.mipmap.pic_page1_cn, resOf(page.findViewById(R.id.iv_bg)));
    }

    @Test
    public void wifiHintsOpenSettingsAndConnectLeadsToMain() {
        Activity config1 = Robolectric.buildActivity(Config1Activity.class).setup().get();
        config1.findViewById(R.id.tv_next).performClick();
        Intent toConfig2 = shadowOf(config1).getNextStartedActivity();
        assertEquals(Config2Activity.class.getName(), toConfig2.getComponent().getClassName());

        // Config2 is built from the very intent Config1 started, so the results fed back below
        // match Config1's request.
        Activity config2 = Robolectric.buildActivity(Config2Activity.class, toConfig2).setup().get();
        config2.findViewById(R.id.tv_setting_wlan).performClick();
        // The WLAN button opens the system Wi-Fi settings and leaves Config2 open.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(config2).getNextStartedActivity().getAction());
        assertFalse(config2.isFinishing());
        idle(0);
        config2.findViewById(R.id.tv_connect_device).performClick();
        assertTrue(config2.isFinishing());
        idle(0);

        // A cancelled result starts nothing and keeps Config1 open; only the result code Config2
        // set on connect leads on to the main screen.
        shadowOf(config1).receiveResult(toConfig2, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(config1).getNextStartedActivity());
        assertFalse(config1.isFinishing());
        shadowOf(config1).receiveResult(toConfig2, shadowOf(config2).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), nextClass(config1));
        assertTrue(config1.isFinishing());
    }

    /**
     * Builds a fresh welcome and idles past its one-second delay, so the screen it chose can be
     * read from the returned activity.
     */
    private static Activity welcomeAfterOneSecond() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(1000);
        return welcome;
    }

    /**
     * Class name of the last intent started from the activity; this throws a NullPointerException
     * if nothing was started.
     */
    private static String nextClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Resource id that the view's background drawable was created from, as the Robolectric shadow
     * records it.
     */
    private static int resOf(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }
}

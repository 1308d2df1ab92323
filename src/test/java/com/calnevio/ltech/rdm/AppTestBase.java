/*
 * Gives every Robolectric test a fresh GatewayStandIn on loopback and a set of helpers for driving
 * MainActivity. startGateway runs before each test and publishes the gateway's host and port as
 * system properties. stopGateway runs after each test: it drains the main looper, closes the
 * gateway and nulls the app's static singletons by reflection. The helpers build the activity,
 * find views in the fragment on top, and click. They move Robolectric's paused clock through idle,
 * so UI work, timeouts and replies from the gateway's sockets advance together.
 */
package com.calnevio.ltech.rdm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.protocol.DeviceList;
import com.calnevio.ltech.rdm.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gateway.GatewayStandIn;
import io.xlink.wifi.sdk.b_2;

/**
 * Runs each test against a fresh gateway stand-in on loopback, with the app's process-wide
 * singletons cleared, as a new process would have them. Robolectric keeps static state between
 * tests, and MyApp.onCreate installs the default EventBus once per process.
 */
@RunWith(RobolectricTestRunner.class)
// The protocol package is instrumented so that its reply timeouts read Robolectric's clock, as
// its timeout checks are scheduled on it.
@Config(application = MyApp.class, qualifiers = "w360dp-h1280dp",
        instrumentedPackages = "com.calnevio.ltech.rdm.protocol")
public abstract class AppTestBase {

    /**
     * A new gateway is built for every test, and stopGateway closes it.
     */
    protected GatewayStandIn gateway;
    protected MainActivity main;

    @Before
    public void startGateway() throws Exception {
        gateway = new GatewayStandIn(0);
        // V1.0 is the default for every test; a test can set another version before it builds the
        // activity, as olderGatewayOffersTheGatewayUpgrade does with V0.9.
        gateway.setFirmwareVersion("V1.0");
        gateway.start();
        System.setProperty("xlink.gateway.host", "localhost");
        // getPort is read only after start, so the published port is the one the gateway is
        // listening on.
        System.setProperty("xlink.gateway.port", String.valueOf(gateway.getPort()));
    }

    @After
    public void stopGateway() throws Exception {
        // Runs what the last tap queued, e.g. ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        if (b_2.b() != null) {
            b_2.b().d();
        }
        // JUnit runs @After even when a @Before failed, so gateway is still null here if its
        // constructor threw.
        if (gateway != null) {
            gateway.close();
        }
        // Each listed class keeps a static field named instance; nulling it keeps the next test
        // from reusing objects built in this one. A renamed class or field throws here, so the
        // test fails loudly instead of leaking state.
        for (String name : new String[]{"protocol.MessageDispatcher", "protocol.DeviceManager",
                "protocol.DeviceList", "protocol.CommandBuffer", "protocol.PreferenceCache",
                "protocol.CommandRegistry"}) {
            clear(Class.forName("com.calnevio.ltech.rdm." + name), "instance");
        }
        clear(b_2.class, "instance");
        clear(EventBus.class, "defaultInstance");
        clear(com.calnevio.ltech.rdm.util.CommonUtil.class, "toast");
        // MyApp's remaining statics are reset as well. Zeroing lastBackPressTime means no earlier
        // back press carries into the next test's double-back check.
        MyApp.lastSsid = "";
        Field lastBack = MyApp.class.getDeclaredField("lastBackPressTime");
        lastBack.setAccessible(true);
        lastBack.set(null, 0L);
        com.calnevio.ltech.rdm.protocol.MessageDispatcher.connection = null;
    }

    /**
     * getDeclaredField sees only fields declared on type itself, so each name must belong to the
     * class that declares it. A missing name throws NoSuchFieldException.
     */
    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The main screen, once its first search has ended. */
    protected void openMain() {
        // The first search always ends with a toast, either a device count or an offline notice,
        // so any toast marks its end.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
    }

    /** 100 LT-905-OLED devices the gateway does not know, from index at, so batches fill up. */
    protected static void addUnknownDevices(int at) {
        for (int i = 0; i < 100; i++) {
            DeviceInfo fake = new DeviceInfo();
            fake.setId(String.format("00000000%04X", i));
            fake.setName("LT-905-OLED");
            fake.setVersion("V3.2");
            fake.setModel("LT-905-OLED");
            DeviceList.getInstance().getDevices().add(at + i, fake);
        }
    }

    /** The screen on top of the main screen's stack. */
    protected Fragment top() {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    protected View view(int id) {
        return top().getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        // idle(0) runs only what is already due and does not move the clock; the Fragment overload
        // below advances it by 10 ms instead.
        idle(0);
    }

    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** MainActivity's device list, after its first search, -> More -> the given row (shared by the More tests). */
    protected static Fragment openFromMore(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        Fragment list = main.getSupportFragmentManager().getFragments().get(0);
        click(list, R.id.iv_left);
        click(top(list), row);
        return top(list);
    }

    /** The screen on top of f's stack. */
    protected static Fragment top(Fragment f) {
        List<Fragment> all = f.getFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    protected static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle(10);
    }

    /** Runs the main looper, letting the clock and the network move, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The condition is checked before any idling, so a condition that already holds returns at
        // once. Otherwise each round moves the clock 50 ms and sleeps 10 ms of real time, so the
        // gateway's socket threads can deliver replies. After 1000 rounds, about 50 s of clock
        // time and at least 10 s of wall time, the method fails.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("timed out");
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the clock by ms, running what falls due on the main looper. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

package com.calnevio.ltech.rdm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gateway.GatewayStandIn;
import io.xlink.wifi.sdk.b_2;

/**
 * Runs each test against a fresh gateway stand-in on loopback, with the app's process-wide
 * singletons cleared, as a new process would have them. Robolectric keeps static state between
 * tests, and MyApp.onCreate installs the default EventBus once per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public abstract class AppTestBase {

    protected GatewayStandIn gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new GatewayStandIn(0);
        gateway.setFirmwareVersion("V1.0");
        gateway.start();
        System.setProperty("xlink.gateway.host", "localhost");
        System.setProperty("xlink.gateway.port", String.valueOf(gateway.getPort()));
    }

    @After
    public void stopGateway() throws Exception {
        if (b_2.b() != null) {
            b_2.b().d();
        }
        if (gateway != null) {
            gateway.close();
        }
        for (String name : new String[]{"protocol.MessageDispatcher", "protocol.DeviceManager",
                "protocol.DeviceList", "protocol.CommandBuffer", "protocol.PreferenceCache",
                "protocol.CommandRegistry"}) {
            clear(Class.forName("com.calnevio.ltech.rdm." + name), "instance");
        }
        clear(b_2.class, "instance");
        clear(EventBus.class, "defaultInstance");
        clear(com.calnevio.ltech.rdm.util.CommonUtil.class, "toast");
        com.calnevio.ltech.rdm.protocol.MessageDispatcher.connection = null;
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper, letting the clock and the network move, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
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

package io.xlink.wifi.sdk;

import java.util.List;

/**
 * Stands in for the XLink Wi-Fi SDK's listener types (io.xlink.wifi.sdk, obfuscated names kept as
 * the app calls them). b_2 calls every one of them on the main thread.
 */
public class j {

    /** Connect result: status 0 when connected. */
    public interface a {
        void a(a_2 device, int status);
    }

    /** Scan: one call per device found for the product key. */
    public interface d {
        void a(a_2 device);
    }

    /** Pipe data handed to the network: the frame's command and 0. */
    public interface e {
        void a(a_2 device, int cmdWord, int type);
    }

    /** Port step result: status 0 when the device took the port, and the port. */
    public interface f {
        void a(a_2 device, int status, int port);
    }

    /**
     * Device events. a(short, a_2, byte[]) gets pipe data from a device on the local network;
     * c(-2) tells that the local socket closed by itself. The others (cloud data, cloud and
     * broadcast events) have no source in this replacement.
     */
    public interface h {
        void a(short deviceType, a_2 device, byte[] data);

        void b(short deviceType, a_2 device, byte[] data);

        void a(int error);

        void b(int error);

        void c(int error);

        void d(int error);

        void a(c.b broadcastMessage);

        void a(a_2 device, List<c.a> cmd, int cmdCountTotal);

        void a(a_2 device, int broadcastType);
    }
}

package io.xlink.wifi.sdk;

import java.net.SocketAddress;

/**
 * Stands in for the XLink Wi-Fi SDK's device object (io.xlink.wifi.sdk, obfuscated names kept as
 * the app calls them): one gateway found by a scan, with its id and its port.
 */
public class a_2 {

    private final String id;
    /** Where the scan reply came from; port steps, connects and pipe data go there. */
    SocketAddress address;
    private int port;

    a_2(String id, SocketAddress address, int port) {
        this.id = id;
        this.address = address;
        this.port = port;
    }

    /** The device's id, its MAC as 12 hex characters. */
    public String n() {
        return id;
    }

    /** The port the device reported or was last set to. */
    public int f() {
        return port;
    }

    public void b(int port) {
        this.port = port;
    }
}

package io.xlink.wifi.sdk;

/**
 * Stands in for the XLink Wi-Fi SDK's message types (io.xlink.wifi.sdk, obfuscated names kept as
 * the app calls them). They appear only in j.h's signatures; this replacement never sends them.
 */
public class c {

    /** A queued device command. */
    public static class a {
    }

    /** A broadcast message. */
    public static class b {
    }
}

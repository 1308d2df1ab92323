package io.xlink.wifi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the XLink Wi-Fi SDK's entry point (io.xlink.wifi.sdk, obfuscated names kept as the
 * app calls them). It talks UDP to the gateway at the system properties xlink.gateway.host
 * (default localhost) and xlink.gateway.port (default 8899), read at each scan, and calls every
 * listener on the main thread.
 *
 * One datagram per message: op, id length, id (ASCII), body.
 *   0x01 scan       id = product key                         -> 0x81 id = device id, body = port (2, high first), product key
 *   0x02 port step  id = device id, body = port (2)          -> 0x82 body = status, port (2)
 *   0x03 connect    id = device id                           -> 0x83 body = status (0 = connected)
 *   0x04 pipe data  id = device id, body = the app's frame  <-> 0x84 the same, from the device
 */
public class b_2 {

    private static final String TAG = "xlink";
    private static final long TIMEOUT_MS = 3000;

    private static b_2 instance;
    private static boolean debug;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean lan;
    private volatile DatagramSocket socket;
    private ScheduledExecutorService timer;
    private int sendCount;

    private final Map<String, a_2> devices = new ConcurrentHashMap<>();
    private final Map<String, j.d> scans = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> scanned = new ConcurrentHashMap<>();
    private final Map<String, j.f> portSteps = new ConcurrentHashMap<>();
    private final Map<String, j.a> connects = new ConcurrentHashMap<>();
    private final Set<String> connected = ConcurrentHashMap.newKeySet();
    private final List<j.h> listeners = new CopyOnWriteArrayList<>();

    private b_2() {
    }

    /** Creates the shared instance. */
    public static void a(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
    }

    public static b_2 b() {
        return instance;
    }

    /** Turns the local-network (UDP) path on or off; c() starts only while it is on. */
    public void a(boolean lan) {
        this.lan = lan;
    }

    /** Logs every datagram sent and received. */
    public static void b(boolean on) {
        debug = on;
    }

    /** Opens the socket and starts receiving. Returns 0 when started, -1 otherwise. */
    public synchronized int c() {
        if (e()) {
            return 0;
        }
        if (!lan) {
            return -1;
        }
        try {
            socket = new DatagramSocket();
        } catch (IOException ex) {
            Log.w(TAG, "socket", ex);
            return -1;
        }
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "xlink-timer");
            t.setDaemon(true);
            return t;
        });
        final DatagramSocket s = socket;
        Thread receiver = new Thread(() -> receive(s), "xlink-receive");
        receiver.setDaemon(true);
        receiver.start();
        return 0;
    }

    /** Closes the socket; pending requests get no answer. */
    public synchronized void d() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
            timer.shutdownNow();
        }
        connected.clear();
        scans.clear();
        portSteps.clear();
        connects.clear();
    }

    public boolean e() {
        return socket != null;
    }

    /** Asks the gateway for devices of this product key; each device is reported once. */
    public void a(String productKey, j.d listener) {
        scans.put(productKey, listener);
        scanned.put(productKey, ConcurrentHashMap.newKeySet());
        String host = System.getProperty("xlink.gateway.host", "localhost");
        int port = Integer.getInteger("xlink.gateway.port", 8899);
        send(new InetSocketAddress(host, port), 0x01, productKey, new byte[0]);
    }

    /** Tells the device to use this port; the listener gets status -1 when no answer comes. */
    public void a(final a_2 device, final int port, final j.f listener) {
        portSteps.put(device.n(), listener);
        if (send(device.address, 0x02, device.n(), new byte[]{(byte) (port >> 8), (byte) port}) < 0) {
            portSteps.remove(device.n());
            return;
        }
        timer.schedule(() -> {
            if (portSteps.remove(device.n(), listener)) {
                mainHandler.post(() -> listener.a(device, -1, port));
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /** Starts connecting; returns 0 when the attempt started, -1 otherwise. */
    public int a(final a_2 device, final j.a listener) {
        connects.put(device.n(), listener);
        if (send(device.address, 0x03, device.n(), new byte[0]) < 0) {
            connects.remove(device.n());
            return -1;
        }
        timer.schedule(() -> {
            if (connects.remove(device.n(), listener)) {
                mainHandler.post(() -> listener.a(device, -1));
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
        return 0;
    }

    /** Sends pipe data to a connected device; returns a send number, or -1 on failure. */
    public int a(final a_2 device, byte[] data, final j.e listener) {
        if (!connected.contains(device.n()) || send(device.address, 0x04, device.n(), data) < 0) {
            return -1;
        }
        final int cmdWord = data.length > 1 ? data[1] & 0xFF : 0;
        if (listener != null) {
            mainHandler.post(() -> listener.a(device, cmdWord, 0));
        }
        synchronized (this) {
            return sendCount++;
        }
    }

    public void a(j.h listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private int send(SocketAddress to, int op, String id, byte[] body) {
        DatagramSocket s = socket;
        if (s == null || to == null) {
            return -1;
        }
        byte[] idBytes = id.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[2 + idBytes.length + body.length];
        out[0] = (byte) op;
        out[1] = (byte) idBytes.length;
        System.arraycopy(idBytes, 0, out, 2, idBytes.length);
        System.arraycopy(body, 0, out, 2 + idBytes.length, body.length);
        try {
            s.send(new DatagramPacket(out, out.length, to));
        } catch (IOException | IllegalArgumentException ex) {
            Log.w(TAG, "send", ex);
            return -1;
        }
        if (debug) {
            Log.d(TAG, "-> " + to + " " + Arrays.toString(out));
        }
        return 0;
    }

    private void receive(DatagramSocket s) {
        byte[] buffer = new byte[65535];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (IOException ex) {
                // Closed by d(), or by itself: only the second is reported, as error -2.
                if (socket == s) {
                    synchronized (this) {
                        if (socket == s) {
                            socket = null;
                            timer.shutdownNow();
                        }
                    }
                    for (final j.h l : listeners) {
                        mainHandler.post(() -> l.c(-2));
                    }
                }
                return;
            }
            byte[] in = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
            if (debug) {
                Log.d(TAG, "<- " + packet.getSocketAddress() + " " + Arrays.toString(in));
            }
            if (in.length < 2 || in.length < 2 + (in[1] & 0xFF)) {
                continue;
            }
            int n = in[1] & 0xFF;
            String id = new String(in, 2, n, StandardCharsets.US_ASCII);
            byte[] body = Arrays.copyOfRange(in, 2 + n, in.length);
            handle(in[0] & 0xFF, id, body, packet.getSocketAddress());
        }
    }

    private void handle(int op, String id, byte[] body, SocketAddress from) {
        switch (op) {
            case 0x81: {
                if (body.length < 2) return;
                int port = ((body[0] & 0xFF) << 8) | (body[1] & 0xFF);
                String key = new String(body, 2, body.length - 2, StandardCharsets.US_ASCII);
                final j.d l = scans.get(key);
                Set<String> seen = scanned.get(key);
                if (l == null || seen == null || !seen.add(id)) return;
                final a_2 device = devices.computeIfAbsent(id, k -> new a_2(k, from, port));
                device.address = from;
                device.b(port);
                mainHandler.post(() -> l.a(device));
                break;
            }
            case 0x82: {
                final a_2 device = devices.get(id);
                final j.f l = portSteps.remove(id);
                if (device == null || l == null || body.length < 3) return;
                final int status = body[0];
                final int port = ((body[1] & 0xFF) << 8) | (body[2] & 0xFF);
                if (status == 0) device.b(port);
                mainHandler.post(() -> l.a(device, status, port));
                break;
            }
            case 0x83: {
                final a_2 device = devices.get(id);
                final j.a l = connects.remove(id);
                if (device == null || l == null || body.length < 1) return;
                final int status = body[0];
                if (status == 0) connected.add(id);
                else connected.remove(id);
                mainHandler.post(() -> l.a(device, status));
                break;
            }
            case 0x84: {
                final a_2 device = devices.get(id);
                if (device == null || !connected.contains(id)) return;
                for (final j.h l : listeners) {
                    mainHandler.post(() -> l.a((short) 0, device, body));
                }
                break;
            }
        }
    }
}

package gateway;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * Stand-in for the Wi-Fi DMX/RDM gateway and the DMX fixtures wired behind it, reached over UDP
 * through the XLink SDK replacement (stubs/java/io/xlink/wifi/sdk). It keeps its own state (its
 * firmware version, its Wi-Fi setting, the last DMX frame, and a handful of fixtures of several
 * 9-series models, each with an id, DMX address, channel count, three strings and 48 settings
 * bytes) and answers every frame the app sends from that state; writes change it.
 *
 * Run: java stubs/device/gateway/GatewayStandIn.java [port [firmware version]] (defaults 8899 and
 * V0.9, older than the app's bundled V1, so the app's search shows its update tip), or in-process:
 * new GatewayStandIn(port).start() ... close(). Port 0 takes a free port (see getPort()).
 *
 * SDK datagrams: op, id length, id (ASCII), body. 0x01 scan (id = product key) -> 0x81 (id = the
 * gateway's id, body = its port, 2 bytes, then the product key); 0x02 port step (body = port) ->
 * 0x82 (body = status, port); 0x03 connect -> 0x83 (body = status); 0x04 pipe data (body = one
 * frame: A5, command, payload length (2, high first), payload, checksum, 5A) <-> 0x84.
 */
public class GatewayStandIn implements AutoCloseable {

    public static final int DEFAULT_PORT = 8899;

    private final int requestedPort;
    private DatagramSocket socket;
    private ScheduledExecutorService timer;

    private final String id = "5CCF7F3A91D0";
    private final String productKey = "YOUR_APP_KEY";
    /** The port the SDK reads as the device's; the app steps it to its own (8888). */
    private int devicePort = 6000;
    private String firmwareVersion = "V0.9";
    private final Set<SocketAddress> clients = new HashSet<>();
    private String wifiName = "DMX-Gateway";
    private String wifiPassword = "12345678";
    private boolean wifiHidden;
    private final byte[] dmx = new byte[512];
    private final List<Fixture> fixtures = new ArrayList<>();

    /** The listening window after a heartbeat: reports sent one at a time, each after the last ack. */
    private SocketAddress reportTo;
    private List<byte[]> reports;
    private int reportIndex;
    private int reportTries;
    private int reportSeq;
    private ScheduledFuture<?> reportTask;

    /** Firmware upload: chunks of the image under way. */
    private byte[][] chunks;
    private boolean uploadForDevices;
    /** Model and version of the device firmware last uploaded, from its first line. */
    private String stagedModel;
    private String stagedVersion;

    private Job settingsJob;
    private Job addressJob;
    private Job upgradeJob;

    public GatewayStandIn(int port) {
        requestedPort = port;
        fixtures.add(new Fixture("5CCF7F0E0101", 11, "LT-905-OLED", "V3.2", 0));
        fixtures.add(new Fixture("5CCF7F0E0102", 1, "LT-905-OLED", "V3.2", 1));
        fixtures.add(new Fixture("5CCF7F0E0103", 64, "LT-912", "V3.0", 2));
        fixtures.add(new Fixture("5CCF7F0E0104", 30, "LT-924-OLED", "V2.1", 3));
        fixtures.add(new Fixture("5CCF7F0E0105", 6, "LT-932", "V1.0", 1));
    }

    public static void main(String[] args) throws Exception {
        GatewayStandIn gateway = new GatewayStandIn(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        if (args.length > 1) {
            gateway.setFirmwareVersion(args[1]);
        }
        gateway.start();
        Runtime.getRuntime().addShutdownHook(new Thread(gateway::close));
        System.out.println("gateway stand-in " + gateway.getId() + " (firmware " + gateway.getFirmwareVersion()
                + ", " + gateway.getFixtures().size() + " fixtures) on UDP port " + gateway.getPort());
        Thread.currentThread().join();
    }

    public synchronized GatewayStandIn start() throws IOException {
        if (socket == null) {
            socket = new DatagramSocket(requestedPort);
            timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "gateway-timer");
                t.setDaemon(true);
                return t;
            });
            final DatagramSocket s = socket;
            Thread receiver = new Thread(() -> receive(s), "gateway-receive");
            receiver.setDaemon(true);
            receiver.start();
        }
        return this;
    }

    @Override
    public synchronized void close() {
        if (socket != null) {
            socket.close();
            socket = null;
            timer.shutdownNow();
        }
    }

    public synchronized int getPort() {
        return socket == null ? requestedPort : socket.getLocalPort();
    }

    public String getId() {
        return id;
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    public synchronized void setFirmwareVersion(String version) {
        firmwareVersion = version;
    }

    public synchronized List<Fixture> getFixtures() {
        return Collections.unmodifiableList(new ArrayList<>(fixtures));
    }

    public synchronized Fixture getFixture(String fixtureId) {
        return find(fixtureId);
    }

    public synchronized String getWifiName() {
        return wifiName;
    }

    public synchronized String getWifiPassword() {
        return wifiPassword;
    }

    public synchronized boolean isWifiHidden() {
        return wifiHidden;
    }

    public synchronized byte[] getDmx() {
        return dmx.clone();
    }

    /**
     * One DMX fixture. Its three strings go out in the 0xC1 type 1 report in this order: name (the
     * model label that FirmwareSelector and ModelConfig match, e.g. LT-905-OLED), version (its
     * software version, e.g. V3.2, which a device upgrade raises) and model (what the DMX address
     * table groups by).
     */
    public static class Fixture {
        private final String id;
        private int address;
        private int channels;
        private final String name;
        private String version;
        private final String model;
        private byte[] settings;
        private int testCode;

        Fixture(String id, int address, String model, String version, int frequency) {
            this.id = id;
            this.address = address;
            this.name = model;
            this.version = version;
            this.model = model;
            setSettings(defaultSettings(model, frequency));
        }

        /**
         * The channel count follows the settings: channels per segment of the model, times the
         * colour mode plus one (settings byte 15), times two at 16 bit (settings byte 11).
         */
        private void setSettings(byte[] settings) {
            this.settings = settings;
            int perSegment = model.startsWith("LT-932") || model.startsWith("LT-924") ? 8
                    : model.startsWith("LT-912") || model.startsWith("LT-916") ? 4 : 1;
            channels = perSegment * ((settings[15] & 0xFF) + 1) * (settings[11] == 1 ? 2 : 1);
        }

        public String getId() { return id; }
        public synchronized int getAddress() { return address; }
        public synchronized int getChannels() { return channels; }
        public String getName() { return name; }
        public synchronized String getVersion() { return version; }
        public String getModel() { return model; }
        public synchronized byte[] getSettings() { return settings.clone(); }
        public synchronized int getTestCode() { return testCode; }
    }

    /**
     * 48 bytes in twelve groups of four, as MessageParser.parseStatus reads them: each group's flag
     * first, then its values; groups F, G and H end in a two-byte value, high byte first.
     */
    private static byte[] defaultSettings(String model, int frequency) {
        int mode = model.endsWith("-OLED") ? (model.startsWith("LT-905") || model.startsWith("LT-995") ? 4
                : model.startsWith("LT-912") || model.startsWith("LT-924") ? 2 : 3) : 0;
        return new byte[]{
                1, 0, 0, (byte) frequency,
                1, 0, 0, 101,
                1, 0, 0, 0,
                1, 0, 0, (byte) mode,
                1, 50, 0, 100,
                1, 0, (byte) 0xFF, (byte) 0xFF,
                1, 0, (byte) 0xFF, (byte) 0xFF,
                1, 0, 0, 1,
                1, 0, 0, 1,
                1, 0, 0, 1,
                1, 0, 0, 1,
                1, 0, 0, 0};
    }

    /** Ids and values of one batched write (settings, addresses or firmware), done one per poll. */
    private static class Job {
        long total;
        final List<String> ids = new ArrayList<>();
        final Map<String, byte[]> values = new HashMap<>();
        final List<String> done = new ArrayList<>();
    }

    // ---- network ----

    private void receive(DatagramSocket s) {
        byte[] buffer = new byte[65535];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                return;
            }
            byte[] in = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
            if (in.length < 2 || in.length < 2 + (in[1] & 0xFF)) {
                continue;
            }
            int n = in[1] & 0xFF;
            String text = new String(in, 2, n, StandardCharsets.US_ASCII);
            byte[] body = Arrays.copyOfRange(in, 2 + n, in.length);
            synchronized (this) {
                handle(in[0] & 0xFF, text, body, packet.getSocketAddress());
            }
        }
    }

    private void handle(int op, String text, byte[] body, SocketAddress from) {
        switch (op) {
            case 0x01:
                if (text.equals(productKey)) {
                    byte[] key = productKey.getBytes(StandardCharsets.US_ASCII);
                    byte[] out = new byte[2 + key.length];
                    out[0] = (byte) (devicePort >> 8);
                    out[1] = (byte) devicePort;
                    System.arraycopy(key, 0, out, 2, key.length);
                    datagram(from, 0x81, out);
                }
                break;
            case 0x02:
                if (text.equals(id) && body.length >= 2) {
                    devicePort = ((body[0] & 0xFF) << 8) | (body[1] & 0xFF);
                    datagram(from, 0x82, new byte[]{0, body[0], body[1]});
                }
                break;
            case 0x03:
                if (text.equals(id)) {
                    clients.add(from);
                    datagram(from, 0x83, new byte[]{0});
                }
                break;
            case 0x04:
                if (text.equals(id) && clients.contains(from)) {
                    byte[] payload = payload(body);
                    if (payload != null) {
                        frame(from, body[1] & 0xFF, payload);
                    }
                }
                break;
        }
    }

    private void datagram(SocketAddress to, int op, byte[] body) {
        DatagramSocket s = socket;
        if (s == null) {
            return;
        }
        byte[] idBytes = id.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[2 + idBytes.length + body.length];
        out[0] = (byte) op;
        out[1] = (byte) idBytes.length;
        System.arraycopy(idBytes, 0, out, 2, idBytes.length);
        System.arraycopy(body, 0, out, 2 + idBytes.length, body.length);
        try {
            s.send(new DatagramPacket(out, out.length, to));
        } catch (IOException e) {
            System.err.println("gateway stand-in: " + e);
        }
    }

    /** Sends one frame as pipe data. */
    private void reply(SocketAddress to, int command, byte[] payload) {
        byte[] f = new byte[payload.length + 6];
        f[0] = (byte) 0xA5;
        f[1] = (byte) command;
        f[2] = (byte) (payload.length >> 8);
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        f[f.length - 2] = checksum(f);
        f[f.length - 1] = 0x5A;
        datagram(to, 0x84, f);
    }

    private static byte checksum(byte[] f) {
        int sum = 0;
        for (int i = 1; i < f.length - 2; i++) {
            sum += f[i] & 0xFF;
        }
        return (byte) sum;
    }

    /** The payload of a well-formed frame, or null. */
    private static byte[] payload(byte[] f) {
        if (f.length < 6 || (f[0] & 0xFF) != 0xA5 || f[f.length - 1] != 0x5A
                || (((f[2] & 0xFF) << 8) | (f[3] & 0xFF)) != f.length - 6 || checksum(f) != f[f.length - 2]) {
            return null;
        }
        return Arrays.copyOfRange(f, 4, f.length - 2);
    }

    // ---- frames ----

    private void frame(SocketAddress from, int command, byte[] p) {
        int sub = p.length > 0 ? p[0] & 0xFF : -1;
        switch (command) {
            case 0xC0:
                // heartbeat (02) opens the listening window, stop (00) closes it
                reply(from, 0xC0, new byte[]{(byte) sub});
                if (sub == 0x02) {
                    startReports(from);
                } else if (sub == 0x00) {
                    stopReports();
                }
                break;
            case 0xC1:
                onReportAck(p);
                break;
            case 0x2C:
                if (sub == 0x0A && p.length >= 7) {
                    Fixture f = find(p, 1);
                    if (f != null) {
                        reply(from, 0x2C, concat(Arrays.copyOf(p, 7), f.getSettings()));
                    }
                } else if (sub == 0x06) {
                    reply(from, 0x2C, wifiPayload());
                }
                break;
            case 0xC2:
                if (sub == 0x00 && p.length >= 9) {
                    Fixture f = find(p, 1);
                    if (f != null) {
                        synchronized (f) {
                            f.address = u16(p, 7);
                        }
                        reply(from, 0xC2, Arrays.copyOf(p, 9));
                    }
                } else if (sub == 0x06) {
                    if (writeWifi(p)) {
                        reply(from, 0xC2, new byte[]{0x06});
                    }
                } else if ((sub == 0x0A || sub == 0x0B) && p.length >= 9) {
                    batch(sub, p);
                    reply(from, 0xC2, Arrays.copyOf(p, 9));
                }
                break;
            case 0xC3:
                if (sub == 0x03 && p.length >= 10) {
                    Fixture f = find(p, 1);
                    if (f != null) {
                        synchronized (f) {
                            f.testCode = p[9] & 0xFF;
                        }
                        reply(from, 0xC3, Arrays.copyOf(p, 10));
                    }
                } else if (sub == 0x0A) {
                    System.arraycopy(p, 1, dmx, 0, Math.min(dmx.length, p.length - 1));
                    reply(from, 0xC3, new byte[]{0x0A});
                }
                break;
            case 0xC4:
                if (sub == 0x0A) {
                    settingsJob = poll(from, sub, settingsJob);
                } else if (sub == 0x0B) {
                    addressJob = poll(from, sub, addressJob);
                } else if (sub == 0x00) {
                    upgradeJob = poll(from, sub, upgradeJob);
                }
                break;
            case 0x98:
                reply(from, 0x98, ("WIFI-RDM01\r\n" + firmwareVersion + "\r\nDMX/RDM gateway\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x99:
                if (p.length >= 12 && (p[0] & 0xFF) == 0x10 && (p[1] & 0xFF) == 0x32
                        && (p[2] & 0xFF) == 0x54 && (p[3] & 0xFF) == 0x76) {
                    upgradeBatch(p);
                    reply(from, 0x99, Arrays.copyOf(p, 12));
                } else if (p.length >= 12) {
                    chunk(from, p);
                }
                break;
        }
    }

    // ---- 0xC1 device reports ----

    /**
     * Type 0 reports carry up to 20 entries (id, DMX address and channel count, two bytes each);
     * then one type 1 report per fixture carries its id and its three 32-byte strings. Bytes 1-2 of
     * each report are its sequence number; the app's ack repeats the report's first four bytes.
     */
    private void startReports(SocketAddress to) {
        stopReports();
        reportTo = to;
        reports = new ArrayList<>();
        for (int i = 0; i < fixtures.size(); i += 20) {
            List<Fixture> part = fixtures.subList(i, Math.min(fixtures.size(), i + 20));
            byte[] r = header(0, part.size(), part.size() * 10);
            for (int k = 0; k < part.size(); k++) {
                Fixture f = part.get(k);
                putId(r, 4 + k * 10, f.id);
                putU16(r, 4 + k * 10 + 6, f.getAddress());
                putU16(r, 4 + k * 10 + 8, f.getChannels());
            }
            reports.add(r);
        }
        for (Fixture f : fixtures) {
            byte[] r = header(1, 1, 6 + 96);
            putId(r, 4, f.id);
            putText(r, 10, f.name);
            putText(r, 42, f.getVersion());
            putText(r, 74, f.model);
            reports.add(r);
        }
        reportIndex = 0;
        scheduleReport(300);
    }

    private byte[] header(int type, int count, int length) {
        reportSeq = (reportSeq + 1) & 0xFFFF;
        byte[] r = new byte[4 + length];
        r[0] = (byte) type;
        putU16(r, 1, reportSeq);
        r[3] = (byte) count;
        return r;
    }

    /** Sends the current report now and again every second until it is acked, ten times at most. */
    private void scheduleReport(long delay) {
        reportTries = 0;
        reportTask = timer.scheduleAtFixedRate(() -> {
            synchronized (GatewayStandIn.this) {
                if (reports == null || reportIndex >= reports.size() || reportTries++ >= 10) {
                    stopReports();
                    return;
                }
                reply(reportTo, 0xC1, reports.get(reportIndex));
            }
        }, delay, 1000, TimeUnit.MILLISECONDS);
    }

    private void onReportAck(byte[] p) {
        if (reports == null || reportIndex >= reports.size() || p.length < 4
                || !Arrays.equals(Arrays.copyOf(p, 4), Arrays.copyOf(reports.get(reportIndex), 4))) {
            return;
        }
        reportTask.cancel(false);
        reportIndex++;
        if (reportIndex < reports.size()) {
            scheduleReport(0);
        } else {
            reports = null;
        }
    }

    private void stopReports() {
        if (reportTask != null) {
            reportTask.cancel(false);
            reportTask = null;
        }
        reports = null;
    }

    // ---- batched writes and their polls ----

    /**
     * 0xC2/0x0A: total (4), offset (2), count (2), ids (6 each), then the 48 settings bytes.
     * 0xC2/0x0B: total (4), offset (2), count (2), then id (6) and new address (2) for each.
     */
    private void batch(int sub, byte[] p) {
        Job job = sub == 0x0A ? settingsJob : addressJob;
        if (job == null || u16(p, 5) == 0) {
            job = new Job();
        }
        job.total = u32(p, 1);
        int count = u16(p, 7);
        int size = sub == 0x0A ? 6 : 8;
        byte[] settings = sub == 0x0A ? Arrays.copyOfRange(p, Math.min(p.length, 9 + count * 6), p.length) : null;
        for (int i = 0; i < count && 9 + i * size + size <= p.length; i++) {
            String fixtureId = hex(p, 9 + i * size, 6);
            job.ids.add(fixtureId);
            job.values.put(fixtureId, sub == 0x0A ? settings : Arrays.copyOfRange(p, 15 + i * size, 17 + i * size));
        }
        if (sub == 0x0A) {
            settingsJob = job;
        } else {
            addressJob = job;
        }
    }

    /** 0x99/0x10: magic (3), total (4, low first), count (2, low first), offset (2), ids reversed. */
    private void upgradeBatch(byte[] p) {
        if (upgradeJob == null || u16(p, 10) == 0) {
            upgradeJob = new Job();
        }
        upgradeJob.total = (p[4] & 0xFFL) | (p[5] & 0xFFL) << 8 | (p[6] & 0xFFL) << 16 | (p[7] & 0xFFL) << 24;
        int count = (p[8] & 0xFF) | (p[9] & 0xFF) << 8;
        for (int i = 0; i < count && 12 + i * 6 + 6 <= p.length; i++) {
            byte[] reversed = new byte[6];
            for (int k = 0; k < 6; k++) {
                reversed[k] = p[12 + i * 6 + 5 - k];
            }
            upgradeJob.ids.add(hex(reversed, 0, 6));
        }
    }

    /**
     * Each poll finishes one more device of the job. The reply: sub-command, 5A A5 once the job is
     * complete (00 00 before), the total (4), the count (2) and ids (6 each) of the devices done so
     * far; the upgrade poll (0x00) adds the number of devices (4) and the number done (4).
     */
    private Job poll(SocketAddress from, int sub, Job job) {
        if (job == null) {
            job = new Job();
        }
        for (String fixtureId : job.ids) {
            Fixture f = find(fixtureId);
            if (f != null && !job.done.contains(fixtureId) && (sub != 0x00 || f.model.equals(stagedModel))) {
                synchronized (f) {
                    if (sub == 0x0A) {
                        f.setSettings(Arrays.copyOf(job.values.get(fixtureId), 48));
                    } else if (sub == 0x0B) {
                        f.address = u16(job.values.get(fixtureId), 0);
                    } else {
                        f.version = stagedVersion;
                    }
                }
                job.done.add(fixtureId);
                break;
            }
        }
        boolean complete = job.ids.size() >= job.total;
        for (String fixtureId : job.ids) {
            Fixture f = find(fixtureId);
            if (f != null && !job.done.contains(fixtureId) && (sub != 0x00 || f.model.equals(stagedModel))) {
                complete = false;
            }
        }
        byte[] r = new byte[9 + job.done.size() * 6 + (sub == 0x00 ? 8 : 0)];
        r[0] = (byte) sub;
        if (complete) {
            r[1] = 0x5A;
            r[2] = (byte) 0xA5;
        }
        putU32(r, 3, job.total);
        putU16(r, 7, job.done.size());
        for (int i = 0; i < job.done.size(); i++) {
            putId(r, 9 + i * 6, job.done.get(i));
        }
        if (sub == 0x00) {
            putU32(r, r.length - 8, job.ids.size());
            putU32(r, r.length - 4, job.done.size());
        }
        reply(from, 0xC4, r);
        return job;
    }

    // ---- firmware upload ----

    /**
     * 0x99 chunk: chunk count (4), chunk index (4), CRC32 of the whole image (4), all low byte
     * first, then 256 bytes. The reply repeats count and index, or FFFFFFFE as the index when the
     * image is broken. An image's first line names its product and version. An image whose first
     * chunk carries no CRC is device firmware, kept for the device upgrade of that model; any other
     * is the gateway's own, whose version it becomes.
     */
    private void chunk(SocketAddress from, byte[] p) {
        long total = u32le(p, 0);
        long index = u32le(p, 4);
        long crc = u32le(p, 8);
        boolean failed = false;
        if (index == 0 && total > 0 && total <= 65536) {
            chunks = new byte[(int) total][];
            uploadForDevices = crc == 0 && total > 1;
        }
        if (chunks == null || chunks.length != total || index >= total) {
            failed = true;
        } else {
            chunks[(int) index] = Arrays.copyOfRange(p, 12, p.length);
            if (index == total - 1) {
                CRC32 sum = new CRC32();
                for (byte[] c : chunks) {
                    if (c == null) {
                        failed = true;
                        break;
                    }
                    sum.update(c);
                }
                failed = failed || sum.getValue() != crc;
                if (!failed) {
                    String first = new String(chunks[0], StandardCharsets.US_ASCII);
                    String[] head = first.substring(0, first.indexOf('\n')).split(" ");
                    if (uploadForDevices) {
                        stagedModel = head[0];
                        stagedVersion = head[1];
                    } else {
                        firmwareVersion = head[1];
                    }
                }
                chunks = null;
            }
        }
        byte[] r = Arrays.copyOf(p, 12);
        if (failed) {
            chunks = null;
            r[4] = (byte) 0xFE;
            r[5] = r[6] = r[7] = (byte) 0xFF;
        }
        reply(from, 0x99, r);
    }

    // ---- Wi-Fi setting ----

    /** 06, name, 00 00, secure flag, 00 00, password, 00 00: what the app writes and parseWifiInfo reads. */
    private byte[] wifiPayload() {
        byte[] name = wifiName.getBytes(StandardCharsets.UTF_8);
        byte[] password = wifiPassword.getBytes(StandardCharsets.UTF_8);
        byte[] r = new byte[name.length + password.length + 8];
        r[0] = 0x06;
        System.arraycopy(name, 0, r, 1, name.length);
        r[name.length + 3] = (byte) (wifiHidden ? 1 : 0);
        System.arraycopy(password, 0, r, name.length + 6, password.length);
        return r;
    }

    private boolean writeWifi(byte[] p) {
        int end = 1;
        while (end < p.length && p[end] != 0) {
            end++;
        }
        if (end + 5 > p.length - 2) {
            return false;
        }
        wifiName = new String(p, 1, end - 1, StandardCharsets.UTF_8);
        wifiHidden = p[end + 2] != 0;
        wifiPassword = new String(p, end + 5, p.length - 2 - (end + 5), StandardCharsets.UTF_8);
        return true;
    }

    // ---- helpers ----

    private Fixture find(byte[] p, int offset) {
        return find(hex(p, offset, 6));
    }

    private Fixture find(String fixtureId) {
        for (Fixture f : fixtures) {
            if (f.id.equalsIgnoreCase(fixtureId)) {
                return f;
            }
        }
        return null;
    }

    private static String hex(byte[] b, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    private static void putId(byte[] b, int offset, String hexId) {
        for (int i = 0; i < 6; i++) {
            b[offset + i] = (byte) Integer.parseInt(hexId.substring(i * 2, i * 2 + 2), 16);
        }
    }

    private static void putText(byte[] b, int offset, String text) {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(t, 0, b, offset, Math.min(32, t.length));
    }

    private static int u16(byte[] b, int offset) {
        return ((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF);
    }

    private static long u32(byte[] b, int offset) {
        return ((long) u16(b, offset) << 16) | u16(b, offset + 2);
    }

    private static long u32le(byte[] b, int offset) {
        return (b[offset] & 0xFFL) | (b[offset + 1] & 0xFFL) << 8 | (b[offset + 2] & 0xFFL) << 16 | (b[offset + 3] & 0xFFL) << 24;
    }

    private static void putU16(byte[] b, int offset, int value) {
        b[offset] = (byte) (value >> 8);
        b[offset + 1] = (byte) value;
    }

    private static void putU32(byte[] b, int offset, long value) {
        putU16(b, offset, (int) (value >> 16));
        putU16(b, offset + 2, (int) value);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}

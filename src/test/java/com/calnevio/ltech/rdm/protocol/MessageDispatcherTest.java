/*
 * Exercises MessageDispatcher over a connection made the same way the app makes it. The tests
 * cover matching replies to waiting requests by command and sub-command, resending and then
 * failing an unanswered request, cancelling by tag or by match, dropping frames from another a_2
 * or with a bad checksum or length, and routing registered commands to EventBus. Replies are also
 * fed in directly through onReceive, which lets a test order frames and send ones the gateway
 * would not.
 */
package com.calnevio.ltech.rdm.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calnevio.ltech.rdm.AppTestBase;
import com.calnevio.ltech.rdm.holder.DeviceHolder;
import com.calnevio.ltech.rdm.message.Checksum;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.transport.ResponseCallback;
import com.calnevio.ltech.rdm.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import io.xlink.wifi.sdk.a_2;

/** Reply matching, timeouts, retries and cancelling in MessageDispatcher. */
public class MessageDispatcherTest extends AppTestBase {

    /**
     * No fixture has this id, so requests for it stay waiting until a test injects their reply.
     */
    private static final String UNKNOWN = "000000000001";

    /**
     * Records what the dispatcher hands back: the reply packet on success, and the failed flag on
     * failure.
     */
    static class Reply implements ResponseCallback {
        Packet packet;
        boolean failed;

        public void onSuccess(Packet p) { packet = p; }

        public void onFailure() { failed = true; }
    }

    public static class Events {
        /**
         * Packet of the last DeviceHolder event posted while this object is registered.
         */
        Packet packet;

        @Subscribe
        public void on(DeviceHolder holder) { packet = holder.getPacket(); }
    }

    @Test
    public void repliesMatchCommandAndSubCommandFirstRequestOnly() {
        connect();
        // Command 44 is 0x2C; the gateway gives no answer to sub-command 07, so this request stays
        // open until a 2C 07 frame is injected below.
        Reply other = send(frame(0x2C, 0x07), 44);
        Reply read = send(PacketBuilder.buildSettingsRequest("5CCF7F0E0101"), 44);
        // The gateway's 2C 0A reply reaches only the settings read, so matching uses the
        // sub-command as well as the command.
        waitUntil(() -> read.packet != null);
        assertNotNull(MessageParser.parseStatus("5CCF7F0E0101", read.packet));
        assertNull(other.packet);

        // Two identical waiting requests: the single injected reply goes to the first, and the
        // second gets nothing.
        Reply first = send(PacketBuilder.buildSettingsRequest(UNKNOWN), 44);
        Reply second = send(PacketBuilder.buildSettingsRequest(UNKNOWN), 44);
        sync();
        inject(MessageDispatcher.connection, frame(0x2C, 0x0A, 1));
        inject(MessageDispatcher.connection, frame(0x2C, 0x07));
        waitUntil(() -> other.packet != null);
        assertEquals("0A01", first.packet.getData());
        assertNull(second.packet);
    }

    @Test
    public void unansweredRequestIsResentThenFails() {
        // No connection exists yet, so this request can never be answered and ends in onFailure.
        Reply offline = send(frame(0x2C, 0x0A), 44);
        waitUntil(() -> offline.failed);

        connect();
        byte[] data = PacketBuilder.buildAddressChange("5CCF7F0E0101", 100);
        Reply reply = new Reply();
        // The data array is kept so it can be changed in place while the request is still being
        // retried.
        MessageDispatcher.getInstance().createBuilder().setData(data).setCommand(44)
                .setTimeout(1000).setCallback(reply).send();
        waitUntil(() -> gateway.getFixture("5CCF7F0E0101").getAddress() == 100);
        // Byte 12 is the low address byte; setting it to 200 and recomputing the checksum makes
        // the next resend carry 200, so resends reuse this same array.
        data[12] = (byte) 200;
        data[data.length - 2] = Checksum.calculate(data);
        waitUntil(() -> gateway.getFixture("5CCF7F0E0101").getAddress() == 200);
        // The gateway acks address writes with command C2 while this request waits for 44, so
        // nothing matches: it is resent and finally fails with no packet.
        assertFalse(reply.failed);
        waitUntil(() -> reply.failed);
        assertNull(reply.packet);
    }

    @Test
    public void cancelDropsWaitingRequests() {
        connect();
        Reply chunk = new Reply();
        // 153 equals 0x99, the command of this frame, and is the tag that cancel(153) drops below.
        MessageDispatcher.getInstance().createBuilder().setData(frame(0x99, 0, 0, 0, 0))
                .setTag(153).setTimeout(5000).setCallback(chunk).send();
        Reply other = send(frame(0x2C, 0x07), 44);
        Reply kept = send(PacketBuilder.buildSettingsRequest(UNKNOWN), 44);
        sync();
        // cancel removes by tag and cancelMatching by command and sub-command; of the three
        // injected replies, only the one for kept finds a waiting request.
        MessageDispatcher.getInstance().cancel(153);
        MessageDispatcher.getInstance().cancelMatching(44, 0x07);
        inject(MessageDispatcher.connection, frame(0x99, 0, 0, 0, 0));
        inject(MessageDispatcher.connection, frame(0x2C, 0x07));
        inject(MessageDispatcher.connection, frame(0x2C, 0x0A));
        waitUntil(() -> kept.packet != null);
        assertNull(chunk.packet);
        assertNull(other.packet);
    }

    @Test
    public void framesFromOtherDevicesOrMalformedAreDropped() throws Exception {
        a_2 me = connect();
        Reply reply = send(PacketBuilder.buildSettingsRequest(UNKNOWN), 44);
        sync();
        // A second a_2 built by reflection with a different string; its matching frame must be
        // ignored.
        java.lang.reflect.Constructor<a_2> c = a_2.class.getDeclaredConstructor(String.class,
                java.net.SocketAddress.class, int.class);
        c.setAccessible(true);
        inject(c.newInstance("5CCF7F3A91D1", null, 8888), frame(0x2C, 0x0A, 1));
        byte[] badSum = frame(0x2C, 0x0A, 2);
        // The checksum is off by one.
        badSum[badSum.length - 2]++;
        inject(me, badSum);
        byte[] badLength = frame(0x2C, 0x0A, 3);
        // Only the length field is wrong, because the checksum is recomputed after the change.
        badLength[3] = 3;
        badLength[badLength.length - 2] = Checksum.calculate(badLength);
        inject(me, badLength);
        inject(me, frame(0x2C, 0x0A, 4));
        waitUntil(() -> reply.packet != null);
        // Only the fourth, well-formed frame is delivered, shown by its data ending 04.
        assertEquals("0A04", reply.packet.getData());
        assertEquals(0x0A, reply.packet.getSubCommand());
    }

    @Test
    public void reportsGoToEventBusWhileRegistered() {
        a_2 me = connect();
        Events events = new Events();
        EventBusUtil.register(events);
        // Command 193 is 0xC1.
        Reply ack = send(PacketBuilder.buildConfigFrame(0, 0, 1, 5), 193);
        sync();
        CommandRegistry.getInstance().register(193);
        // While 193 is registered, a 0xC1 frame goes to EventBus as a DeviceHolder instead of the
        // waiting request, and the assertion straight after shows this happens before inject
        // returns.
        inject(me, frame(0xC1, 0, 0, 1, 5));
        assertEquals("00000105", events.packet.getData());
        CommandRegistry.getInstance().unregister(193);
        // After unregistering, the next 0xC1 frame answers the waiting request, and the subscriber
        // keeps the earlier packet.
        inject(me, frame(0xC1, 0, 0, 2, 5));
        waitUntil(() -> ack.packet != null);
        assertEquals("00000205", ack.packet.getData());
        assertEquals("00000105", events.packet.getData());
    }

    /** Connects as DeviceListPresenter does. */
    static a_2 connect() {
        DeviceManager.getInstance().listenForDevices();
        // Connects to each device found and sets MessageDispatcher.connection only on status 0;
        // the wait below ends once that has happened.
        DeviceManager.getInstance().scanDevices(c -> DeviceManager.getInstance().connectDevice(c, (d, status) -> {
            if (status == 0) MessageDispatcher.connection = c;
        }));
        waitUntil(() -> MessageDispatcher.connection != null);
        return MessageDispatcher.connection;
    }

    /** A round trip queued behind the earlier requests, so they are all waiting once it ends. */
    private void sync() {
        Reply version = send(PacketBuilder.buildVersionRequest(), 0x98);
        waitUntil(() -> version.packet != null);
    }

    private static Reply send(byte[] data, int command) {
        Reply reply = new Reply();
        MessageDispatcher.getInstance().createBuilder().setData(data).setCommand(command)
                .setCallback(reply).send();
        return reply;
    }

    private static void inject(a_2 from, byte[] frame) {
        // Feeds the frame to the dispatcher as if it were received from the given a_2, on the test
        // thread.
        MessageDispatcher.getInstance().onReceive(from, frame);
    }

    private static byte[] frame(int command, int... payload) {
        // Builds a complete frame for the command with Checksum, setting payload values at
        // positions from 1 onward.
        Checksum checksum = new Checksum(command, payload.length);
        for (int i = 0; i < payload.length; i++) {
            checksum.set(i + 1, payload[i]);
        }
        return checksum.toBytes();
    }
}

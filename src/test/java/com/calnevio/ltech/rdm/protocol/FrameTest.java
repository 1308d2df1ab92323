/*
 * Checks PacketBuilder output byte for byte and MessageParser on hand-made replies, all given as
 * hex. Packets are built straight from hex data, and payload() strips the framing so only payload
 * bytes are compared. Device reports fill the shared DeviceList singleton, and the last assertion
 * there depends on the two reports before it.
 */
package com.calnevio.ltech.rdm.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnevio.ltech.rdm.AppTestBase;
import com.calnevio.ltech.rdm.model.SettingsData;
import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.model.bean.WifiInfo2;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.util.HexUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FrameTest extends AppTestBase {

    @Test
    public void framesCarryLengthPayloadAndChecksum() {
        assertEquals("A5C0000102C35A", HexUtil.toHexString(PacketBuilder.buildHeartbeat()));
        // A 512-byte DMX frame comes out seven bytes longer than its data, 519 in all.
        byte[] raw = PacketBuilder.buildRawFrame(new byte[512]);
        assertEquals("A5C302010A", HexUtil.toHexString(Arrays.copyOf(raw, 5)));
        assertEquals(519, raw.length);
        // The address 300 shows up as 012C at the end, high byte first, after a leading 00 and the
        // six-byte id.
        assertEquals("005CCF7F0E0101012C", payload(PacketBuilder.buildAddressChange("5CCF7F0E0101", 300)));

        WifiInfo2 wifi = new WifiInfo2();
        wifi.setSsid("ab");
        wifi.setPassword("123");
        wifi.setSecure(true);
        // Layout: 06, the name bytes of "ab", two zeros, the secure flag 01, two zeros, the
        // password bytes of "123", then two zeros.
        assertEquals("06616200000100003132330000", payload(PacketBuilder.buildWifiConfig(wifi)));

        // 258 ids make 0x0102, so the count reads 0201, low byte first; the sequence 00000102 is
        // likewise byte-reversed, and so is each id.
        List<String> ids = Collections.nCopies(258, "112233445566");
        assertTrue(payload(PacketBuilder.buildBatchQuery("00000102", "0000AABB", ids))
                .startsWith("10325476" + "02010000" + "0201" + "AABB" + "665544332211665544332211"));
    }

    @Test
    public void settingsReadBackAreSentUnchanged() {
        byte[] settings = gateway.getFixture("5CCF7F0E0104").getSettings();
        Packet reply = packet("0A5CCF7F0E0104" + HexUtil.toHexString(settings));
        // A reply for another id gives null rather than that device's settings.
        assertNull(MessageParser.parseStatus("5CCF7F0E0105", reply));
        SettingsData data = MessageParser.parseStatus("5CCF7F0E0104", reply);
        // The FF FF pair in the fixture's settings reads back as 65535.
        assertEquals(65535, data.getBootGradientTime());

        String frame = payload(PacketBuilder.buildSettingsFrame("00000001", "00000000",
                Collections.singletonList("5CCF7F0E0104"), data));
        // Settings that were parsed and then rebuilt must equal the bytes read, byte for byte,
        // after the id.
        assertEquals("0A0000000100000001" + "5CCF7F0E0104" + HexUtil.toHexString(settings), frame);
    }

    @Test
    public void deviceReportsFillTheList() {
        // Two entries with addresses 000B and 0001; a later report with the same id 0101 sets its
        // address to 000C (12) instead of adding a third device.
        assertFalse(MessageParser.applyDeviceData(packet("00000102" + "5CCF7F0E0101000B0005" + "5CCF7F0E01020001000A")));
        assertFalse(MessageParser.applyDeviceData(packet("00000201" + "5CCF7F0E0101000C0005")));
        List<DeviceInfo> devices = DeviceList.getInstance().getDevices();
        assertEquals(2, devices.size());
        assertEquals(12, devices.get(0).getAddress());
        assertEquals(10, devices.get(1).getChannelCount());

        // Each type 1 field is 32 bytes, made by text(), holding name, version and model in that
        // order.
        assertFalse(MessageParser.applyDeviceData(packet("01000301" + "5CCF7F0E0101" + text("LT-905-OLED") + text("V3.0") + text("LT-905"))));
        assertEquals("LT-905-OLED", devices.get(0).getName());
        assertEquals("V3.0", devices.get(0).getVersion());
        assertEquals("LT-905", devices.get(0).getModel());
        // Returns false until the second, last listed device has its strings, and true with this
        // report.
        assertTrue(MessageParser.applyDeviceData(packet("01000401" + "5CCF7F0E0102" + text("LT-912") + text("V2") + text("M"))));
    }

    @Test
    public void repliesParse() {
        // Valid only when 5A A5 follow the first byte; the reversed pair fails.
        assertTrue(MessageParser.isHeaderValid(packet("005AA5")));
        assertFalse(MessageParser.isHeaderValid(packet("00A55A")));
        // The four bytes after the first four come back in reverse order.
        assertEquals("44332211", MessageParser.parseSequence(packet("0000000011223344")));
        // The version is the second CRLF-ended line; input without one gives a null version.
        assertNull(MessageParser.parseInfo(packet("41420D0A43")).getVersion());
        assertEquals("V1.0", MessageParser.parseInfo(packet(HexUtil.toHexString("R\r\nV1.0\r\nD\r\n".getBytes()))).getVersion());
        // The count field says 0003 but only two full ids follow, and only those two are returned.
        assertEquals(Arrays.asList("5CCF7F0E0101", "5CCF7F0E0102"),
                MessageParser.parseDeviceIds(packet("0A5AA500000002" + "0003" + "5CCF7F0E0101" + "5CCF7F0E0102")));
        // Progress is 0x32 (50) of 0xC8 (200), which is 25 percent.
        assertEquals(25, MessageParser.parseProgress(packet("00" + "000000C8" + "00000032")));

        WifiInfo2 wifi = MessageParser.parseWifiInfo(packet("06" + HexUtil.toHexString("Lab 0".getBytes())
                + "0000010000" + HexUtil.toHexString("pass0".getBytes()) + "0000"));
        assertEquals("Lab 0 true pass0", wifi.getSsid() + " " + wifi.isSecure() + " " + wifi.getPassword());
    }

    private static Packet packet(String hex) {
        Packet packet = new Packet();
        packet.setData(hex);
        return packet;
    }

    private static String payload(byte[] frame) {
        // Drops the first four and the last two bytes of the frame, so only the payload is
        // compared.
        return HexUtil.toHexString(Arrays.copyOfRange(frame, 4, frame.length - 2));
    }

    /** A 32-byte string field of a type 1 report. */
    private static String text(String s) {
        // Pads the hex with '0' to 64 characters, which is 32 bytes; text longer than 32 bytes is
        // not cut.
        return String.format("%-64s", HexUtil.toHexString(s.getBytes())).replace(' ', '0');
    }
}

/*
 * Static helpers that turn app requests into protocol frames. Each builder creates a Checksum with
 * a command byte and a payload length, fills positions from 1 upward with set, and returns
 * toBytes(); the length is sized to the last position written. Hex-string arguments are read two
 * characters per byte with Integer.parseInt(..., 16), so a short string throws
 * StringIndexOutOfBoundsException and non-hex text throws NumberFormatException, and no frame is
 * built. Frames that share a command byte differ in the fixed value at position 1; for example,
 * 0xc4 uses 0x0b, 0x00 and 0x0a.
 */
package com.calnevio.ltech.rdm.protocol;

import com.calnevio.ltech.rdm.model.bean.DeviceEntry;
import com.calnevio.ltech.rdm.model.bean.WifiInfo2;
import com.calnevio.ltech.rdm.model.SettingsBase;
import com.calnevio.ltech.rdm.message.Checksum;

import java.util.List;

/**
 * 协议帧构建工具
 */
public class PacketBuilder {

    /**
     * Command 0xc0 with 0x02 at position 1. buildStopFrame uses the same command with 0 in that
     * position.
     */
    public static byte[] buildHeartbeat() {
        Checksum checksum = new Checksum(0xc0, 1);
        checksum.set(1, 0x02);
        return checksum.toBytes();
    }

    /**
     * The four arguments fill positions 1..4 in order as given, with no masking or hex parsing.
     */
    public static byte[] buildConfigFrame(int arg1, int arg2, int arg3, int arg4) {
        Checksum checksum = new Checksum(0xc1, 4);
        checksum.set(1, arg1);
        checksum.set(2, arg2);
        checksum.set(3, arg3);
        checksum.set(4, arg4);
        return checksum.toBytes();
    }

    public static byte[] buildWifiConfig(WifiInfo2 info) {
        // getBytes uses the platform default charset, so lengths below are byte counts, not
        // character counts; a non-ASCII character can take several positions.
        byte[] nameBytes = info.getSsid().getBytes();
        byte[] pwdBytes = info.getPassword().getBytes();
        // Worked example: ssid "ab" and password "xyz" give length 2+3+8 = 13. Position 1 holds 6,
        // the name fills 2..3, the fixed fields fill 4..8, the password fills 9..11, and zeros go
        // at 12..13.
        Checksum checksum = new Checksum(0xc2, nameBytes.length + pwdBytes.length + 8);
        checksum.set(1, 6);
        for (int i = 0; i < nameBytes.length; i++) {
            checksum.set(i + 2, nameBytes[i]);
        }
        checksum.set(nameBytes.length + 2, 0x00);
        checksum.set(nameBytes.length + 3, 0x00);
        // This position, between two pairs of zeros, holds 1 when isSecure() is true and 0
        // otherwise.
        checksum.set(nameBytes.length + 4, info.isSecure() ? 1 : 0);
        checksum.set(nameBytes.length + 5, 0x00);
        checksum.set(nameBytes.length + 6, 0x00);
        for (int i = 0; i < pwdBytes.length; i++) {
            checksum.set(nameBytes.length + 7 + i, pwdBytes[i]);
        }
        // The two trailing zeros sit right after the last password byte. With an empty password
        // they follow the fixed fields directly.
        checksum.set(pwdBytes.length + nameBytes.length + 7, 0x00);
        checksum.set(pwdBytes.length + nameBytes.length + 8, 0x00);
        return checksum.toBytes();
    }

    /**
     * id must be at least 12 hex characters, read as six bytes in order. Shorter input throws
     * StringIndexOutOfBoundsException, and non-hex input throws NumberFormatException.
     */
    public static byte[] buildSettingsRequest(String id) {
        // Command 0x2c is shared with buildWifiInfoRequest, and the two frames differ only in
        // position 1: 0x0a here, 0x06 there.
        Checksum checksum = new Checksum(0x2c, 7);
        checksum.set(1, 0x0a);
        checksum.set(2, Integer.parseInt(id.substring(0, 2), 16));
        checksum.set(3, Integer.parseInt(id.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(id.substring(4, 6), 16));
        checksum.set(5, Integer.parseInt(id.substring(6, 8), 16));
        checksum.set(6, Integer.parseInt(id.substring(8, 10), 16));
        checksum.set(7, Integer.parseInt(id.substring(10, 12), 16));
        return checksum.toBytes();
    }

    /**
     * Parses id the same way as buildSettingsRequest, so the same 12-hex-character requirement
     * applies. It reuses command 0xc2 with 0x00 at position 1.
     */
    public static byte[] buildAddressChange(String id, int address) {
        Checksum checksum = new Checksum(0xc2, 9);
        checksum.set(1, 0x00);
        checksum.set(2, Integer.parseInt(id.substring(0, 2), 16));
        checksum.set(3, Integer.parseInt(id.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(id.substring(4, 6), 16));
        checksum.set(5, Integer.parseInt(id.substring(6, 8), 16));
        checksum.set(6, Integer.parseInt(id.substring(8, 10), 16));
        checksum.set(7, Integer.parseInt(id.substring(10, 12), 16));
        // The address is sent high byte first and only its low 16 bits are kept. For example, 300
        // becomes 0x01 0x2C.
        checksum.set(8, (address >> 8) & 0xff);
        checksum.set(9, address & 0xff);
        return checksum.toBytes();
    }

    /**
     * totalHex contributes its first four bytes. sentHex and succeededHex contribute only their
     * third and fourth bytes (characters 4..8).
     */
    public static byte[] buildLinkFrame(String totalHex, String sentHex, String succeededHex) {
        // Each of the three strings needs at least 8 characters, even though only characters 4..8
        // of sentHex and succeededHex are read.
        Checksum checksum = new Checksum(0xc4, 9);
        checksum.set(1, 0x0b);
        checksum.set(2, Integer.parseInt(totalHex.substring(0, 2), 16));
        checksum.set(3, Integer.parseInt(totalHex.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(totalHex.substring(4, 6), 16));
        checksum.set(5, Integer.parseInt(totalHex.substring(6, 8), 16));
        // Only the low 16 bits of the sent value reach the frame. For example, "00010105" and
        // "00000105" both give 0x01 0x05.
        checksum.set(6, Integer.parseInt(sentHex.substring(4, 6), 16));
        checksum.set(7, Integer.parseInt(sentHex.substring(6, 8), 16));
        checksum.set(8, Integer.parseInt(succeededHex.substring(4, 6), 16));
        checksum.set(9, Integer.parseInt(succeededHex.substring(6, 8), 16));
        return checksum.toBytes();
    }

    /**
     * Each of the three hex values is sent as its first four bytes in reverse order. For example,
     * "AABBCCDD" becomes DD CC BB AA. data follows from index 13.
     */
    public static byte[] buildDataFrame(String totalHex, String indexHex, String crcHex, byte[] data) {
        // The payload is the 12 reversed header positions plus data.length. An empty array still
        // produces a valid 12-position frame.
        Checksum checksum = new Checksum(0x99, 12 + data.length);
        checksum.set(1, Integer.parseInt(totalHex.substring(6, 8), 16));
        checksum.set(2, Integer.parseInt(totalHex.substring(4, 6), 16));
        checksum.set(3, Integer.parseInt(totalHex.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(totalHex.substring(0, 2), 16));
        checksum.set(5, Integer.parseInt(indexHex.substring(6, 8), 16));
        checksum.set(6, Integer.parseInt(indexHex.substring(4, 6), 16));
        checksum.set(7, Integer.parseInt(indexHex.substring(2, 4), 16));
        checksum.set(8, Integer.parseInt(indexHex.substring(0, 2), 16));
        checksum.set(9, Integer.parseInt(crcHex.substring(6, 8), 16));
        checksum.set(10, Integer.parseInt(crcHex.substring(4, 6), 16));
        checksum.set(11, Integer.parseInt(crcHex.substring(2, 4), 16));
        checksum.set(12, Integer.parseInt(crcHex.substring(0, 2), 16));
        for (int i = 0; i < data.length; i++) {
            // Each byte is widened to int with its sign kept, so 0xFF arrives at set as -1.
            // Turning it back into a frame byte is left to Checksum.set.
            checksum.set(i + 13, data[i]);
        }
        return checksum.toBytes();
    }

    /**
     * The count is written high byte first at 8..9, so more than 65535 entries would be truncated.
     * Each entry takes 8 bytes starting at 10: six id bytes, then the new address high byte first.
     * Entry 1 therefore starts at 18.
     */
    public static byte[] buildDeviceListFrame(String totalHex, String offsetHex, List<DeviceEntry> entries) {
        // Worked example: two entries give length 9+16 = 25. Entry 0 fills 10..17 and entry 1
        // fills 18..25, so the last index written equals the length.
        Checksum checksum = new Checksum(0xc2, 9 + entries.size() * 8);
        checksum.set(1, 0x0b);
        checksum.set(2, Integer.parseInt(totalHex.substring(0, 2), 16));
        checksum.set(3, Integer.parseInt(totalHex.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(totalHex.substring(4, 6), 16));
        checksum.set(5, Integer.parseInt(totalHex.substring(6, 8), 16));
        checksum.set(6, Integer.parseInt(offsetHex.substring(4, 6), 16));
        checksum.set(7, Integer.parseInt(offsetHex.substring(6, 8), 16));
        checksum.set(8, (entries.size() >> 8) & 0xff);
        checksum.set(9, entries.size() & 0xff);
        for (int i = 0; i < entries.size(); i++) {
            checksum.set(i * 8 + 0 + 10, Integer.parseInt(entries.get(i).getId().substring(0, 2), 16));
            checksum.set(i * 8 + 1 + 10, Integer.parseInt(entries.get(i).getId().substring(2, 4), 16));
            checksum.set(i * 8 + 2 + 10, Integer.parseInt(entries.get(i).getId().substring(4, 6), 16));
            checksum.set(i * 8 + 3 + 10, Integer.parseInt(entries.get(i).getId().substring(6, 8), 16));
            checksum.set(i * 8 + 4 + 10, Integer.parseInt(entries.get(i).getId().substring(8, 10), 16));
            checksum.set(i * 8 + 5 + 10, Integer.parseInt(entries.get(i).getId().substring(10, 12), 16));
            // Only the low 16 bits of getNewAddress() are sent, as in buildAddressChange. For
            // example, 0x1234 becomes 0x12 0x34.
            checksum.set(i * 8 + 6 + 10, (entries.get(i).getNewAddress() >> 8) & 0xff);
            checksum.set(i * 8 + 7 + 10, entries.get(i).getNewAddress() & 0xff);
        }
        return checksum.toBytes();
    }

    /**
     * toIntArray() must return exactly getLength() values. The declared length counts getLength(),
     * while the loop writes toIntArray().length values. Each id takes 6 bytes from index 10, and
     * the settings follow the last id.
     */
    public static byte[] buildSettingsFrame(String totalHex, String offsetHex, List<String> ids, SettingsBase settings) {
        // Worked example: two ids and a getLength() of 4 give length 9+12+4 = 25. The ids fill
        // 10..21 and the settings fill 22..25.
        Checksum checksum = new Checksum(0xc2, 9 + ids.size() * 6 + settings.getLength());
        checksum.set(1, 0x0a);
        checksum.set(2, Integer.parseInt(totalHex.substring(0, 2), 16));
        checksum.set(3, Integer.parseInt(totalHex.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(totalHex.substring(4, 6), 16));
        checksum.set(5, Integer.parseInt(totalHex.substring(6, 8), 16));
        checksum.set(6, Integer.parseInt(offsetHex.substring(4, 6), 16));
        checksum.set(7, Integer.parseInt(offsetHex.substring(6, 8), 16));
        // This is the number of ids, not settings values, written high byte first like the count
        // in buildDeviceListFrame.
        checksum.set(8, (ids.size() >> 8) & 0xff);
        checksum.set(9, ids.size() & 0xff);
        for (int i = 0; i < ids.size(); i++) {
            checksum.set(i * 6 + 0 + 10, Integer.parseInt(ids.get(i).substring(0, 2), 16));
            checksum.set(i * 6 + 1 + 10, Integer.parseInt(ids.get(i).substring(2, 4), 16));
            checksum.set(i * 6 + 2 + 10, Integer.parseInt(ids.get(i).substring(4, 6), 16));
            checksum.set(i * 6 + 3 + 10, Integer.parseInt(ids.get(i).substring(6, 8), 16));
            checksum.set(i * 6 + 4 + 10, Integer.parseInt(ids.get(i).substring(8, 10), 16));
            checksum.set(i * 6 + 5 + 10, Integer.parseInt(ids.get(i).substring(10, 12), 16));
        }
        // The settings start right after the last id, at 10 + 6 × ids.size(); with no ids they
        // start at 10.
        int[] settingsInts = settings.toIntArray();
        for (int i = 0; i < settingsInts.length; i++) {
            checksum.set(i + 10 + ids.size() * 6, settingsInts[i]);
        }
        return checksum.toBytes();
    }

    public static byte[] buildRawFrame(byte[] data) {
        // The payload is 10 at position 1 followed by the raw data. Empty data gives a
        // one-position payload. The data bytes are widened with their sign kept, as in
        // buildDataFrame.
        Checksum checksum = new Checksum(0xc3, 1 + (data.length));
        checksum.set(1, 10);
        for (int i = 0; i < data.length; i++) {
            checksum.set(i + 2, data[i]);
        }
        return checksum.toBytes();
    }

    public static byte[] buildStopFrame() {
        Checksum checksum = new Checksum(0xc0, 1);
        checksum.set(1, 0);
        return checksum.toBytes();
    }

    public static byte[] buildCommandWithCode(String id, int code) {
        // The fixed pair 0xaa 0x55 sits between the six id bytes and the code.
        Checksum checksum = new Checksum(0xc3, 10);
        checksum.set(1, 0x03);
        checksum.set(2, Integer.parseInt(id.substring(0, 2), 16));
        checksum.set(3, Integer.parseInt(id.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(id.substring(4, 6), 16));
        checksum.set(5, Integer.parseInt(id.substring(6, 8), 16));
        checksum.set(6, Integer.parseInt(id.substring(8, 10), 16));
        checksum.set(7, Integer.parseInt(id.substring(10, 12), 16));
        checksum.set(8, 0xaa);
        checksum.set(9, 0x55);
        checksum.set(10, code);
        return checksum.toBytes();
    }

    /**
     * Same layout as buildLinkFrame and buildBindFrame under command 0xc4, told apart by 0x00 at
     * position 1. Only characters 4..8 of succeededHex and failedHex are read.
     */
    public static byte[] buildQueryFrame(String totalHex, String succeededHex, String failedHex) {
        Checksum checksum = new Checksum(0xc4, 9);
        checksum.set(1, 0x00);
        checksum.set(2, Integer.parseInt(totalHex.substring(0, 2), 16));
        checksum.set(3, Integer.parseInt(totalHex.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(totalHex.substring(4, 6), 16));
        checksum.set(5, Integer.parseInt(totalHex.substring(6, 8), 16));
        checksum.set(6, Integer.parseInt(succeededHex.substring(4, 6), 16));
        checksum.set(7, Integer.parseInt(succeededHex.substring(6, 8), 16));
        checksum.set(8, Integer.parseInt(failedHex.substring(4, 6), 16));
        checksum.set(9, Integer.parseInt(failedHex.substring(6, 8), 16));
        return checksum.toBytes();
    }

    /**
     * Unlike the other builders, the count here is written low byte first at 9..10. For example,
     * 258 ids become 02 01. Each id takes 6 bytes from index 13, with its six bytes
     * reversed.
     */
    public static byte[] buildBatchQuery(String totalHex, String offsetHex, List<String> ids) {
        Checksum checksum = new Checksum(0x99, 12 + ids.size() * 6);
        // Positions 1..4 hold a fixed four-value pattern. totalHex follows at 5..8, reversed as in
        // buildDataFrame.
        checksum.set(1, 0x10);
        checksum.set(2, 0x32);
        checksum.set(3, 0x54);
        checksum.set(4, 0x76);
        checksum.set(5, Integer.parseInt(totalHex.substring(6, 8), 16));
        checksum.set(6, Integer.parseInt(totalHex.substring(4, 6), 16));
        checksum.set(7, Integer.parseInt(totalHex.substring(2, 4), 16));
        checksum.set(8, Integer.parseInt(totalHex.substring(0, 2), 16));
        checksum.set(9, ids.size() & 0xff);
        checksum.set(10, (ids.size() >> 8) & 0xff);
        // Only the third and fourth bytes of offsetHex are used, in forward order.
        checksum.set(11, Integer.parseInt(offsetHex.substring(4, 6), 16));
        checksum.set(12, Integer.parseInt(offsetHex.substring(6, 8), 16));
        for (int i = 0; i < ids.size(); i++) {
            // Worked example: id "0A0B0C0D0E0F" written as entry 0 fills 13..18 with 0F 0E 0D 0C
            // 0B 0A.
            checksum.set(i * 6 + 13, Integer.parseInt(ids.get(i).substring(10, 12), 16));
            checksum.set(i * 6 + 14, Integer.parseInt(ids.get(i).substring(8, 10), 16));
            checksum.set(i * 6 + 15, Integer.parseInt(ids.get(i).substring(6, 8), 16));
            checksum.set(i * 6 + 16, Integer.parseInt(ids.get(i).substring(4, 6), 16));
            checksum.set(i * 6 + 17, Integer.parseInt(ids.get(i).substring(2, 4), 16));
            checksum.set(i * 6 + 18, Integer.parseInt(ids.get(i).substring(0, 2), 16));
        }
        return checksum.toBytes();
    }

    public static byte[] buildVersionRequest() {
        // The ASCII text "ver" gives three positions, 1..3, with no fixed value at position 1
        // before it.
        byte[] versionRequest = "ver".getBytes();
        Checksum checksum = new Checksum(0x98, versionRequest.length);
        for (int i = 0; i < versionRequest.length; i++) {
            checksum.set(i + 1, versionRequest[i]);
        }
        return checksum.toBytes();
    }

    /**
     * Same layout as buildLinkFrame and buildQueryFrame, with 0x0a at position 1. Only characters
     * 4..8 of confirmedHex and unconfirmedHex are read, though each string needs at least 8
     * characters.
     */
    public static byte[] buildBindFrame(String totalHex, String confirmedHex, String unconfirmedHex) {
        Checksum checksum = new Checksum(0xc4, 9);
        checksum.set(1, 0x0a);
        checksum.set(2, Integer.parseInt(totalHex.substring(0, 2), 16));
        checksum.set(3, Integer.parseInt(totalHex.substring(2, 4), 16));
        checksum.set(4, Integer.parseInt(totalHex.substring(4, 6), 16));
        checksum.set(5, Integer.parseInt(totalHex.substring(6, 8), 16));

        checksum.set(6, Integer.parseInt(confirmedHex.substring(4, 6), 16));
        checksum.set(7, Integer.parseInt(confirmedHex.substring(6, 8), 16));

        checksum.set(8, Integer.parseInt(unconfirmedHex.substring(4, 6), 16));
        checksum.set(9, Integer.parseInt(unconfirmedHex.substring(6, 8), 16));
        return checksum.toBytes();
    }

    public static byte[] buildWifiInfoRequest() {
        // 0x2C is the same command value as 0x2c in buildSettingsRequest. The 0x06 at position 1
        // tells this frame apart.
        Checksum checksum = new Checksum(0x2C, 1);
        checksum.set(1, 0x06);
        return checksum.toBytes();
    }

}

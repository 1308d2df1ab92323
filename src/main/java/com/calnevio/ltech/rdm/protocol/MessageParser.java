package com.calnevio.ltech.rdm.protocol;

import com.calnevio.ltech.rdm.data.model.BasicInfo;
import com.calnevio.ltech.rdm.model.bean.DeviceInfo;
import com.calnevio.ltech.rdm.model.bean.WifiInfo2;
import com.calnevio.ltech.rdm.model.SettingsData;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.util.HexUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static parsers that turn the hex payload of received packets into data objects.
 */
public class MessageParser {

    // ---- Header validation ----

    /** Returns true if characters 2–5, read with the two bytes swapped, spell "A55A". */
    public static boolean isHeaderValid(Packet packet) {
        // The two header bytes are stored low byte first, so chars 4–5 go before chars 2–3. For
        // example, data "xx5AA5" gives "A55A". Data shorter than 6 chars throws.
        String header = packet.getData().substring(4, 6) + packet.getData().substring(2, 4);
        return "A55A".equalsIgnoreCase(header);
    }

    /** Reads the four bytes at characters 8–15 in reversed byte order. */
    public static String parseSequence(Packet packet) {
        // Little-endian 4-byte field: bytes "11223344" at chars 8–15 return "44332211". Data needs
        // at least 16 chars.
        return packet.getData().substring(14, 16)
                + packet.getData().substring(12, 14)
                + packet.getData().substring(10, 12)
                + packet.getData().substring(8, 10);
    }

    // ---- Settings ----

    /**
     * Parses a device settings status response into a {@link SettingsData} object.
     *
     * <p>The MAC is embedded in the packet at characters 2–13. If it does
     * not match {@code expectedMac} the method returns {@code null}.</p>
     */
    public static SettingsData parseStatus(String expectedMac, Packet packet) {
        // Plain case-sensitive equality, so expectedMac must be 12 hex chars in the same letter
        // case as the packet.
        if (!packet.getData().substring(2, 14).equals(expectedMac)) {
            return null;
        }
        SettingsData s = new SettingsData();
        String h = packet.getData();

        // Fields are one byte each, except the three gradient times and the buzzer, which are two
        // bytes read big-endian ("FFFF" gives 65535). Chars 18–19, 26–27, 34–35, 42–43, 90–91,
        // 98–99 and 106–107 are skipped. Data must hold at least 110 chars or substring throws. A
        // flag is true for any nonzero byte.
        s.setSupportFrequency(Integer.parseInt(h.substring(14, 16), 16) != 0);
        s.setFrequencyType(Integer.parseInt(h.substring(16, 18), 16));
        s.setFrequency(Integer.parseInt(h.substring(20, 22), 16));
        s.setSupportCurve(Integer.parseInt(h.substring(22, 24), 16) != 0);
        s.setCurveType(Integer.parseInt(h.substring(24, 26), 16));
        s.setCurve(Integer.parseInt(h.substring(28, 30), 16));
        s.setSupportBit(Integer.parseInt(h.substring(30, 32), 16) != 0);
        s.setBitType(Integer.parseInt(h.substring(32, 34), 16));
        s.setBit(Integer.parseInt(h.substring(36, 38), 16));
        s.setSupportMode(Integer.parseInt(h.substring(38, 40), 16) != 0);
        s.setModeType(Integer.parseInt(h.substring(40, 42), 16));
        s.setMode(Integer.parseInt(h.substring(44, 46), 16));
        s.setSupportDimmingRange(Integer.parseInt(h.substring(46, 48), 16) != 0);
        s.setDimmingRangeType(Integer.parseInt(h.substring(48, 50), 16));
        s.setDimmingMin(Integer.parseInt(h.substring(50, 52), 16));
        s.setDimmingMax(Integer.parseInt(h.substring(52, 54), 16));
        s.setSupportBootGradientTime(Integer.parseInt(h.substring(54, 56), 16) != 0);
        s.setBootGradientTimeType(Integer.parseInt(h.substring(56, 58), 16));
        s.setBootGradientTime(Integer.parseInt(h.substring(58, 62), 16));
        s.setSupportShutdownGradientTime(Integer.parseInt(h.substring(62, 64), 16) != 0);
        s.setShutdownGradientTimeType(Integer.parseInt(h.substring(64, 66), 16));
        s.setShutdownGradientTime(Integer.parseInt(h.substring(66, 70), 16));
        s.setSupportDimmingGradientTime(Integer.parseInt(h.substring(70, 72), 16) != 0);
        s.setDimmingGradientMode(Integer.parseInt(h.substring(72, 74), 16));
        s.setDimmingGradientTime(Integer.parseInt(h.substring(74, 78), 16));
        s.setSupportBuzzer(Integer.parseInt(h.substring(78, 80), 16) != 0);
        s.setBuzzerType(Integer.parseInt(h.substring(80, 82), 16));
        s.setBuzzer(Integer.parseInt(h.substring(82, 86), 16));
        s.setSupportScreenLock(Integer.parseInt(h.substring(86, 88), 16) != 0);
        s.setScreenLockType(Integer.parseInt(h.substring(88, 90), 16));
        s.setScreenLock(Integer.parseInt(h.substring(92, 94), 16));
        s.setSupportScreenSaver(Integer.parseInt(h.substring(94, 96), 16) != 0);
        s.setScreenSaverType(Integer.parseInt(h.substring(96, 98), 16));
        s.setScreenSaver(Integer.parseInt(h.substring(100, 102), 16));
        s.setSupportBootDefault(Integer.parseInt(h.substring(102, 104), 16) != 0);
        s.setBootDefaultBrightnessType(Integer.parseInt(h.substring(104, 106), 16));
        s.setBootDefaultBrightness(Integer.parseInt(h.substring(108, 110), 16));
        return s;
    }

    // ---- Device data ----

    /**
     * Parses a type 0 or type 1 device packet and updates {@link DeviceList} in place.
     *
     * @return {@code true} when a type 1 packet leaves every known device with its
     *         details filled in, {@code false} otherwise.
     */
    public static boolean applyDeviceData(Packet originalPacket) {
        // Chars 0–1 hold the packet type and chars 6–7 the entry count; entries are 20 hex chars
        // each, starting at char 8.
        int count = Integer.parseInt(originalPacket.getData().substring(6, 8), 16);
        boolean isReadCompleted = false;

        switch (Integer.parseInt(originalPacket.getData().substring(0, 2), 16)) {
            case 0: {
                for (int i = 0; i < count; i++) {
                    // Entry i starts at 8 + 20i: 12-char id, 4-char sub type (the DMX address),
                    // 4-char RSSI (the channel count). For example, entry 2 spans chars 48–67. A
                    // truncated trailing entry ends the loop instead of throwing.
                    int start = i * 20 + 8;
                    if (start + 20 > originalPacket.getData().length()) {
                        break;
                    }
                    String id = originalPacket.getData().substring(start, start + 12);
                    int address = Integer.parseInt(originalPacket.getData().substring(start + 12, start + 16), 16);
                    int channelCount = Integer.parseInt(originalPacket.getData().substring(start + 16, start + 20), 16);

                    // Known ids are updated in place and new ids are appended, so the list keeps
                    // first-seen order. A repeated id within one packet updates the same entry.
                    int position = -1;
                    for (int n = 0; n < DeviceList.getInstance().getDevices().size(); n++) {
                        if (DeviceList.getInstance().getDevices().get(n).getId().equals(id)) {
                            position = n;
                            break;
                        }
                    }
                    if (position != -1) {
                        DeviceList.getInstance().getDevices().get(position).setAddress(address);
                        DeviceList.getInstance().getDevices().get(position).setChannelCount(channelCount);
                    } else {
                        DeviceInfo device = new DeviceInfo();
                        device.setId(id);
                        device.setChannelCount(channelCount);
                        device.setAddress(address);
                        DeviceList.getInstance().getDevices().add(device);
                    }
                }
                // Type 0 only fills ids, sub types and RSSI, so it never reports completion.
                return false;
            }
            case 1: {
                for (int i = 0; i < count; i++) {
                    int start = i * 20 + 8;
                    // Name, version and model come from fixed offsets 20–211, not from the entry
                    // start, so the whole packet must reach 212 chars. Every listed id that is
                    // known receives the same three strings; unknown ids are ignored.
                    if (start + 12 > originalPacket.getData().length()
                            || originalPacket.getData().length() < 212) {
                        break;
                    }
                    String id = originalPacket.getData().substring(start, start + 12);
                    for (int k = 0; k < DeviceList.getInstance().getDevices().size(); k++) {
                        if (DeviceList.getInstance().getDevices().get(k).getId().equals(id)) {
                            // Name is chars 20–83, version 84–147 and model 148–211, 32 bytes
                            // each. Each is passed through HexUtil.trimZerosToEven, decoded and
                            // then whitespace-trimmed.
                            DeviceList.getInstance().getDevices().get(k)
                                    .setVersion(HexUtil.hexToString(HexUtil.trimZerosToEven(
                                            originalPacket.getData().substring(84, 148))
                                    ).trim());
                            DeviceList.getInstance().getDevices().get(k)
                                    .setName(HexUtil.hexToString(HexUtil.trimZerosToEven(
                                            originalPacket.getData().substring(20, 84))
                                    ).trim());
                            DeviceList.getInstance().getDevices().get(k)
                                    .setModel(HexUtil.hexToString(HexUtil.trimZerosToEven(
                                            originalPacket.getData().substring(148, 212))
                                    ).trim());
                            break;
                        }
                    }
                }
                // Completion is counted over the whole list, not just this packet. An empty list
                // gives 0 == 0 and returns true.
                int withData = 0;
                for (DeviceInfo d : DeviceList.getInstance().getDevices()) {
                    if (d.hasDetails()) withData++;
                }
                isReadCompleted = withData == DeviceList.getInstance().getDevices().size();
                return isReadCompleted;
            }
        }
        // Any other type leaves the list unchanged.
        return false;
    }

    // ---- Basic info ----

    public static BasicInfo parseInfo(Packet packet) {
        // Fields are split on the hex text "0D0A". With fewer than three fields an empty BasicInfo
        // is returned, and fields after the third are ignored.
        String[] s = packet.getData().split("0D0A");
        BasicInfo info = new BasicInfo();
        if (s.length < 3) return info;
        info.setProductName(HexUtil.hexToString(s[0]));
        info.setVersion(HexUtil.hexToString(s[1]));
        info.setDescription(HexUtil.hexToString(s[2]));
        return info;
    }

    // ---- Wi-Fi info ----

    public static WifiInfo2 parseWifiInfo(Packet packet) {
        // Name runs from char 2 to the first "0000" on a byte boundary, the factory flag is the
        // byte 4 chars after it, and text runs from 10 chars after it to the last "0000". If
        // "0000" is absent, start is -1 and substring throws.
        int start = packet.getData().indexOf("0000");
        while (start % 2 == 1) start = packet.getData().indexOf("0000", start + 1);
        int end = packet.getData().lastIndexOf("0000");
        WifiInfo2 result = new WifiInfo2();
        result.setSsid(HexUtil.hexToString(packet.getData().substring(2, start)));
        result.setSecure(Integer.parseInt(packet.getData().substring(start + 4, start + 6), 16) != 0);
        result.setPassword(HexUtil.hexToString(packet.getData().substring(start + 10, end)));
        return result;
    }

    // ---- Device IDs list ----

    public static List<String> parseDeviceIds(Packet packet) {
        // Two-byte count at chars 14–17, then 12-char ids from char 18; id 1 is chars 30–41. The
        // loop stops early when the data is shorter than the count says.
        int length = Integer.parseInt(packet.getData().substring(14, 18), 16);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            int start = 18 + i * 12;
            if (start + 12 > packet.getData().length()) {
                break;
            }
            ids.add(packet.getData().substring(start, start + 12));
        }
        return ids;
    }

    // ---- Progress bar ----

    /** Percentage of the last four bytes relative to the four bytes before them. */
    public static int parseProgress(Packet packet) {
        // Numerator is the last 8 chars and denominator the 8 before them. Example: 0x32 over 0xC8
        // gives 50 * 100 / 200 = 25. A value above 7FFFFFFF makes parseInt throw. A zero
        // denominator yields a float infinity or NaN, which casts to Integer.MAX_VALUE or 0.
        return (int) (Integer.parseInt(packet.getData().substring(packet.getData().length() - 8), 16) * 100.0f
                / Integer.parseInt(packet.getData().substring(packet.getData().length() - 16, packet.getData().length() - 8), 16));
    }
}

/*
 * Maps a device model name to the firmware file name and major version for it, and compares
 * version strings. createDefault and forModel both return the same static FirmwareInfo object, so
 * forModel overwrites the fields of whatever object createDefault last built, and any caller
 * holding that reference sees the change. isOlderVersion compares only the part before the first
 * dot.
 */
package com.calnevio.ltech.rdm.protocol;

import com.calnevio.ltech.rdm.model.entity.FirmwareInfo;

public class FirmwareSelector {
    
    /**
     * One mutable result object is shared by all callers; forModel changes it in place and never
     * allocates a new one.
     */
    private static FirmwareInfo cachedFirmware = new FirmwareInfo();
    
    public static FirmwareInfo createDefault () {
        // Replacing the cached object means references taken from earlier calls stop receiving
        // forModel's changes.
        cachedFirmware = new FirmwareInfo();
        cachedFirmware.setFileName("WIFI-RDM01.bin");
        cachedFirmware.setVersion("V1");
        return cachedFirmware;
    }
    
    public static FirmwareInfo forModel (String deviceModel) {
        // Each model must match in full, ignoring case: "lt-905" picks LT-905.bin, while "LT-905X"
        // falls through to the last branch.
        if ("LT-905-OLED".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V5");
            cachedFirmware.setFileName("LT-905-OLED.bin");
        } else if ("LT-905".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V3");
            cachedFirmware.setFileName("LT-905.bin");
        } else if ("LT-995-OLED".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V5");
            cachedFirmware.setFileName("LT-995-OLED.bin");
        } else if ("LT-995".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V3");
            cachedFirmware.setFileName("LT-995.bin");
        } else if ("LT-912-OLED".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V5");
            cachedFirmware.setFileName("LT-912-OLED.bin");
        } else if ("LT-912".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V3");
            cachedFirmware.setFileName("LT-912.bin");
        } else if ("LT-916-OLED".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V0");
            cachedFirmware.setFileName("LT-916-OLED.bin");
        } else if ("LT-916".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V0");
            cachedFirmware.setFileName("LT-916.bin");
        } else if ("LT-924-OLED".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V4");
            cachedFirmware.setFileName("LT-924-OLED.bin");
        } else if ("LT-924".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V1");
            cachedFirmware.setFileName("LT-924.bin");
        } else if ("LT-932-OLED".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V7");
            cachedFirmware.setFileName("LT-932-OLED.bin");
        } else if ("LT-932".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V1");
            cachedFirmware.setFileName("LT-932.bin");
        } else if ("LT-8036-CC".equalsIgnoreCase(deviceModel)) {
            cachedFirmware.setVersion("V1");
            cachedFirmware.setFileName("LT-8036-CC.bin");
        } else {
            // An unknown model gets version V0 and an empty file name. So does null, since
            // equalsIgnoreCase(null) is false for every branch.
            cachedFirmware.setVersion("V0");
            cachedFirmware.setFileName("");
        }
        return cachedFirmware;
    }
    
    public static boolean isOlderVersion (String local, String remote) {
        // "V3.2" becomes "V3" and then "3", and "V5.0" becomes "5", so 3 < 5 gives true. Every V
        // is removed, and anything left that is not a number throws NumberFormatException.
        String localMajor = local.split("\\.")[0].replace("V", "");
        String remoteMajor = remote.split("\\.")[0].replace("V", "");
        return Integer.parseInt(localMajor) < Integer.parseInt(remoteMajor);
    }
    
    public static boolean isBetaVersion (String version, String firmwareInfo) {
        // Only the text from the last dot counts: "V5.99" and "V5.1.99" both end in ".99", and a
        // string with no dot gives false.
        if(firmwareInfo.lastIndexOf(".") != -1)
            return ".99".equals(firmwareInfo.substring(firmwareInfo.lastIndexOf(".")));
        return false;
    }
}

/*
 * Converts byte arrays to uppercase hex, hex back to UTF-8 text, and trims trailing '0' digits to
 * an even length.
 */
package com.calnevio.ltech.rdm.util;

public class HexUtil {

    private static String hexChars = "0123456789ABCDEF";

    /**
     * Keeps everything up to the last non-'0' character, then pads one '0' if the length is odd:
     * "4100" gives "41", "4010" gives "401" then "4010", and "000" or "" gives "".
     */
    public static String trimZerosToEven(String full) {
        String result = "";
        boolean hasNotZero = false;
        for (int i = full.length() - 1; i > -1; i--) {
            String c = full.charAt(i) + "";
            if (!c.equals("0")) {
                result = full.substring(0, i + 1);
                hasNotZero = true;
                break;
            }
        }
        if (!hasNotZero) {
            return result;
        }

        if (result.length() % 2 != 0) {
            result += "0";
        }
        return result;
    }

    /**
     * 转为十六进制字符串
     *
     * @param raw 字节
     * @return 十六进制字符串
     */
    public static String toHexString(byte[] raw) {
        StringBuilder hex = new StringBuilder(2 * raw.length);
        for (int i = 0; i < raw.length; i++) {
            // Masking before the shift avoids sign extension, so the byte -1 becomes "FF".
            hex.append(hexChars.charAt((raw[i] & 0xF0) >> 4)).append(hexChars.charAt((raw[i] & 0x0F)));
        }
        return hex.toString();
    }

    /**
     * 十六进制字符串转utf-8字符串
     *
     * @param hex 十六进制字符串
     * @return utf-8字符串
     */
    public static String hexToString(String hex) {
        // An odd trailing character is dropped, and a pair that fails to parse leaves that byte 0.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = (byte) (0xff & Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hex = new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If decoding throws, the input hex string is returned unchanged.
        return hex;
    }
}

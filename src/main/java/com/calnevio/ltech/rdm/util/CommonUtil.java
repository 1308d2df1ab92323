/*
 * Static helpers: an eight-digit hex formatter that SettingsData uses to split gradient times, an
 * app version lookup, one shared toast, status label styling and a lookup of the current Wi-Fi
 * SSID.
 */
package com.calnevio.ltech.rdm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevio.ltech.rdm.R;

public class CommonUtil {

    /**
     * One Toast is reused by both showToast overloads, so a new message replaces the text of the
     * current one instead of queuing another.
     */
    private static Toast toast;


    /**
     * Integer.toHexString gives lowercase digits with no leading zeros, and negatives in two's
     * complement; 0x1234 gives "1234", padded here to "00001234", while -1 gives "ffffffff",
     * already eight long.
     */
    public static String toHexString(int data) {
        StringBuilder hex = new StringBuilder(Integer.toHexString(data));
        int length = hex.length();
        for (int i = length; i < 8; i++) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }

    public static String getAppVersion(Context context) {
        // Returned as "" when the package lookup throws.
        String localVersion = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public static void showToast(Context context, int text) {
        if (context != null) {
            if (toast == null) {
                // Built from the application context, so the shared toast never keeps the first
                // caller's Activity; a null context shows nothing.
                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    public static void setStatusStyle(TextView status, boolean selected) {
        status.setBackgroundResource(selected ? R.drawable.shape_round_solid_red : R.drawable.shape_round_gray);
        status.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }


    /**
     * 获取当前手机连接的WIFI名称
     */
    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (ssid != null && ssid.length() > 0) {
                    // Removes one pair of surrounding double quotes; a value of exactly two quotes
                    // fails the length check and is returned as is.
                    if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                        return ssid.substring(1, ssid.length() - 1);
                    }
                }
                // Any other value, including null or empty, is returned unchanged.
                return ssid;
            }
        }
        return "";
    }

}

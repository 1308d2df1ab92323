/*
 * A plain holder with no checks between its fields. setSecure neither clears nor requires a
 * password, so whoever fills the object must keep the flag and the password string consistent.
 */
package com.calnevio.ltech.rdm.model.bean;

/**
 * The gateway's Wi-Fi settings: SSID, whether a password is set, and the password, as
 * MessageParser.parseWifiInfo reads them and PacketBuilder.buildWifiConfig writes them.
 */
public class WifiInfo2 {

    private String ssid;
    private boolean secure;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /** The settings screen passes its password switch here. */
    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

package com.calnevio.ltech.rdm.model.bean;

/**
 * The gateway's Wi-Fi settings: SSID, whether a password is set, and the password. The same frame
 * layout is read by MessageParser.parseAlarm (name, factory flag, text) and written by
 * PacketBuilder.buildWifiConfig (name, secure flag, password), so each value has several names.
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

    public String getName() {
        return ssid;
    }

    public void setName(String name) {
        this.ssid = name;
    }

    /** The settings screen passes its password switch here. */
    public void setHidden(boolean hidden) {
        this.secure = hidden;
    }

    public void setFactory(boolean factory) {
        this.secure = factory;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean hasPassword() {
        return secure;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setText(String text) {
        this.password = text;
    }
}

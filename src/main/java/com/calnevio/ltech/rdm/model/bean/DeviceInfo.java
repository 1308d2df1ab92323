package com.calnevio.ltech.rdm.model.bean;

/**
 * One fixture behind the gateway, as MessageParser.applyDeviceData fills it.
 *
 * <p>The parser and the screens use different names for the same values. A type 0 entry's sub
 * type is the fixture's DMX address and its RSSI word is its channel count. Of the three type 1
 * strings, the name is the model label the screens read with getVersion (settings title, model
 * defaults, firmware choice), the version is the firmware version they read with getMac, and the
 * model is what the address table groups by with getModel. So setVersion and getVersion are not
 * one pair: setVersion writes the firmware version, which getMac reads.</p>
 */
public class DeviceInfo {

    private String id;
    private int address;
    private int channelCount;
    private String name;
    private String version;
    private String model;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    /** The type 0 sub type word is the DMX address. */
    public void setSubType(int subType) {
        this.address = subType;
    }

    public int getChannel() {
        return channelCount;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    /** The type 0 RSSI word is the channel count. */
    public void setRssi(int rssi) {
        this.channelCount = rssi;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The model label, e.g. "LT-905-OLED", which the type 1 name carries. */
    public String getVersion() {
        return name;
    }

    /** Stores the firmware version, e.g. "V3.1"; getMac reads it back. */
    public void setVersion(String version) {
        this.version = version;
    }

    /** The firmware version stored by setVersion. */
    public String getMac() {
        return version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /** True once a type 1 packet has filled the three strings. */
    public boolean hasDetails() {
        return name != null && version != null && model != null;
    }

    /**
     * A fixture that never reported its details is too old for the settings, the address table
     * and the upgrade.
     */
    public boolean isSupported() {
        return hasDetails();
    }
}

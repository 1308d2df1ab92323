/*
 * A plain holder whose two halves arrive separately: the id, address and channel count come from
 * one packet type, and the name, version and model from the other. hasDetails and isSupported both
 * report whether the second half has arrived, and callers use that to decide whether to allow the
 * settings, the address table and the upgrade.
 */
package com.calnevio.ltech.rdm.model.bean;

/**
 * One fixture behind the gateway, as MessageParser.applyDeviceData fills it.
 *
 * <p>A type 0 entry's sub type is the fixture's DMX address and its RSSI word is its channel
 * count. Of the three type 1 strings, the name is the model label (settings title, model defaults,
 * firmware choice), the version is the firmware version, and the model is what the address table
 * groups by.</p>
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

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The model label, e.g. "LT-905-OLED". */
    public String getName() {
        return name;
    }

    /** The firmware version, e.g. "V3.1". */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /** True once a type 1 packet has filled the three strings. */
    public boolean hasDetails() {
        // If any one of the strings is still null this returns false, so a partly filled entry
        // counts as lacking details. An empty string still counts as present.
        return name != null && version != null && model != null;
    }

    /**
     * A fixture that never reported its details is too old for the settings, the address table
     * and the upgrade.
     */
    public boolean isSupported() {
        // Uses the same test as hasDetails, so the two always agree.
        return hasDetails();
    }
}

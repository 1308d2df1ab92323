/*
 * Process-wide holder of DeviceInfo entries, created lazily by double-checked locking on a
 * volatile field. getDevices hands out the live ArrayList itself, so callers that add to it or
 * clear it change the shared state that findDevice later searches.
 */
package com.calnevio.ltech.rdm.protocol;

import com.calnevio.ltech.rdm.model.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of known devices.
 */
public class DeviceList {

    private volatile static DeviceList instance;
    private List<DeviceInfo> devices = new ArrayList<>();

    private DeviceList() {}

    public static DeviceList getInstance() {
        if (instance == null) {
            synchronized (DeviceList.class) {
                if (instance == null) {
                    instance = new DeviceList();
                }
            }
        }
        return instance;
    }

    /** Returns the device with the given id, or {@code null} if absent. */
    public DeviceInfo findDevice(String macAddress) {
        for (DeviceInfo d : devices) {
            // Linear scan that returns the first entry whose id equals the argument, so a
            // duplicate id later in the list is never returned.
            if (d.getId().equals(macAddress)) return d;
        }
        return null;
    }

    public List<DeviceInfo> getDevices() { return devices; }

    public void clearDevices() { devices.clear(); }
}

package com.calnevio.ltech.rdm.holder;

import com.calnevio.ltech.rdm.transport.Packet;

/**
 * Holds one Packet fixed at construction; no setter replaces it.
 */
public class DeviceHolder {
    private Packet device;

    public DeviceHolder(Packet device) {
        this.device = device;
    }

    public Packet getDevice() {
        return device;
    }
}

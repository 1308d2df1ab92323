/*
 * Wraps one Packet passed to the constructor and returns it unchanged; nothing here replaces it.
 */
package com.calnevio.ltech.rdm.holder;

import com.calnevio.ltech.rdm.transport.Packet;

public class DeviceHolder {
    private Packet packet;

    public DeviceHolder(Packet packet) {
        this.packet = packet;
    }

    public Packet getPacket() {
        return packet;
    }
}

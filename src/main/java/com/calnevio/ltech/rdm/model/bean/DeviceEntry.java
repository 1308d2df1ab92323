/*
 * A plain entry whose only logic is a two-step address change. setNewAddress stores a pending
 * address and clears the applied flag; applyNewAddress copies that address into address and sets
 * the flag.
 */
package com.calnevio.ltech.rdm.model.bean;

/**
 * One fixture in the DMX address table: its current address, the new address waiting to be
 * confirmed (-1 for none), its channel count and its grid position.
 */
public class DeviceEntry {

    private String id;
    private int address;
    /**
     * -1 is also the starting value, so an entry that was never given a new address reports -1.
     */
    private int newAddress = -1;
    private boolean addressApplied;
    private String model;
    private int channelCount;
    private int position;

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

    public int getNewAddress() {
        return newAddress;
    }

    /** A new pending address is not confirmed yet. */
    public void setNewAddress(int newAddress) {
        this.newAddress = newAddress;
        this.addressApplied = false;
    }

    /** The fixture confirmed the pending address, so it becomes the current one. */
    public void applyNewAddress() {
        // newAddress is copied as it is and not reset. Calling this with no pending address sets
        // address to -1, so check getNewAddress first.
        this.address = newAddress;
        this.addressApplied = true;
    }

    public boolean isAddressApplied() {
        return addressApplied;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

/*
 * A plain holder that the receiving side fills field by field. Only the command, sub-command and
 * data can be read back; the device id and length can be set but not read here. The sub-command
 * defaults to -1, so a packet whose sub-command is never set reads as having none.
 */
package com.calnevio.ltech.rdm.transport;

/**
 * One received frame: the sender's id, command, sub-command (-1 when the command has none),
 * payload length and the payload as upper-case hex.
 */
public class Packet {

    private String deviceId;
    private int length;
    private int command;
    private int subCommand = -1;
    private String data;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getSubCommand() {
        return subCommand;
    }

    public void setSubCommand(int subCommand) {
        this.subCommand = subCommand;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

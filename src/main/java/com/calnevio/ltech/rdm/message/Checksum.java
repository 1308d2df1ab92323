/*
 * To build a frame, construct it with the command and payload length, write each payload byte with
 * set, then call toBytes. toBytes writes the checksum last, so it covers the final payload.
 */
package com.calnevio.ltech.rdm.message;

/**
 * Builds one frame: start byte, command at byte 1, big-endian payload length at bytes 2–3, the
 * payload, the checksum at the second-to-last byte and the end byte. The total is payload + 6.
 */
public class Checksum {

    public static final int START = 0xA5;
    public static final int END = 0x5A;

    private final byte[] frame;

    public Checksum(int command, int length) {
        frame = new byte[length + 6];
        frame[0] = (byte) START;
        frame[1] = (byte) command;
        // Only the low 16 bits of length reach bytes 2 and 3; for length 2 they are 0x00 and 0x02.
        frame[2] = (byte) (length >> 8);
        frame[3] = (byte) length;
        frame[frame.length - 1] = (byte) END;
    }

    /** Writes payload byte i, counted from 1. */
    public void set(int i, int value) {
        // set(1, v) writes frame[4], the first byte after the header; valid values of i run from 1
        // to length.
        frame[i + 3] = (byte) value;
    }

    public byte[] toBytes() {
        // Returns the frame array itself and recomputes the checksum on every call, so any later
        // set call needs another toBytes.
        frame[frame.length - 2] = calculate(frame);
        return frame;
    }

    /** Low byte of the sum of the command, length and payload bytes. */
    public static byte calculate(byte[] frame) {
        int sum = 0;
        // Example: command 0x10 with payload 01 FF sums 0x10 + 0x00 + 0x02 + 0x01 + 0xFF = 0x112,
        // stored as 0x12.
        for (int i = 1; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }
}

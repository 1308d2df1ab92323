/*
 * A lazily created singleton that holds the list of command codes the app currently accepts.
 * dispatch claims a packet only when its command is registered. For 0xc1 it wraps the packet in a
 * DeviceHolder and posts it on EventBus, and any other registered code is claimed with no action.
 * isValidCode is a fixed whitelist that does not depend on the registered list.
 */
package com.calnevio.ltech.rdm.protocol;

import com.calnevio.ltech.rdm.holder.DeviceHolder;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

public class CommandRegistry {

    /**
     * volatile is required for the double-checked locking in getInstance, so that no thread sees a
     * partly constructed instance through the unsynchronized first check.
     */
    private volatile static CommandRegistry instance;

    private List<Integer> codes = new ArrayList<>();

    private CommandRegistry() {
    }

    public static CommandRegistry getInstance() {
        if (instance == null) {
            synchronized (CommandRegistry.class) {
                if (instance == null) {
                    instance = new CommandRegistry();
                }
            }
        }
        return instance;
    }

    public void register(int code) {
        // The contains check keeps each code at most once. The int is boxed to Integer, and
        // contains compares boxed values with equals.
        if (!codes.contains(code)) {
            codes.add(code);
        }
    }

    public boolean dispatch(Packet packet) {
        if (codes.contains(packet.getCommand())) {
            switch (packet.getCommand()) {
                case 0xc1:
                    EventBusUtil.post(new DeviceHolder(packet));
                    break;
            }
            // Returns true for every registered code, including codes with no case above, so a
            // caller that treats true as handled will drop those packets.
            return true;
        }
        return false;
    }

    public void unregister(int code) {
        int i = 0;
        while (i < codes.size()) {
            // The Integer is unboxed because code is an int, so values are compared. remove(i)
            // takes an int, so it removes by index. continue keeps i unchanged so the element that
            // shifted into slot i is also checked.
            if (codes.get(i) == code) {
                codes.remove(i);
                continue;
            }
            i++;
        }
    }

    public boolean isValidCode(int value) {
        switch (value) {
            case 0xc1:
            case 0xc2:
            case 0xc3:
            case 0xc4:
            case 0x2c:
                return true;
        }
        return false;
    }

}

/*
 * Wraps the default EventBus; register and unregister check isRegistered first, so repeat calls
 * are ignored instead of EventBus throwing on a second register.
 */
package com.calnevio.ltech.rdm.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public static void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}

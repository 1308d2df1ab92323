/*
 * Gives EventBus precomputed subscriber metadata, so it does not need a reflective method scan
 * when DeviceListFragment registers. A static block fills a class-keyed map once, at class load.
 * getSubscriberInfo looks up the class and returns null for any class not in the map, and for
 * those classes EventBus falls back to its normal lookup.
 */
package com.calnevio.ltech.rdm;

import com.calnevio.ltech.rdm.holder.DeviceHolder;
import com.calnevio.ltech.rdm.holder.Placeholder;
import com.calnevio.ltech.rdm.ui.fragment.DeviceListFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfo = new HashMap<>();

    static {
        // The method names must match methods on DeviceListFragment that take exactly one
        // parameter of the listed type, and both are delivered on the main thread. true also makes
        // EventBus check superclasses for subscribers.
        register(new SimpleSubscriberInfo(DeviceListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDataReportEvent", DeviceHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDeviceDataChange", Placeholder.class, ThreadMode.MAIN),
        }));
    }

    private static void register(SubscriberInfo info) {
        // A second registration for the same class replaces the first.
        subscriberInfo.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfo.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

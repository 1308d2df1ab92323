/*
 * An Application subclass that publishes itself through a static getInstance at startup. It then
 * sets up the Fragmentation library, the default EventBus built with a generated subscriber index,
 * and the DeviceManager, in that order. The static handleExit handles the back button with a
 * double press: a first press shows a toast, and a second press within two seconds disconnects the
 * DeviceManager and finishes the activity. lastBackPressTime is static, so it is shared by every
 * activity that calls handleExit.
 */
package com.calnevio.ltech.rdm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calnevio.ltech.rdm.protocol.DeviceManager;
import com.calnevio.ltech.rdm.util.CommonUtil;

import me.jessyan.autosize.AutoSizeConfig;
import me.yokeyword.fragmentation.Fragmentation;

import org.greenrobot.eventbus.EventBus;

public class MyApp extends Application {

    private static final String TAG = "MyApp";

    /**
     * Null until onCreate assigns it, so code that runs during attachBaseContext gets null from
     * getInstance.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    public static String lastSsid = "";
    // 上次按下退出的时间，用于双击退出
    private static long lastBackPressTime = 0;

    /**
     * The comparison is strict. With lastBackPressTime at 10000, a press at 12000 (exactly 2000
     * later) exits, while a press at 12001 only shows the toast again and restarts the window.
     */
    public static void handleExit(Activity activity) {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // 距上次点击超过2秒，提示并记录时间
            CommonUtil.showToast(activity, R.string.press_to_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // 2秒内再次点击，执行退出
            DeviceManager.getInstance().disconnect();
            activity.finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set in attachBaseContext, which runs before onCreate and before any activity exists, so
        // the setting is in place before the first layout is inflated.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init steps so that anything they trigger can already reach
        // getInstance.
        instance = this;
        initFragmentation();
        // installDefaultEventBus throws if a default EventBus already exists, so this has to run
        // before anything calls EventBus.getDefault, including code reached from
        // initDeviceManager.
        initEventBus();
        initOthers();
        initDeviceManager();
    }

    private void initEventBus() {
        EventBus.builder()
                .addIndex(new MyEventBusIndex())
                .installDefaultEventBus();
    }

    private void initOthers() {

    }

    private void initDeviceManager() {
        DeviceManager.getInstance().init(this);
    }

    private void initFragmentation() {
        Fragmentation.builder()
                .stackViewMode(0)
                .debug(false)
                .handleException(e -> handleError(e))
                .install();
    }

    private static void handleError(Exception e) {

    }

}

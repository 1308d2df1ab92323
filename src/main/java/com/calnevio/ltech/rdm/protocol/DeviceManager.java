/*
 * Wraps the io.xlink.wifi SDK for finding devices, connecting to them and receiving their data.
 * init passes the application context to the SDK and clears MessageDispatcher.connection, a field
 * this class shares with MessageDispatcher: scanning reads it to skip the device already in use,
 * and disconnect clears it. A found device reaches the ScanListener only when its f() value equals
 * scanPort, either already or after an SDK call that reports status 0. listenForDevices sends
 * received payloads to MessageDispatcher.onReceive, and connectDevice lets only one connection
 * attempt run at a time through the connecting flag.
 */
package com.calnevio.ltech.rdm.protocol;

import android.content.Context;

import io.xlink.wifi.sdk.a_2;
import io.xlink.wifi.sdk.b_2;

import com.calnevio.ltech.rdm.util.Constants;

import java.util.List;

/**
 * 设备管理器
 */

public class DeviceManager {
    
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static DeviceManager instance;
    /**
     * A device must report this value through f() before the listener hears of it, and b(scanPort)
     * is called on every device that is passed on.
     */
    private int scanPort = 8888;
    /**
     * True from the start of connectDevice until the SDK callback runs or the SDK call returns a
     * nonzero state at once.
     */
    private boolean connecting;
    
    
    private DeviceManager () {
    }
    
    public static DeviceManager getInstance () {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }
    
    
    public void init (Context context) {
        b_2.a(context.getApplicationContext());
        b_2.b().a(true);
        // Drops any remembered connection, so the first scan filters out no device.
        MessageDispatcher.connection = null;
        b_2.b(false);
    }
    
    
    
    public void scanDevices (final ScanListener listener) {
        // A callback is registered for every key in Constants.keys, and all of them report to the
        // same listener.
        for (String key : Constants.keys) {
            b_2.b().a(key, new io.xlink.wifi.sdk.j.d() {
                @Override
                public void a (final a_2 connection) {
                    // 跳过当前已连接的设备
                    if (MessageDispatcher.connection != null
                            && MessageDispatcher.connection.n().equalsIgnoreCase(connection.n())) {
                        return;
                    }
                    // A device whose f() already equals 8888 is reported at once; any other device
                    // goes through the SDK call below first.
                    if (connection.f() == scanPort) {
                        connection.b(scanPort);
                        if (listener != null) {
                            listener.onScanDevice(connection);
                        }
                    } else {
                        b_2.b().a(connection, scanPort, new io.xlink.wifi.sdk.j.f() {
                            @Override
                            public void a (a_2 updatedDevice,
                                           int status,
                                           int detail) {
                                // Only status 0 reports the device; any other status drops it
                                // without telling the listener.
                                if (status == 0) {
                                    connection.b(scanPort);
                                    if (listener != null) {
                                        listener.onScanDevice(connection);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }
    
    public void connectDevice (a_2 connection, final ConnectListener listener) {
        // A call made while an earlier attempt is still pending returns without calling the
        // listener.
        if (!connecting) {
            connecting = true;
            int state = b_2.b().a(
                    connection, new io.xlink.wifi.sdk.j.a() {
                        @Override
                        public void a (a_2 connection, int status) {
                            connecting = false;
                            if (listener != null) {
                                listener.onConnectDevice(connection, status);
                            }
                        }
                    });
            // A nonzero result clears the flag here, so a later connectDevice call is not blocked.
            if (state != 0) {
                connecting = false;
            }
        }
    }
    
    public void listenForDevices () {
        b_2.b().a(new io.xlink.wifi.sdk.j.h() {
            @Override
            public void a (final short deviceType,
                           final a_2 connection,
                           byte[] buffer) {
                // Both data callbacks pass the connection and the raw bytes to the dispatcher;
                // deviceType plays no part.
                MessageDispatcher.getInstance()
                        .onReceive(connection, buffer);
            }
            
            @Override
            public void b (short deviceType,
                           a_2 connection,
                           byte[] buffer) {
                MessageDispatcher.getInstance()
                        .onReceive(connection, buffer);
            }
            
            @Override
            public void a (int error) {
                
            }
            
            @Override
            public void b (int error) {
                
            }
            
            @Override
            public void c (int error) {
                // Only error code -2 leads to the c() call; every other code is ignored.
                if (-2 == error) {
                    b_2.b().c();
                }
                
            }
            
            @Override
            public void d (int error) {
                
            }
            
            @Override
            public void a (io.xlink.wifi.sdk.c.b broadcastMessage) {
                
            }
            
            @Override
            public void a (a_2 connection,
                           List<io.xlink.wifi.sdk.c.a> cmd,
                           int cmdCountTotal) {
                
            }
            
            @Override
            public void a (a_2 connection,
                           int broadcastType) {
                
            }
        });
        // c() is called here only when e() returns false.
        if (!b_2.b().e()) {
            b_2.b().c();
        }
    }
    
    public void disconnect() {
        // With the shared connection cleared, the next scan no longer skips this device.
        MessageDispatcher.connection = null;
        b_2.b().d();
    }
    
    public boolean isConnecting() {
        return connecting;
    }
    
    public interface ScanListener {
        void onScanDevice (a_2 connection);
    }
    
    public interface ConnectListener {
        void onConnectDevice (a_2 connection, int status);
    }
}

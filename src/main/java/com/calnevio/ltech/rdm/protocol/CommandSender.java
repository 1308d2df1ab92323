package com.calnevio.ltech.rdm.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calnevio.ltech.rdm.data.model.DeviceRequest;

/**
 * Runs a DeviceRequest on a background thread and
 * posts success / failure callbacks back on the main thread.
 */
public class CommandSender {

    private String ipAddress;
    private String macAddress;
    private String command;
    private String user;
    private String password;
    private Runnable successCallback;
    private Runnable failureCallback;

    /**
     * Bound to the main looper, so callbacks run on the main thread whichever thread finished the
     * request. what 0 means success and 1 failure. A null callback is skipped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (successCallback != null) successCallback.run();
                    break;
                case 1:
                    if (failureCallback != null) failureCallback.run();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builder values are copied, so later builder changes do not affect this sender.
     */
    private CommandSender(Builder builder) {
        ipAddress = builder.ipAddress;
        macAddress = builder.macAddress;
        command = builder.command;
        user = builder.user;
        password = builder.password;
        successCallback = builder.successCallback;
        failureCallback = builder.failureCallback;
    }

    /** Runs the request on a new thread and returns immediately. */
    public void start2() {
        // Each call starts a new thread and builds a fresh DeviceRequest, so calling start2 twice
        // sends the command twice.
        new Thread() {
            @Override
            public void run() {
                DeviceRequest req = new DeviceRequest(ipAddress, macAddress);
                req.setDebug(false);
                req.setCommands(new String[]{command});
                req.setIpAddress(ipAddress);
                req.setUser(user);
                req.setPassword(password);
                // An exception from execute is reported exactly like a false result, through the
                // failure callback, with no retry.
                try {
                    if (req.execute()) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /** Builder for {@link CommandSender}. */
    public static final class Builder {
        private String ipAddress;
        private String macAddress;
        private String command;
        private String user;
        private String password;
        private Runnable successCallback;
        private Runnable failureCallback;

        /**
         * No field is checked; null values reach DeviceRequest unchanged.
         */
        public CommandSender build() {
            return new CommandSender(this);
        }

        public Builder setIpAddress(String ip) { this.ipAddress = ip; return this; }
        public Builder setMacAddress(String mac) { this.macAddress = mac; return this; }
        public Builder setCommand(String cmd) { this.command = cmd; return this; }
        public Builder setUser(String user) { this.user = user; return this; }
        public Builder setPassword(String pwd) { this.password = pwd; return this; }
        public Builder setSuccessCallback(Runnable cb) { this.successCallback = cb; return this; }
        public Builder setFailureCallback(Runnable cb) { this.failureCallback = cb; return this; }
    }
}

/*
 * Builds a DeviceRequest from an account, password, single recipient, subject and body, executes
 * it on a fresh background thread, and reports the outcome on the main thread. The worker posts
 * message 0 when execute returns true, and message 1 when it returns false or throws. The
 * main-looper handler maps those codes to the success or failure Runnable and skips a null one.
 * All values are copied from the Builder when build is called, so set them on the Builder first.
 */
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

    private String account;
    private String accountPassword;
    private String recipient;
    private String subject;
    private String body;
    private Runnable successCallback;
    private Runnable failureCallback;

    /**
     * Bound to the main looper, so callbacks run on the main thread even though the worker thread
     * sends the message. Codes other than 0 and 1 run no callback.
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
     * The fields are copied once here, so changing the Builder after build does not affect this
     * sender.
     */
    private CommandSender(Builder builder) {
        account = builder.account;
        accountPassword = builder.accountPassword;
        recipient = builder.recipient;
        subject = builder.subject;
        body = builder.body;
        successCallback = builder.successCallback;
        failureCallback = builder.failureCallback;
    }

    /** Runs the request on a new thread and returns immediately. */
    public void start() {
        // Each call starts a new thread and builds a fresh DeviceRequest, so calling start twice
        // sends the mail twice.
        new Thread() {
            @Override
            public void run() {
                // The account is used both to build the request and as its sender address. The
                // recipient is wrapped as a one-element array, so a null recipient gives an array
                // holding null.
                DeviceRequest req = new DeviceRequest(account, accountPassword);
                req.setDebug(false);
                req.setRecipients(new String[]{recipient});
                req.setSender(account);
                req.setSubject(subject);
                req.setBody(body);
                try {
                    if (req.execute()) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    // Every exception is reported the same way as a false result, and the
                    // exception itself does not reach the callback.
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /** Builder for {@link CommandSender}. */
    public static final class Builder {
        private String account;
        private String accountPassword;
        private String recipient;
        private String subject;
        private String body;
        private Runnable successCallback;
        private Runnable failureCallback;

        public CommandSender build() {
            return new CommandSender(this);
        }

        public Builder setAccount(String account) { this.account = account; return this; }
        public Builder setAccountPassword(String accountPassword) { this.accountPassword = accountPassword; return this; }
        public Builder setRecipient(String recipient) { this.recipient = recipient; return this; }
        public Builder setSubject(String subject) { this.subject = subject; return this; }
        public Builder setBody(String body) { this.body = body; return this; }
        public Builder setSuccessCallback(Runnable cb) { this.successCallback = cb; return this; }
        public Builder setFailureCallback(Runnable cb) { this.failureCallback = cb; return this; }
    }
}

/*
 * Sends Request frames over the current connection and matches incoming packets back to them,
 * using two background handler threads and posting every callback to the main thread. A request
 * arrives on the send thread as 1001 and is sent from the head of sendQueue, at most one frame per
 * 100 ms. A request with a callback also waits in receiveQueue until enough matching replies
 * arrive or its retries run out. onReceive checks the raw frame, lets CommandRegistry claim it
 * first, and otherwise hands it to the receive thread as 1002. A 1003 timeout check either fails a
 * request on the main thread or pushes it back onto the front of sendQueue as 1004.
 */
package com.calnevio.ltech.rdm.protocol;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calnevio.ltech.rdm.message.Checksum;
import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.message.Request;
import com.calnevio.ltech.rdm.util.HexUtil;

import io.xlink.wifi.sdk.a_2;
import io.xlink.wifi.sdk.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton that owns the send/receive queues (max 128 each) and the background
 * handler threads. All callbacks are posted back on the main thread.
 *
 * The send/receive queues are wrapped in
 * {@link Collections#synchronizedList(List)} because {@link #cancelMatching}
 * reads them from outside the handler threads.
 */
public class MessageDispatcher {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built
     * dispatcher.
     */
    private static volatile MessageDispatcher instance;

    private Handler mainHandler;
    private HandlerThread receiveThread;
    private Handler receiveHandler;
    private HandlerThread sendThread;
    private Handler sendHandler;

    /**
     * Capped at 128 by addToSendQueue, which drops the oldest entry. Retries inserted at the front
     * by addToSendQueueFront are not capped.
     */
    private List<Request> sendQueue = Collections.synchronizedList(new ArrayList<Request>());
    private List<Request> receiveQueue = Collections.synchronizedList(new ArrayList<Request>());

    /**
     * sending and failedSendCount are only read and written on the send thread.
     */
    private boolean sending;
    /**
     * Counts consecutive failed sends. A successful send resets it, and so does the sixth failure
     * in a row, which also triggers a reconnect.
     */
    private int failedSendCount = 0;

    /** Active connection reference. */
    public static a_2 connection;

    private MessageDispatcher() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (receiveThread == null) {
            receiveThread = new HandlerThread("message_receive_thread");
            receiveThread.start();
            // Requests and packets are compared on this thread, so a match and a timeout for the
            // same request are never handled at the same time.
            receiveHandler = new Handler(receiveThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1002: // received data
                            if (receiveQueue.size() > 0) {
                                Packet packet = (Packet) msg.obj;
                                for (int i = 0; i < receiveQueue.size(); i++) {
                                    final Request request = receiveQueue.get(i);
                                    // A packet whose sub command is -1 is matched on the command
                                    // alone. Otherwise both the command and the sub command must
                                    // be equal.
                                    if (packet.getSubCommand() != -1) {
                                        if (packet.getCommand() == request.getCommand()
                                                && packet.getSubCommand() == request.getSubCommand()) {
                                            // Each match uses up one expected response. With a
                                            // count of 2, the first packet leaves it at 1 and the
                                            // request stays queued, and the second brings it to 0
                                            // and removes it. onSuccess is posted both times.
                                            request.decreaseResponseCount();
                                            if (request.getResponseCount() <= 0) receiveQueue.remove(i);
                                            if (request.getCallback() != null)
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() { request.getCallback().onSuccess(packet); }
                                                });
                                            // Only the first (oldest) matching request receives
                                            // the packet.
                                            break;
                                        }
                                    } else {
                                        if (packet.getCommand() == request.getCommand()) {
                                            request.decreaseResponseCount();
                                            if (request.getResponseCount() <= 0) receiveQueue.remove(i);
                                            if (request.getCallback() != null)
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() { request.getCallback().onSuccess(packet); }
                                                });
                                            break;
                                        }
                                    }
                                }
                            }
                            break;

                        // One 1003 is scheduled per frame sent, and each one handles at most the
                        // first expired request it finds. A request counts as expired once
                        // sendTime + timeout <= now. For example, timeout 3000 and send time 10000
                        // expire from 13000 on.
                        case 1003: // response timeout
                            if (receiveQueue.size() > 0) {
                                for (int i = 0; i < receiveQueue.size(); i++) {
                                    final Request request = receiveQueue.get(i);
                                    if (request.getTimeout() + request.getSendTime() <= System.currentTimeMillis()) {
                                        // Retries are decreased before the test, so a value of 1
                                        // fails on the first timeout, and a value of 3 gives two
                                        // resends before failing.
                                        request.decreaseRetries();
                                        if (request.getRetries() <= 0) {
                                            receiveQueue.remove(i);
                                            if (request.getCallback() != null)
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() { request.getCallback().onFailure(); }
                                                });
                                            break;
                                        } else {
                                            // The retry flag stops send from adding the request to
                                            // receiveQueue again, since it is still there, and
                                            // makes send refresh its send time instead.
                                            request.setRetry(true);
                                            Message reMessage = sendHandler.obtainMessage();
                                            reMessage.what = 1004;
                                            reMessage.obj = request;
                                            sendHandler.sendMessage(reMessage);
                                            break;
                                        }
                                    }
                                }
                            }
                            break;

                        case 1006: // cancel waiting requests
                            for (int i = 0; i < receiveQueue.size(); i++) {
                                if (msg.arg1 == receiveQueue.get(i).getCommand() &&
                                        (msg.arg2 == -1 || receiveQueue.get(i).getSubCommand() == msg.arg2)) {
                                    receiveQueue.remove(i);
                                    // Stepping back re-checks the element that shifted into index
                                    // i after the removal, so adjacent matches are not skipped.
                                    i--;
                                }
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        if (sendThread == null) {
            sendThread = new HandlerThread("message_send_thread");
            sendThread.start();
            sendHandler = new Handler(sendThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1000: // send next queued request
                            // Each 1000 sends the head and schedules the next 1000 in 100 ms. The
                            // chain stops and clears sending once the queue is empty, so a later
                            // 1001 or 1004 has to restart it.
                            if (sendQueue.size() > 0) {
                                sending = true;
                                // Any 1004 that send posts to this handler is queued behind the
                                // current message, so it runs only after the head has been
                                // removed.
                                MessageDispatcher.this.send(sendQueue.get(0));
                                sendQueue.remove(0);
                                sendHandler.sendEmptyMessageDelayed(1000, 100);
                            } else {
                                sending = false;
                            }
                            break;
                        case 1001: // enqueue
                            addToSendQueue((Request) msg.obj);
                            // Starting a second 1000 chain while one is running would double the
                            // send rate.
                            if (!sending) {
                                sendHandler.sendEmptyMessage(1000);
                            }
                            break;
                        case 1004: // retry first
                            // A resent request goes ahead of queued new requests, so it goes out
                            // on the next 1000 cycle.
                            addToSendQueueFront((Request) msg.obj);
                            if (!sending) {
                                sendHandler.sendEmptyMessage(1000);
                            }
                            break;
                        case 1005: // cancel queued requests
                            for (int i = 0; i < sendQueue.size(); i++) {
                                if (msg.arg1 == sendQueue.get(i).getCommand() &&
                                        (msg.arg2 == -1 || sendQueue.get(i).getSubCommand() == msg.arg2)) {
                                    sendQueue.remove(i);
                                    i--;
                                }
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    // ---- queue management ----

    private void addToSendQueue(Request request) {
        if (sendQueue.size() >= 128) {
            sendQueue.remove(0);
        }
        sendQueue.add(request);
    }

    private void addToSendQueueFront(Request request) {
        sendQueue.add(0, request);
    }

    private void addToReceiveQueue(Request request) {
        // A request dropped here gets neither onSuccess nor onFailure from this class.
        if (receiveQueue.size() >= 128) {
            receiveQueue.remove(0);
        }
        receiveQueue.add(request);
    }

    // ---- send ----

    /** Sends one request over the current connection. */
    private void send(final Request request) {
        // With no connection, or while connecting, nothing is sent. A request with a callback has
        // dispatchFailure posted on the main thread instead.
        if (connection == null || DeviceManager.getInstance().isConnecting()) {
            // With no connection, a request without a callback is dropped without any notice.
            if (request.getCallback() != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() { dispatchFailure(request); }
                });
            }
        } else {
            // A request that waits for a reply is queued before its frame goes out, so a reply
            // that comes back at once still finds it.
            if (!request.isRetry() && request.getCallback() != null) {
                // The send time is stamped here, so the timeout check measures from this first
                // send.
                request.setSendTime(System.currentTimeMillis());
                addToReceiveQueue(request);
            }
            int ret = b_2.b().a(connection, request.getData(),
                    new io.xlink.wifi.sdk.j.e() {
                        @Override
                        public void a(a_2 device, int cmdWord, int type) {}
                    });
            // A negative result is treated as a failed send. A first send is taken back out of
            // receiveQueue, so it cannot also time out later.
            if (ret < 0) {
                if (!request.isRetry()) receiveQueue.remove(request);
                if (request.getCallback() != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() { dispatchFailure(request); }
                    });
                }
                // reconnect after every sixth failed send
                if ((failedSendCount + 1) % 6 == 0) {
                    // The counter starts at 0, so failures 1 to 5 raise it to 5. On the sixth, (5
                    // + 1) % 6 == 0 triggers the reconnect and resets the counter to 0.
                    if (connection != null) {
                        DeviceManager.getInstance().connectDevice(connection, null);
                    }
                    failedSendCount = 0;
                } else {
                    failedSendCount++;
                }
                return;
            }
            failedSendCount = 0;
            // A retry with a callback restarts its timeout window from this resend, then falls
            // through to schedule a new 1003. A retry without a callback stops here.
            if (request.isRetry()) {
                if (request.getCallback() != null) {
                    request.setSendTime(System.currentTimeMillis());
                } else {
                    return;
                }
            } else {
                // A request without a callback goes out sendTimes times in total. With sendTimes
                // 3, it is requeued when the counter reaches 2 and again at 1, then stops at 0, so
                // three frames are sent.
                if (request.getCallback() == null) {
                    request.decreaseSendTimes();
                    if (request.getSendTimes() > 0) {
                        Message reMessage = sendHandler.obtainMessage();
                        reMessage.what = 1004;
                        reMessage.obj = request;
                        sendHandler.sendMessage(reMessage);
                    }
                    return;
                }
            }
            // The delayed check scans the whole receiveQueue, not just this request.
            receiveHandler.sendEmptyMessageDelayed(1003, request.getTimeout());
        }
    }

    /**
     * Callers post this only after checking that the callback is non-null.
     */
    private static void dispatchFailure(final Request request) {
        request.getCallback().onFailure();
    }

    // ---- cancel ----

    public void cancel(int command) {
        // A sub command of -1 makes both cancel handlers remove every request with this command.
        cancelMatching(command, -1);
    }

    public void cancelMatching(int command, int subCommand) {
        // The sizes are read on the caller's thread. Sending at the front of each queue makes the
        // cancel run before any 1000, 1002 or 1003 already pending on that thread.
        if (sendQueue.size() > 0) {
            Message reMessage = sendHandler.obtainMessage(1005);
            reMessage.arg1 = command;
            reMessage.arg2 = subCommand;
            sendHandler.sendMessageAtFrontOfQueue(reMessage);
        }
        if (receiveQueue.size() > 0) {
            Message reMessage = receiveHandler.obtainMessage(1006);
            reMessage.arg1 = command;
            reMessage.arg2 = subCommand;
            receiveHandler.sendMessageAtFrontOfQueue(reMessage);
        }
    }

    // ---- receive ----

    /**
     * Validates the length and checksum of received data and passes the parsed
     * Packet to the receive handler.
     */
    public void onReceive(final a_2 device, byte[] data) {
        // Frames are dropped when the device's n() value is empty or differs from that of
        // connection.
        if (TextUtils.isEmpty(device.n())) return;
        if (!connection.n().equals(device.n())) return;

        if (data.length < 4) return;
        // Bytes 2–3 hold a big-endian payload length, and a frame is six bytes longer than its
        // payload. For example, a 10-byte frame must carry 0x0004. The checksum must equal the
        // second-to-last byte.
        int payloadLength = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        if (payloadLength != data.length - 6) return;
        if (Checksum.calculate(data) != data[data.length - 2]) return;

        String hex = HexUtil.toHexString(data);
        final Packet result = new Packet();
        result.setDeviceId(device.n());
        // Every two hex characters are one byte. Characters 2–3 are byte 1 (the command), 4–7 are
        // the length bytes, and the data runs from byte 4 up to, but not including, the last two
        // bytes.
        result.setLength(Integer.parseInt(hex.substring(4, 8), 16));
        result.setCommand(Integer.parseInt(hex.substring(2, 4), 16));
        result.setData(hex.substring(8, hex.length() - 4));

        // Only commands that CommandRegistry accepts take the first data byte as their sub
        // command.
        if (CommandRegistry.getInstance().isValidCode(Integer.parseInt(hex.substring(2, 4), 16))) {
            result.setSubCommand(Integer.parseInt(hex.substring(8, 10), 16));
        }

        // A packet that CommandRegistry handles never reaches the receive queue matching.
        if (CommandRegistry.getInstance().dispatch(result)) {
            return;
        }

        if (receiveHandler != null) {
            Message reMessage = receiveHandler.obtainMessage();
            reMessage.what = 1002;
            reMessage.obj = result;
            receiveHandler.sendMessage(reMessage);
        }
    }

    /** Convenience for creating a Request.RequestBuilder targeting this dispatcher. */
    public Request.RequestBuilder createBuilder() {
        // The builder receives the send thread's handler, so whatever it posts is handled by the
        // send switch above.
        return new Request.RequestBuilder(sendHandler);
    }
}

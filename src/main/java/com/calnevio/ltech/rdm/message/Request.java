/*
 * Carries one outgoing frame, the rules for matching its reply, and its send counters.
 * RequestBuilder fills a new Request, fills in any unset command and sub-command from the frame in
 * build, and posts it to the send handler, either at the back or at the front of the queue. The
 * handler side then reads the getters and counts down retries, sendTimes and responseCount as it
 * sends and receives. Because those counters live on the Request, a Request queued twice shares
 * one set of counters.
 */
package com.calnevio.ltech.rdm.message;

import android.os.Handler;
import android.os.Message;

import com.calnevio.ltech.rdm.protocol.CommandRegistry;
import com.calnevio.ltech.rdm.transport.ResponseCallback;

/**
 * One frame to send and what its reply must look like. The command is the one the reply
 * carries; the sub-command (-1 for none) must equal the reply's first payload byte for codes that
 * CommandRegistry.isValidCode accepts.
 */
public class Request {

    private int command = -1;
    private int subCommand = -1;
    private byte[] data;
    private ResponseCallback callback;
    private int timeout = 3000;
    /** Sends of a request with a callback before it fails: 3 gives one send and two retries. */
    private int retries = 3;
    /** Sends of a request without a callback. */
    private int sendTimes = 1;
    private long sendTime;
    private boolean retry;
    /**
     * Starts at 1, and only decreaseResponseCount changes it; nothing here sets a higher count.
     */
    private int responseCount = 1;

    public int getCommand() {
        return command;
    }

    public int getSubCommand() {
        return subCommand;
    }

    public byte[] getData() {
        return data;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }

    public void decreaseRetries() {
        retries--;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public void decreaseSendTimes() {
        sendTimes--;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public int getResponseCount() {
        return responseCount;
    }

    public void decreaseResponseCount() {
        responseCount--;
    }

    /**
     * Fills a Request and hands it to the send handler it was made with.
     */
    public static class RequestBuilder {

        private Handler handler;
        /**
         * The builder owns a single Request and returns that same object on every build, so
         * calling send twice queues one object twice.
         */
        private Request request = new Request();

        public RequestBuilder(Handler handler) {
            this.handler = handler;
        }

        /** A complete frame, as PacketBuilder makes it. */
        public RequestBuilder setData(byte[] data) {
            request.data = data;
            return this;
        }

        /** The reply's command; without it, the frame's own command (byte 1). */
        public RequestBuilder setCommand(int command) {
            request.command = command;
            return this;
        }

        /** The reply's sub-command; without it, the frame's first payload byte for valid codes. */
        public RequestBuilder setTag(int tag) {
            request.subCommand = tag;
            return this;
        }

        /** Number of sends, with a callback as without one. */
        public RequestBuilder setRetry(int retry) {
            // Both counters get the value, so it applies with or without a callback. For example,
            // setRetry(1) gives one send and no retries.
            request.retries = retry;
            request.sendTimes = retry;
            return this;
        }

        /** The dispatcher sends in queue order, so the priority is not kept. */
        public RequestBuilder setPriority(int priority) {
            return this;
        }

        public RequestBuilder setTimeout(int timeout) {
            request.timeout = timeout;
            return this;
        }

        public RequestBuilder setCallback(ResponseCallback callback) {
            request.callback = callback;
            return this;
        }

        /** Queues the request behind the others. */
        public void send() {
            // The two send methods post under different message codes, so the handler can tell a
            // queued request from one put at the front.
            Message message = handler.obtainMessage(1001, build());
            handler.sendMessage(message);
        }

        /** Puts the request ahead of every queued one. */
        public void sendNow() {
            Message message = handler.obtainMessage(1004, build());
            handler.sendMessageAtFrontOfQueue(message);
        }

        private Request build() {
            // data must be set before send or sendNow. build reads data[1] and, for a valid code,
            // data[4], so it throws when data is null or shorter than five bytes.
            if (request.command == -1) {
                // & 0xFF keeps the byte unsigned, so command 0xA0 reads as 160 rather than -96.
                request.command = request.data[1] & 0xFF;
            }
            // The sub-command is taken only when CommandRegistry accepts the command. Otherwise it
            // stays -1, which means the reply has no sub-command to match.
            if (request.subCommand == -1 && CommandRegistry.getInstance().isValidCode(request.command)) {
                request.subCommand = request.data[4] & 0xFF;
            }
            return request;
        }
    }
}

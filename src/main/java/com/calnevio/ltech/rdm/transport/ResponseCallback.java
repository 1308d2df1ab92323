/*
 * A Request stores one of these, and the dispatcher reports each request's outcome through it.
 */
package com.calnevio.ltech.rdm.transport;

/**
 * Result of one request, posted on the main thread: the matching reply, or failure once the
 * retries are used up or the frame could not be sent.
 */
public interface ResponseCallback {

    void onSuccess(Packet packet);

    void onFailure();
}

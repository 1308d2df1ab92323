/*
 * Checks that CommandBuffer changes reach the gateway as whole 512-byte DMX frames. The first wait
 * shows a single byte change arriving. Indices 512 and -1 lie outside 0-511, and the second wait
 * ends only when a frame with byte 511 back at 0 arrives.
 */
package com.calnevio.ltech.rdm.protocol;

import static org.junit.Assert.assertEquals;

import com.calnevio.ltech.rdm.AppTestBase;

import org.junit.Test;

public class CommandBufferTest extends AppTestBase {

    @Test
    public void changesSendTheWhole512ByteFrame() {
        MessageDispatcherTest.connect();
        CommandBuffer buffer = CommandBuffer.getInstance();
        buffer.setByte(true, 511, (byte) 9);
        waitUntil(() -> gateway.getDmx()[511] == 9);
        buffer.setByte(true, 512, (byte) 1);
        buffer.setByte(true, -1, (byte) 1);
        buffer.setBytes(false, 0x101, 2, 3, 4, 5);
        waitUntil(() -> gateway.getDmx()[511] == 0);
        byte[] dmx = gateway.getDmx();
        assertEquals("1 5 1 5 0", dmx[0] + " " + dmx[4] + " " + dmx[505] + " " + dmx[509] + " " + dmx[510]);
    }
}

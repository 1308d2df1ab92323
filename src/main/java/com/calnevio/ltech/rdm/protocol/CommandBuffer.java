/*
 * Holds one shared 512-byte command array that callers change and then push as a raw frame through
 * MessageDispatcher. The private constructor allocates the static array, so getInstance must run
 * before anything touches buffer. Each mutator writes into the array and then sends the whole
 * array, either at once or queued with three retries.
 */
package com.calnevio.ltech.rdm.protocol;

public class CommandBuffer {
    
    private static CommandBuffer instance;
    public static byte[] buffer;
    
    public static CommandBuffer getInstance () {
        if (instance == null) {
            synchronized (CommandBuffer.class) {
                if (instance == null) {
                    instance = new CommandBuffer();
                }
            }
        }
        return instance;
    }
    
    private CommandBuffer () {
        // 256 * 2 gives 512 bytes, and the whole array goes out with every send.
        buffer = new byte[256 * 2];
    }
    
    /**
     * When immediate is true, the frame is sent at once. Otherwise it is queued with three retries.
     */
    private void send(boolean immediate) {
        if (immediate) {
            MessageDispatcher.getInstance().createBuilder()
                    .setData(PacketBuilder.buildRawFrame(buffer))
                    .sendNow();
        } else {
            MessageDispatcher.getInstance().createBuilder()
                    .setRetry(3)
                    .setData(PacketBuilder.buildRawFrame(buffer))
                    .send();
        }
    }
    
    public void setByte(boolean immediate, int pos, byte value) {
        // A position outside 0..511 is dropped silently and nothing is sent.
        if (pos < 0 || pos >= buffer.length) {
            return;
        }
        buffer[pos] = value;
        send(immediate);
    }
    
    public void setBytes (boolean immediate, int... values) {
        // Tiles the values across the array: with 3 values, times is 170 and rest is 2, so bytes
        // 0..509 repeat the pattern and bytes 510 and 511 become zero. An empty values array makes
        // the division throw ArithmeticException.
        int times = buffer.length / values.length;
        int rest = buffer.length % values.length;
        for (int i = 0; i < times; i++) {
            for(int j = 0; j < values.length; j++) {
                // The cast keeps only the low 8 bits, so 300 is stored as 44.
                buffer[values.length * i + j] = (byte) values[j];
            }
        }
        for (int i = 0; i < rest; i++) {
            buffer[buffer.length-i-1] = 0;
        }
        send(immediate);
    }
    
    public void clear () {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
        // Clearing always takes the queued path with three retries.
        send(false);
    }
}

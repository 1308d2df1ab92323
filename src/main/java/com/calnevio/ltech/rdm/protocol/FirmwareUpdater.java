/*
 * Sends a firmware asset to the connected device in 256-byte chunks through MessageDispatcher, one
 * chunk per reply. prepare must run first: it counts the chunks and computes a CRC32 over the
 * file, zero-padded to a whole number of chunks. start opens the asset, reads the first chunk and
 * sends it; from then on the response callback drives the transfer, and the sequence number in
 * each reply decides whether to fail, finish, or read the next chunk and send again. stop cancels
 * the pending request tagged 153 and closes the stream, and the listener is told of progress,
 * success or failure.
 */
package com.calnevio.ltech.rdm.protocol;

import android.content.Context;
import android.content.res.AssetManager;

import com.calnevio.ltech.rdm.transport.Packet;
import com.calnevio.ltech.rdm.transport.ResponseCallback;
import com.calnevio.ltech.rdm.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.CRC32;

public class FirmwareUpdater {
    
    
    private UpdateListener listener;
    /**
     * Set by prepare; it is both the end condition for replies and the divisor for progress.
     */
    private int totalChunks;
    /**
     * Index of the chunk now held in chunkData; start resets it to 0 and only the reply callback
     * advances it.
     */
    private int chunkIndex;
    private InputStream stream;
    private AssetManager assets;
    private String fileName;
    private String fileCrc;
    private byte[] chunkData;
    private boolean resume;
    private String replySequence;
    private boolean running;
    
    public FirmwareUpdater (Context context) {
        assets = context.getResources().getAssets();
    }
    
    /**
     * Close quietly.
     */
    private void closeQuietly (InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // A failure to close is printed and swallowed, so the finally blocks that call this
            // never throw.
            e.printStackTrace();
        }
    }
    
    /**
     * Reads until the buffer is full or the stream ends, since one read may return fewer bytes.
     * Returns the count read.
     */
    private int readFully (InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int count;
        // total is checked first because a read with zero length returns 0 rather than -1, so
        // without that check a full buffer would loop forever.
        while (total < buffer.length && (count = in.read(buffer, total, buffer.length - total)) != -1) {
            total += count;
        }
        return total;
    }
    
    /**
     * Format file size.
     */
    private String formatSize (long fileSize) {
        DecimalFormat df =
                new DecimalFormat("#.00");
        String value;
        // Zero is handled apart because "#.00" would print it as ".00"; for example 1536 gives
        // "1.50KB".
        if (fileSize == 0) {
            value = "0B";
        } else if (fileSize < 1024) {
            value = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            value = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            value = df.format((double) fileSize / 1048576) + "MB";
        } else {
            value = df.format((double) fileSize / 1073741824) + "GB";
        }
        return value;
    }
    
    /**
     * Counts file chunks.
     */
    private int countChunks (AssetManager assets,
                             String fileName,
                             int chunkSize) {
        // Counts chunks, the last one partial, until end of stream. A 1000-byte file gives 4.
        // Returns 0 if the asset can't be opened.
        int chunks = 0;
        byte[] tempBuffer = new byte[chunkSize];
        InputStream tempStream = null;
        try {
            tempStream = assets.open(fileName);
            while (readFully(tempStream, tempBuffer) > 0) {
                chunks++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(tempStream);
        }
        return chunks;
    }
    
    private String computeCrc (AssetManager assets,
                               String fileName,
                               int totalChunks,
                               int chunkSize) {
        int totalSize = totalChunks * chunkSize;
        // The buffer is sized to whole chunks, so the CRC covers the same zero padding that
        // readChunk sends: a 1000-byte file hashes 1024 bytes, the last 24 of them zero.
        byte[] buffer = new byte[totalSize];
        CRC32 crc = new CRC32();
        InputStream tempStream = null;
        try {
            tempStream = assets.open(fileName);
            readFully(tempStream, buffer);
            crc.update(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(tempStream);
        }
        StringBuilder crcValue = new StringBuilder(Long.toHexString(crc.getValue()));
        int length = crcValue.length();
        // Left-pads the lowercase hex to 8 digits, so 0x1a2b becomes "00001a2b".
        for (int i = length; i < 8; i++) {
            crcValue.insert(0, "0");
        }
        return crcValue.toString();
    }
    
    /**
     * Read chunk.
     */
    private void readChunk () {
        try {
            // Each chunk gets a new array, so a short last chunk is padded with zeros and carries
            // no bytes left over from the one before.
            chunkData = new byte[256];
            readFully(stream, chunkData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Send chunk.
     */
    private void sendChunk () {
        
        MessageDispatcher.getInstance().createBuilder()
                .setData(PacketBuilder.buildDataFrame(CommonUtil.toHexString(totalChunks),
                        CommonUtil.toHexString(chunkIndex),
                        resume && chunkIndex + 1 !=
                                totalChunks ? "00000000" : fileCrc, chunkData))
                .setTag(153)
                .setTimeout(5 * 1000)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onSuccess (Packet response) {
                        replySequence = MessageParser.parseSequence(response);
                        // 收到序号 FFFFFFFE 表示更新失败
                        if ("FFFFFFFE"
                                .equalsIgnoreCase(replySequence)) {
                            stop();
                            if (listener != null) {
                                listener.onFailure();
                            }
                        } else if (Integer.parseInt(replySequence, 16) + 1 == totalChunks) {
                            // 固件更新完成
                            stop();
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            // 固件更新过程中
                            if (Integer.parseInt(replySequence, 16) + 1 < totalChunks) {
                                // 上报进度
                                if (listener != null) {
                                    // Progress counts the chunk just acknowledged: chunkIndex 0 of
                                    // 4 reports 25.
                                    listener.onProgress((int) (((float) (chunkIndex + 1)) * 100 / (float) totalChunks));
                                }
                                // 读取新的数据块
                                chunkIndex++;
                                readChunk();
                            }
                            // 发送当前数据块
                            sendChunk();
                        }
                    }
                    
                    @Override
                    public void onFailure () {
                        stop();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                }).send();
    }
    
    /**
     * Prepare firmware.
     */
    public void prepare (String assetPath) {
        this.fileName = assetPath;
        int chunkSize = 256;
        // If the asset can't be opened, totalChunks is 0 and the CRC covers an empty buffer.
        totalChunks = countChunks(assets, fileName, chunkSize);
        fileCrc = computeCrc(assets, fileName, totalChunks, chunkSize);
    }
    
    /**
     * Stops firmware update.
     */
    public void stop () {
        running = false;
        // Cancels the dispatcher request tagged 153, the tag that every chunk is sent with.
        MessageDispatcher.getInstance().cancel(153);
        closeQuietly(stream);
    }
    
    /**
     * Starts firmware update.
     */
    public void start (boolean resume) {
        // A call made while an update is running is ignored.
        if (!running) {
            // resume changes only the CRC field; sending still restarts at chunk 0.
            this.resume = resume;
            chunkIndex = 0;
            try {
                stream = assets.open(fileName);
                readChunk();
                sendChunk();
            } catch (Exception e) {
                // If the asset fails to open, the listener gets onFailure and running stays false,
                // so start can be called again.
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            }
            // Set once the first chunk is sent; only stop() clears it.
            running = true;
        }
    }
    
    public void setListener (UpdateListener listener) {
        this.listener = listener;
    }
    
    /**
     * Returns firmware file size.
     */
    public String getFormattedFileSize (String assetPath) {
        long size = 0;
        InputStream tempStream = null;
        try {
            tempStream = assets.open(assetPath);
            // The size comes from available(); if the asset can't be opened it stays 0 and the
            // result is "0B".
            size = tempStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(tempStream);
        }
        return formatSize(size);
    }
    
    public interface UpdateListener {
        public void onSuccess ();
        
        public void onProgress (int progress);
        
        public void onFailure ();
    }
}

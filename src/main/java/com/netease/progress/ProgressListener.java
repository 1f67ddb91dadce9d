/*
 * Receives state changes, byte counts read and the total size for each tracked stream.
 */
package com.netease.progress;

/**
 * Follows the bytes of a body as they are read. id tells the streams of one listener apart.
 */
public interface ProgressListener {
    void onStateChanged(byte id, int newState);

    void onBytesRead(byte id, long newBytes);

    void onTotalSize(byte id, long totalSize);
}

package com.netease.image;

/**
 * How an image load treats the copy of the image kept in the download cache.
 */
public enum CachePolicy {
    /** A cached copy is shown when there is one; otherwise the image is downloaded and kept. */
    Normal,
    /** The cached copy is dropped and the image is downloaded again. */
    NoCache
}

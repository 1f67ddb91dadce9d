/*
 * Declares one rewrite from a resource URL to a fetch URL, with no other state.
 */
package com.netease.framework.inflater;

/**
 * Maps a resource URL to the URL it is fetched from; null means it cannot be mapped.
 */
public interface UrlResolver {
    String resolve(String url);
}

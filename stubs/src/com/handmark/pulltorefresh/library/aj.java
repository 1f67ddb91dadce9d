/*
 * Stand-in for the pull-to-refresh library's obfuscated list listener interface (see
 * PullToRefreshBase): a() the list was pulled to refresh, b() the first load (or a reload after an
 * error) is due, c() the list reached its end and the next page is due.
 */
package com.handmark.pulltorefresh.library;

public interface aj {
    void a();

    void b();

    void c();
}

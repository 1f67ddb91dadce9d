/*
 * Single-method interface for anything that has a no-argument refresh() call.
 */
package com.netease.xone.fragment;

public interface Refreshable
{
    public abstract void refresh();
}

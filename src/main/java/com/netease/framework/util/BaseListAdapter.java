/*
 * Keeps items in a list that only grows, calling notifyDataSetChanged after each add so attached
 * list views refresh. An item's id is its position, which stays fixed because items are only
 * appended. Subclasses still implement getView.
 */
package com.netease.framework.util;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over items added one by one; subclasses make the views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final ArrayList<T> items = new ArrayList<T>();

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

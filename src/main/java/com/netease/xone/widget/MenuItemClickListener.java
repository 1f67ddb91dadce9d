/*
 * Receives the dialog and the zero-based index of a tapped menu entry.
 */
package com.netease.xone.widget;

public interface MenuItemClickListener {
    public void onMenuItemClick(MenuDialog dialog, int position);
}

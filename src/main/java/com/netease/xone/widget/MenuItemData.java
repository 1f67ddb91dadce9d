/*
 * Holds one menu entry's icon resource id and label text.
 */
package com.netease.xone.widget;

public class MenuItemData {
    int iconRes;
    String text;
    final MenuDialog owner;
    
    public MenuItemData(MenuDialog owner) {
    	this.owner = owner;
    }
}

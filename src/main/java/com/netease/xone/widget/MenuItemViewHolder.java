/*
 * Caches a menu row's icon and label views so they are looked up only once per row.
 */
package com.netease.xone.widget;

import android.widget.ImageView;
import android.widget.TextView;

//ViewHolder
class MenuItemViewHolder
{
    ImageView icon;
    TextView label;
    
    MenuItemViewHolder() {
    }
}

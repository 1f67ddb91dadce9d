/*
 * Builds the row views for MenuDialog. It inflates custom_menuitem only when no recycled row is
 * offered and reuses recycled rows through a view holder kept in the view's tag.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.framework.util.BaseListAdapter;
import com.netease.xone.hearthstone.R;

class MenuItemAdapter extends BaseListAdapter<MenuItemData> 
{
	final MenuDialog owner;
	
    Context context;
    
    public MenuItemAdapter(MenuDialog owner, Context context) {
    	this.owner = owner;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        MenuItemViewHolder holder;
        
        // A fresh view gets a new holder. A recycled view must already carry a MenuItemViewHolder
        // tag, and only this branch sets one.
        if (convertView == null) 
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_menuitem, null);
            holder = new MenuItemViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.menu_icon);
            holder.label = (TextView)convertView.findViewById(R.id.menu_text);

            convertView.setTag(holder);
        }
        else 
        {
            holder = (MenuItemViewHolder)convertView.getTag();
        }

        MenuItemData data = getItem(position);
        // The icon is set as the background and shown only for a positive resource id. Otherwise
        // it is hidden, so a recycled row does not keep an old icon.
        if (data.iconRes > 0) {
        	holder.icon.setBackgroundResource(data.iconRes);
        	holder.icon.setVisibility(View.VISIBLE);
        } else {
        	holder.icon.setVisibility(View.GONE);
        }
        
        // MenuDialog.addMenuItem never stores a null label, so this check only guards direct
        // adapter use.
        if (data.text != null) {
        	holder.label.setText(data.text);
        }
        
        return convertView;
    }
}

/*
 * Shows a dialog containing a list of icon-and-label entries. Callers add entries, and a tap
 * reports the tapped index to the click listener and closes the dialog. Entries stay in
 * MenuItemAdapter in insertion order, so the reported position matches the order in which items
 * were added.
 */
package com.netease.xone.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 菜单浮动框，多增加了一个ListView对话框样式
 *
 */
public class MenuDialog extends Dialog implements AdapterView.OnItemClickListener 
{
    Context context;
    MenuItemAdapter adapter;
    MenuItemClickListener listener;
    
    public MenuDialog(Context context, MenuItemClickListener listener)  
    {   
        super(context);
        this.context = context;
        this.listener = listener;
        adapter = new MenuItemAdapter(this, context);
        
        ListView listView = new ListView(context);
        listView.setLayoutParams(new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT,
        		ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setScrollingCacheEnabled(false);
        setContentView(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }  
    
    public void addMenuItemRes(int iconRes, int labelRes) {
    	// Resource ids of zero or below are skipped without error.
    	if (labelRes > 0) {
    		addMenuItem(iconRes, context.getResources().getString(labelRes));
    	}
    }
    
    public void addMenuItem(int iconRes, String label) {
    	// A null label is skipped, so every stored item has text.
    	if (label != null) {
    		MenuItemData item = new MenuItemData(this); 
        	item.iconRes = iconRes;
        	item.text = label;
        	adapter.add(item);
    	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (listener != null) {
            listener.onMenuItemClick(this, position);
        }
        
        // The dialog dismisses after every tap, even when no listener is set.
        this.dismiss();
    }
    
    @Override   
    public void setTitle(int title)   
    {   
        super.setTitle(title);   
    }   
    
    @Override   
    public void setTitle(CharSequence title)   
    {   
        super.setTitle(title);   
    }
}

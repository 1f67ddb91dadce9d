/*
 * Acts as the LayoutInflater factory that builds framework views itself and then passes each one
 * to ThemeInflater.applyTheme. Construction registers an ActionBarFactory and a
 * WeightedLayoutFactory as handlers and sets the enabled flag. onCreateView resolves short names
 * against three framework packages in order.
 */
package com.netease.framework.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutFactory implements LayoutInflater.Factory {
	
	private ThemeInflater themeInflater; 
    private static final String[] viewPackagePrefixes = { "android.widget.", "android.view.", "android.webkit." };
    
    private Context context;
    private ActionBarFactory actionBarFactory;
    private WeightedLayoutFactory weightedLayoutFactory;
    
    private LayoutInflater inflater;
    
    private boolean enabled = true;
    
    /**
     * Both handlers are added to the ThemeInflater obtained for the application context, and
     * enabled is still true at this point.
     */
    public LayoutFactory(Context context) {
    	this.context = context;
    	themeInflater = ThemeInflater.getInstance(this.context.getApplicationContext());
    	themeInflater.setEnabled(enabled);
    	actionBarFactory = new ActionBarFactory();
    	weightedLayoutFactory = new WeightedLayoutFactory();
    	themeInflater.addHandler(actionBarFactory);
    	themeInflater.addHandler(weightedLayoutFactory);
    }
    
    /**
     * The delegated constructor has already pushed true to ThemeInflater, so the flag is
     * overwritten here with the caller's value.
     */
    public LayoutFactory(Context context, boolean enabled) {
    	this(context);
    	this.enabled = enabled;
    	themeInflater.setEnabled(enabled);
    }
    
    /**
     * After release, onCreateView still creates views but skips theming because themeInflater is
     * null.
     */
    public void release() {
        context = null;
    	themeInflater = null;
    	inflater = null;
    	actionBarFactory = null;
    	weightedLayoutFactory = null;
    }

  
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		// A name without a dot, for example TextView, is tried as android.widget.TextView, then
		// android.view.TextView, then android.webkit.TextView, stopping at the first class that
		// loads. A dotted name is loaded as given.
		for(String prefix : viewPackagePrefixes) {
			if(view != null) break;
			try {
				if(-1 == name.indexOf('.')) {
					view = inflater.createView(name, prefix, attrs);
				} else {
					view = inflater.createView(name, null, attrs);
				}
			} catch (InflateException ex) {
				// An InflateException aborts inflation after being logged, while a
				// ClassNotFoundException only moves on to the next prefix.
				ex.printStackTrace();
				throw ex;
			} catch (ClassNotFoundException e) {
				// try the next package prefix
			}
		}
		
		// Returning null lets LayoutInflater fall back to creating the view its own way, unthemed
		// here.
		if(view == null) return null;
		if(themeInflater != null) {
			themeInflater.applyTheme(name, view, attrs);
		}
		return view;
	}


}

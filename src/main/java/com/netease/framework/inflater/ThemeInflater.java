/*
 * Keeps one instance per application context in a static field, which getInstance replaces when a
 * different application context is passed. applyTheme offers each view to the registered handlers
 * in the order added, and the first to return true stops the search. Only when none claims the
 * view are its attributes recorded through createAttributes and applied. Everything is skipped
 * while disabled.
 */
package com.netease.framework.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.netease.app.AppContext;

import java.util.ArrayList;

/**
 * The skin engine's entry point, one per application. LayoutFactory hands it every view it
 * creates: a registered ViewHandler may claim the view; otherwise the view's resource attributes
 * are recorded and applied from the current skin. setDelegate(skin) followed by refresh() switches
 * the skin of every recorded view.
 */
public class ThemeInflater extends ThemeAttributeManager {
    private static ThemeInflater instance;

    private final Context appContext;
    private final ArrayList<ViewHandler> handlers = new ArrayList<ViewHandler>();
    private boolean enabled = true;

    private ThemeInflater(Context appContext) {
        super(appContext, null, appContext.getResources());
        this.appContext = appContext;
    }

    /**
     * With a null context, returns the instance made earlier (made on the application context if
     * there is none yet).
     */
    public static synchronized ThemeInflater getInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        // An Activity is reduced to its application context first. A replacement instance starts
        // with no handlers and enabled set to true.
        if (instance == null || (app != null && app != instance.appContext)) {
            instance = new ThemeInflater(app != null ? app : AppContext.getContext());
        }
        return instance;
    }

    /** While disabled, applyTheme leaves views as inflated. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** One handler per class: each activity's LayoutFactory adds the same kinds again. */
    public void addHandler(ViewHandler handler) {
        for (ViewHandler h : handlers) {
            // Classes are compared exactly, so a subclass of a registered handler's class is still
            // added.
            if (h.getClass() == handler.getClass()) return;
        }
        handlers.add(handler);
    }

    public void applyTheme(String name, View view, AttributeSet attrs) {
        if (!enabled) return;
        for (ViewHandler handler : handlers) {
            // Handler order matters: an earlier handler that claims the view hides it from the
            // later ones and from attribute theming.
            if (handler.handle(name, view, attrs)) return;
        }
        apply(view, createAttributes(view, attrs));
    }
}

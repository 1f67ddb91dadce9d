/*
 * Runs an activity whose LayoutInflater carries LayoutFactory and checks that the views it
 * inflates, the action bar container and the content frame, get their colors from the app's
 * resources. It then switches ThemeInflater to another ResourceProvider and checks that a refresh
 * re-applies the layout root's background from it. The provider is a dynamic proxy that answers
 * only one drawable id.
 */
package com.netease.framework.inflater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.netease.xone.hearthstone.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeInflaterTest {

    /** An activity that installs the skin engine's factory, as the app's activities do. */
    public static class ThemedActivity extends SherlockFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the views the parent creates already pass through it;
            // LayoutInflater accepts a factory only once and throws IllegalStateException on a
            // second set.
            getLayoutInflater().setFactory(new LayoutFactory(this));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.widget_custom_dialog);
        }
    }

    private static View find(View view, String className) {
        // Depth-first with exact class names, so the view itself is checked first and the first
        // match in child order wins; null when nothing matches.
        if (view.getClass().getName().equals(className)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), className);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void inflatedViewsTakeTheSkinsResources() {
        ThemedActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        // Runs work posted to the main looper during setup, so the views are in their final state
        // before being read.
        shadowOf(Looper.getMainLooper()).idle();
        Resources res = activity.getResources();

        View actionBar = find(activity.getWindow().getDecorView(),
                "com.android.internal.widget.ActionBarContainer");
        assertNotNull(actionBar);
        assertEquals(res.getColor(R.color.actionbar_bg),
                ((GradientDrawable) actionBar.getBackground()).getColor().getDefaultColor());
        assertEquals(res.getColor(R.color.app_background),
                ((ColorDrawable) activity.findViewById(android.R.id.content).getBackground())
                        .getColor());

        // Switching the skin re-applies the recorded background of the layout's root.
        final Drawable skinned = new ColorDrawable(0xff00ff00);
        ResourceProvider skin = (ResourceProvider) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ResourceProvider.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getDrawable")
                            && (Integer) args[0] == R.drawable.custom_dialog_bg) {
                        return skinned;
                    }
                    throw new Resources.NotFoundException();
                });
        // The dialog layout's root, found as the parent of its text view.
        View root = (View) activity.findViewById(R.id.dlg_text).getParent();
        ThemeInflater.getInstance(null).setDelegate(skin);
        ThemeInflater.getInstance(null).refresh();
        // assertSame demands the provider's own drawable object, not an equal copy.
        assertSame(skinned, root.getBackground());
    }
}

/*
 * Tests LoadingContainer as a switch between content, loading, empty and error views, where each
 * show call leaves only its own view visible. Which error call was made decides the error view's
 * text. Tapping the error view returns to loading and fires the retry and load listeners once
 * each.
 */
package com.netease.xone.widget.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingContainerTest {

    @Test
    public void showsOneStateAtATimeAndRetriesFromTheErrorView() {
        Context context = RuntimeEnvironment.getApplication();
        LoadingContainer container = new LoadingContainer(context);
        View content = new View(context);
        container.setContent(content);
        View loading = container.findViewById(R.id.loading_view);
        View empty = container.findViewById(R.id.loading_empty);
        TextView error = (TextView) container.findViewById(R.id.loading_error);
        // calls[0] counts retry callbacks and calls[1] counts load callbacks.
        final int[] calls = new int[2];
        container.setOnRetryListener(() -> calls[0]++);
        container.setOnLoadListener(() -> calls[1]++);

        // A new container starts in the loading state with the supplied content hidden.
        assertTrue(container.isLoading());
        assertEquals(View.GONE, content.getVisibility());

        container.showContent();
        assertFalse(container.isLoading());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        container.showEmpty();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        container.showLoadError();
        assertEquals(context.getString(R.string.loading_load_error), error.getText().toString());
        // Both error states share one TextView. The second call overwrites the first call's text,
        // and the empty view is hidden.
        container.showNetworkError();
        assertEquals(context.getString(R.string.loading_network_error), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // The click is on the error TextView itself, which must switch back to loading and call
        // both listeners.
        error.performClick();
        assertTrue(container.isLoading());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}

/*
 * Hosts a small CellphoneBaseFragment subclass in an ActivityX1Base subclass. It checks that the
 * fragment is refreshed on start, takes the back key and drives the base's progress helpers.
 * Screen counts each call in package fields that the tests read directly after each step.
 */
package com.netease.xone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.xone.fragment.CellphoneBaseFragment;
import com.netease.xone.hearthstone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityX1BaseTest {

    /**
     * Public and static, because Android builds fragments again through a public no-argument
     * constructor.
     */
    public static class Screen extends CellphoneBaseFragment {
        int refreshes, backs, cancels;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A bare FrameLayout is enough, since the tests never look at the fragment's own
            // views.
            return new FrameLayout(getActivity());
        }

        @Override
        public void refresh() {
            refreshes++;
        }

        @Override
        protected void goBack() {
            backs++;
        }
    }

    public static class Host extends ActivityX1Base {
        final Screen screen = new Screen();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commit only queues the transaction, so start idles the main looper before the
            // fragment is attached and started.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commit();
        }
    }

    private Host start() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void screenRefreshesOnStartAndTakesTheBackKey() {
        Host host = start();
        // Exactly one refresh, so starting the host does not refresh twice.
        assertEquals(1, host.screen.refreshes);

        host.onBackPressed();
        assertEquals(1, host.screen.backs);
        // The back key reaches goBack, and the activity does not finish on it.
        assertFalse(host.isFinishing());
    }

    @Test
    public void progressDialogShowsDismissesAndCancels() {
        Host host = start();
        final Screen screen = host.screen;
        screen.showProgress(host, "wait", () -> screen.cancels++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // dismissProgress hides the dialog from showProgress without running its cancel callback,
        // since cancels is still 0 when the later check counts 1.
        screen.dismissProgress();
        assertFalse(dialog.isShowing());

        screen.showProgressDialog(host, "wait", () -> screen.cancels++);
        dialog = ShadowDialog.getLatestDialog();
        // The dialog from showProgressDialog has a dlg_cancel button. Clicking it closes the
        // dialog and runs the callback once.
        dialog.findViewById(R.id.dlg_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, screen.cancels);
    }
}

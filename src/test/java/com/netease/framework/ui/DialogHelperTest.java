/*
 * Checks that DialogHelper wires button labels and click codes as passed: the loading_more id
 * labels the positive button and loading_empty the negative one. The listener receives the
 * platform's button codes, BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2).
 */
package com.netease.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.netease.xone.hearthstone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void buttonCodesReachTheListenerInArgumentOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot per dialog, written from the lambdas, which cannot assign captured locals.
        final int[] which = {0, 0};

        AlertDialog confirm = DialogHelper.showConfirm(activity, 0, -1, R.string.loading, -1,
                R.string.loading_more, R.string.loading_empty, (d, w, flag, v) -> which[0] = w);
        assertEquals(activity.getString(R.string.loading_more),
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog dialog = DialogHelper.showDialog(activity, 0, "t", "m", -1,
                R.string.loading_more, R.string.loading_empty, (d, w, flag, v) -> which[1] = w);
        assertEquals(activity.getString(R.string.loading_empty),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets any click handling posted to the main looper run before the codes are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, which[0]);
        assertEquals(-2, which[1]);
    }
}

/*
 * Every public method turns resource ids into text with text() and hands everything to show().
 * show sets only the parts that are present, attaches one DialogButtonDispatcher to every button,
 * and shows the dialog before returning it. A button appears only when its text is non-null, so a
 * resource id that text() maps to null hides that button. The same rule applies to the title and
 * message, and an icon needs an id above 0.
 */
package com.netease.framework.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Builds and shows alert dialogs. Resource arguments of -1 or 0 mean "none". Buttons are given in
 * the order positive (code -1), negative (code -2); the optional neutral button has code -3.
 */
public class DialogHelper {

    /** A message with one button that only closes the dialog. */
    public static AlertDialog showMessageDialog(Activity activity, String title, String message,
            int icon, String button) {
        // No dispatcher is attached, so the button has no listener and the dialog simply closes
        // when it is pressed.
        return show(activity, icon, title, message, null, button, null, null, null);
    }

    /** A message with one (positive) button. */
    public static AlertDialog showAlert(Activity activity, int messageRes, int buttonRes,
            DialogListener listener) {
        // No title or icon; the listener gets code -1 when the single button is pressed.
        return show(activity, 0, null, text(activity, messageRes), null, text(activity, buttonRes),
                null, null, new DialogButtonDispatcher(listener, null));
    }

    public static AlertDialog showDialog(Activity activity, int icon, String title, String message,
            int neutralRes, int positiveRes, int negativeRes, DialogButtonListener listener) {
        // E.g. neutralRes 0, positiveRes for "OK" and negativeRes -1 give a dialog with only the
        // positive button, whose click reaches the listener with code -1.
        return show(activity, icon, title, message, null, text(activity, positiveRes),
                text(activity, negativeRes), text(activity, neutralRes),
                new DialogButtonDispatcher(null, listener));
    }

    /** A dialog around a content view. */
    public static AlertDialog showDialog(Activity activity, int icon, int titleRes, int messageRes,
            int neutralRes, View view, int positiveRes, DialogButtonListener listener) {
        // There is never a negative button here; the view is passed to setView alongside any
        // message.
        return show(activity, icon, text(activity, titleRes), text(activity, messageRes), view,
                text(activity, positiveRes), null, text(activity, neutralRes),
                new DialogButtonDispatcher(null, listener));
    }

    public static AlertDialog showConfirmDialog(Context context, int icon, int titleRes,
            int messageRes, int neutralRes, int positiveRes, int negativeRes,
            DialogButtonListener listener) {
        // Takes any Context rather than an Activity and reports clicks to a DialogButtonListener.
        return show(context, icon, text(context, titleRes), text(context, messageRes), null,
                text(context, positiveRes), text(context, negativeRes), text(context, neutralRes),
                new DialogButtonDispatcher(null, listener));
    }

    public static AlertDialog showConfirm(Context context, int icon, int titleRes, int messageRes,
            int neutralRes, int positiveRes, int negativeRes, DialogListener listener) {
        // Same as showConfirmDialog except that clicks go to a DialogListener.
        return show(context, icon, text(context, titleRes), text(context, messageRes), null,
                text(context, positiveRes), text(context, negativeRes), text(context, neutralRes),
                new DialogButtonDispatcher(listener, null));
    }

    private static CharSequence text(Context context, int res) {
        // E.g. text(ctx, -1) and text(ctx, 0) give null; a positive id is read with getText, so
        // styled text keeps its spans.
        return res > 0 ? context.getText(res) : null;
    }

    private static AlertDialog show(Context context, int icon, CharSequence title,
            CharSequence message, View view, CharSequence positive, CharSequence negative,
            CharSequence neutral, DialogButtonDispatcher click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (icon > 0) builder.setIcon(icon);
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        if (view != null) builder.setView(view);
        if (positive != null) builder.setPositiveButton(positive, click);
        if (negative != null) builder.setNegativeButton(negative, click);
        if (neutral != null) builder.setNeutralButton(neutral, click);
        // The dialog is already showing when it is returned, so callers only keep it to dismiss it
        // later.
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}

/*
 * The argument is the X2CardView itself, not its photo view.
 */
package com.netease.xone.widget.diyCard;

import android.view.View;

/**
 * Told when the user taps an X2CardView's photo area.
 */
public interface OnCardTapListener {
    void onCardTap(View view);
}

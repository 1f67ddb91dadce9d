/*
 * Loads a restored photo once the card is laid out, when the views have the sizes decodePhoto
 * needs. It then removes itself, so later layouts do not reload the photo.
 */
package com.netease.xone.fragment;

import android.view.ViewTreeObserver;

class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiyCardFragment fragment;

    PhotoLayoutListener(DiyCardFragment f) {
        this.fragment = f;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        this.fragment.loadPhoto(this.fragment.photoFile.getAbsolutePath());
        this.fragment.card.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

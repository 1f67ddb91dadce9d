/*
 * Opens the photo source menu when the card is tapped while no card photo is loaded; once
 * loadPhoto sets cardBitmap, taps on the card do nothing here.
 */
package com.netease.xone.fragment;

import android.view.View;

import com.netease.xone.widget.diyCard.OnCardTapListener;

class CardClickListener implements OnCardTapListener{
    final DiyCardFragment fragment;

    CardClickListener(DiyCardFragment f) {
        this.fragment = f;
    }

    /* (non-Javadoc)
     * @see com.netease.xone.widget.diyCard.OnCardTapListener#onCardTap(android.view.View)
     */
    @Override
    public void onCardTap(View view) {
        if(this.fragment.cardBitmap == null) {
            this.fragment.photoButton.showContextMenu();
        }
    }

    
}

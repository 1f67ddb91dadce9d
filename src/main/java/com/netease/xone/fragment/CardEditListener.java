/*
 * Marks the fragment's card as edited on every card change, so the next done tap saves without
 * asking for confirmation.
 */
package com.netease.xone.fragment;

import com.netease.xone.widget.diyCard.OnCardChangeListener;

class CardEditListener implements OnCardChangeListener {
    final DiyCardFragment fragment;

    CardEditListener(DiyCardFragment f) {
        this.fragment = f;
    }

    @Override
    public void onCardChanged() {
        this.fragment.saved = true;
    }
}

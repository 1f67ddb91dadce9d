/*
 * X2CardView calls this after the new value is already set.
 */
package com.netease.xone.widget.diyCard;

/**
 * Told when the user has edited one of an X2CardView's fields.
 */
public interface OnCardChangeListener {
    void onCardChanged();
}

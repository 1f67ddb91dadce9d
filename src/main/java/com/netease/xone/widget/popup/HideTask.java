/*
 * A Runnable bound to one AutoHidePopup that calls that popup's hide method when it runs.
 */
package com.netease.xone.widget.popup;

/**
 * Posted by AutoHidePopup for its display time; hides the popup when it runs.
 */
class HideTask implements Runnable {
    final AutoHidePopup popup;

    HideTask(AutoHidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.hide();
    }
}

/*
 * Ties an AudioPlayPopup to playback: each onPlay call restarts that popup's timer through
 * resetTimer, so the popup stays up while audio starts.
 */
package com.netease.xone.widget.popup;

/**
 * Told by AudioItemView when playing starts: the popup's countdown starts over from there.
 */
public class AudioPlayListener {
    final AudioPlayPopup popup;

    AudioPlayListener(AudioPlayPopup popup) {
        this.popup = popup;
    }

    public void onPlay() {
        popup.resetTimer();
    }
}

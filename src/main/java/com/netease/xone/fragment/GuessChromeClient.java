/*
 * A WebChromeClient that records the guess page's load progress on FragmentGuess.
 */
package com.netease.xone.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.log.Logger;

import util.TraceHelper;

/**
 * Logs the guess page's progress and keeps it in loadProgress (0-100).
 */
class GuessChromeClient extends WebChromeClient {
    final FragmentGuess guess;

    GuessChromeClient(FragmentGuess g) {
        guess = g;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Logger.d(guess.TAG, TraceHelper.getCallerInfo() + " Progress=" + newProgress);
        // The last value is kept in the fragment's field for FragmentGuess to read; nothing here
        // reacts to it.
        guess.loadProgress = newProgress;
    }
}

/*
 * A WebViewClient that logs page events under FragmentGuess's tag and flips the fragment's loaded
 * flag at page start and finish.
 */
package com.netease.xone.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.log.Logger;

import util.TraceHelper;

/**
 * Keeps whether the guess page has finished loading in loaded; links open in the same view.
 */
class GuessWebViewClient extends WebViewClient {
    final FragmentGuess guess;

    GuessWebViewClient(FragmentGuess g) {
        guess = g;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.d(guess.TAG, TraceHelper.getCallerInfo() + url);
        // Cleared on every page start, so loaded reflects only the latest navigation.
        guess.loaded = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.d(guess.TAG, TraceHelper.getCallerInfo() + url);
        guess.loaded = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors are only logged; loaded is not changed here.
        Logger.d(guess.TAG, TraceHelper.getCallerInfo() + description);
    }
}

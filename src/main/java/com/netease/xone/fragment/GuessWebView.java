/*
 * A bare WebView subclass built for FragmentGuess with the given context.
 */
package com.netease.xone.fragment;

import android.content.Context;
import android.webkit.WebView;

/**
 * The guess pages' WebView; FragmentGuess sets it up.
 */
class GuessWebView extends WebView {

    GuessWebView(FragmentGuess guess, Context context) {
        super(context);
    }
}

/*
 * A ProtocolListener that forwards login success to FragmentGuess.
 */
package com.netease.xone.fragment;

import protocol.ProtocolListener;
import protocol.meta.User;

/**
 * Tells the guess page of a sign-in made anywhere in the app.
 */
class GuessProtocolListener extends ProtocolListener {
    final FragmentGuess guess;

    GuessProtocolListener(FragmentGuess g) {
        guess = g;
    }

    @Override
    public void onLoginSuccess(int requestId, User user) {
        guess.refreshLogin();
    }
}

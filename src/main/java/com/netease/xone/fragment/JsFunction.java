/*
 * Methods exposed to the page's script under the fragment's bridge name. Each posts a task to the
 * fragment's handler instead of acting on the calling thread.
 */
package com.netease.xone.fragment;

import android.webkit.JavascriptInterface;

class JsFunction {

	final FragmentGuess guess;

	JsFunction(final FragmentGuess newGuess) {
		guess = newGuess;
	}

	@JavascriptInterface
	public void exit() {
		guess.handler.post(new GuessExitTask(this));
	}

	@JavascriptInterface
	public void login() {
		guess.handler.post(new GuessLoginTask(this));
	}

	@JavascriptInterface
	public void showUserDetails(final String userId) {
		guess.handler.post(new GuessUserDetailsTask(this, userId));

	}
}

/*
 * A ProtocolCallback subclass holding its fragment; it overrides no callback, so every event gets
 * the base behaviour.
 */
package com.netease.xone.fragment;

import protocol.ProtocolCallback;

/**
 * PhoneInputFragment's callback; the phone number step sends no request of its own.
 */
class PhoneInputProtocolListener extends ProtocolCallback {
	final PhoneInputFragment fragment;

	PhoneInputProtocolListener(PhoneInputFragment fragment) {
		this.fragment = fragment;
	}
}

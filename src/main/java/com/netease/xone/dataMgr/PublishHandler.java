/*
 * Turns the publisher's delayed messages into actions on the thread whose looper created it, the
 * thread that called start(). what 0 calls InfoPublisher.run() to begin the upload chain, what 1
 * dismisses the publish notice, and other values are ignored.
 */
package com.netease.xone.dataMgr;

import android.os.Handler;
import android.os.Message;

import com.netease.log.Logger;
import com.netease.xone.app.XoneApp;
import com.netease.xone.notify.PublishNotifier;

import util.TraceHelper;

class PublishHandler extends Handler {

	final InfoPublisher publisher;

	PublishHandler(final InfoPublisher newPublisher) {
		super();
		publisher = newPublisher;
	}

	@Override
	public void dispatchMessage(Message msg) {
		Logger.d(InfoPublisher.TAG, TraceHelper.getCallerInfo());
		switch (msg.what) {
			default :
				break;
			case 0 :
				publisher.run();
				break;
			case 1 :
				PublishNotifier.getInstance(XoneApp.getInstance()).dismiss();
				break;
		}
	}

}

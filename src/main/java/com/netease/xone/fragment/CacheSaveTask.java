/*
 * Serializes the home data to JSON with Gson and stores it through PrefHelper, using the activity
 * of the listener's fragment, each time the task runs.
 */
package com.netease.xone.fragment;

import com.google.gson.Gson;

import prefs.PrefHelper;
import protocol.meta.X2HomeData;

class CacheSaveTask implements Runnable {

	final HomeProtocolListener	listener;
	final X2HomeData			data;

	CacheSaveTask(HomeProtocolListener listener, X2HomeData data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public void run() {
		Gson gson = new Gson();
		String json = gson.toJson(data);

		PrefHelper.saveX2HomeCache(listener.fragment.getActivity(), json);
	}
}

/*
 * Receives the update check result for AboutFragment; isNewer compares dotted version strings
 * numerically.
 */
package com.netease.xone.fragment;

import protocol.ProtocolCallback;
import protocol.meta.CheckVersionInfo;
import util.DeviceInfo;

/**
 * Hears AboutFragment's update check: keeps the newest version's info and shows the tip when it
 * is newer than the running app.
 */
class AboutFragmentCallback extends ProtocolCallback {
	final AboutFragment fragment;

	AboutFragmentCallback(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetUpdateState(int requestId, CheckVersionInfo data) {
		// Replies to other requests and null data are ignored; fragment.updateState holds the id
		// of the check this screen sent.
		if (fragment.updateState == requestId && data != null) {
			fragment.versionInfo = data;
			fragment.showUpdateTip(isNewer(data.version, DeviceInfo.getVersion(fragment.getActivity())));
		}
	}

	/** Whether version "a.b.c" is above current, part by part; missing parts count as 0. */
	static boolean isNewer(String version, String current) {
		String[] v = version == null ? new String[0] : version.split("\\.");
		String[] c = current.split("\\.");
		for (int i = 0; i < Math.max(v.length, c.length); i++) {
			// For example "1.10" against "1.9": first parts 1 and 1 tie, then 10 beats 9, so true;
			// "2.0" against "2" ties throughout and gives false. A part that is not all digits
			// counts as 0.
			int a = i < v.length && v[i].matches("\\d+") ? Integer.parseInt(v[i]) : 0;
			int b = i < c.length && c[i].matches("\\d+") ? Integer.parseInt(c[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}
}

/*
 * Reacts to connectivity-change broadcasts for ToolsFragment. It adjusts ToolPackageManager and
 * then refreshes the tool grid pager.
 */
package com.netease.xone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.xone.widget.ToolPackageManager;

/**
 * Broadcasts are ignored until gridPager exists. "connectivity" is Context.CONNECTIVITY_SERVICE.
 */
class NetworkReceiver extends BroadcastReceiver {
	NetworkReceiver(ToolsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.gridPager != null
				&& intent.getAction().equals(
						"android.net.conn.CONNECTIVITY_CHANGE")) {
			NetworkInfo networkinfo = ((ConnectivityManager) fragment
					.getActivity().getSystemService("connectivity"))
					.getActiveNetworkInfo();
			// On an available mobile network, cached packages are cleared and the grid is
			// refreshed.
			if (networkinfo != null && networkinfo.isAvailable()
					&& networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				ToolPackageManager.getInstance()
						.clearCachedPackages();
				fragment.gridPager.refresh();
			} else if (networkinfo != null && networkinfo.isAvailable()) {
				// Among other available networks, only Wi-Fi resumes downloads and refreshes. An
				// available network of any other type, such as ethernet, changes nothing.
				if (networkinfo != null && networkinfo.isAvailable()
						&& networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
					ToolPackageManager.getInstance()
							.resumeDownloads();
					fragment.gridPager.refresh();
				}
			} else {
				// With no active or available network, cached packages are cleared just as in the
				// mobile case.
				ToolPackageManager.getInstance()
						.clearCachedPackages();
				fragment.gridPager.refresh();
			}
		}
	}

	final ToolsFragment fragment;
}

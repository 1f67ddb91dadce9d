/*
 * Shows cached home data on startup: it reads the JSON that CacheSaveTask stored, or shows the
 * loading view when there is none. Otherwise it parses the cache, removes off-shelf tools, hands
 * the data to the fragment and posts HomeStopRefreshTask to reset the pull header after 700 ms.
 */
package com.netease.xone.fragment;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Iterator;

import prefs.PrefHelper;
import protocol.meta.ToolVO;
import protocol.meta.X2HomeData;

class HomeDataLoader implements Runnable {

	final ToolsFragment	fragment;

	HomeDataLoader(ToolsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String cache = PrefHelper.getX2HomeCache(fragment.getActivity());
		if (TextUtils.isEmpty(cache)) {
			fragment.loadingContainer.showLoading();
		} else {
			fragment.loadingContainer.showContent();

			Gson gson = new Gson();
			X2HomeData home = gson.fromJson(cache, X2HomeData.class);

			Iterator<ToolVO> it = home.toolList.iterator();

			while (it.hasNext()) {
				ToolVO data = it.next();
				
				/** 移除已下架的工具  */
				if(data.offShelf){
					// Removing through the iterator keeps the loop valid while the list shrinks.
					it.remove();
				}
			}
			fragment.homeData = home;
			fragment.applyHomeData(home);

			new Handler().postDelayed(new HomeStopRefreshTask(this), 700);
		}
	}
}

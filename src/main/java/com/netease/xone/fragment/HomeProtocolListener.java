/*
 * Handles NetworkManager callbacks for the home screen. A fetched user triggers a new home
 * request. A fetched home ends the pull refresh, removes off-shelf tools, applies the data to the
 * fragment and posts a cache save. A home error is reported as a toast or an error view.
 */
package com.netease.xone.fragment;

import android.os.Handler;

import com.netease.framework.ui.ToastHelper;

import java.util.Iterator;

import protocol.ProtocolCallback;
import protocol.meta.ToolVO;
import protocol.meta.User;
import protocol.meta.X2HomeData;

class HomeProtocolListener extends ProtocolCallback {

	final ToolsFragment	fragment;

	HomeProtocolListener(ToolsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetUser(int unique, User user) {
		fragment.refresh();
	}

	@Override
	public void onGetX2Home(int unique, X2HomeData home) {
		fragment.pullRefreshLayout.onRefreshComplete();

		fragment.loadingContainer.showContent();

		Iterator<ToolVO> it = home.toolList.iterator();

		while (it.hasNext()) {
			ToolVO data = it.next();
			
			/** 移除已下架的工具  */
			if(data.offShelf){
				it.remove();
			}
		}

		fragment.homeData = home;
		fragment.applyHomeData(home);
		new Handler().post(new CacheSaveTask(this, home));
	}

	@Override
	public void onGetX2HomeError(int unique, int errType, String errMsg) {
		fragment.pullRefreshLayout.onRefreshComplete();
		// If content already shows, a toast is enough; on the first load, still on the loading
		// view, errType 8193 picks the network error view and any other value the load error view.
		if (!fragment.loadingContainer.isLoading()) {
			ToastHelper.show(fragment.getActivity(), errMsg);
		} else if (errType == 8193) {
			fragment.loadingContainer.showNetworkError();
		} else {
			fragment.loadingContainer.showLoadError();
		}
	}

	@Override
	public void onGetUserError(int unique, int errType, String errMsg) {
	}
}

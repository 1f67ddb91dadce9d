/*
 * Receives tool-section results from NetworkManager and applies only those whose request id
 * matches the fragment's latest request, so responses to other or older requests are ignored.
 */
package com.netease.xone.fragment;

import java.util.ArrayList;

import protocol.ProtocolCallback;
import protocol.meta.ToolSectionVO;

class ToolListCallback extends ProtocolCallback {
    final ToolListFragment fragment;

    ToolListCallback(ToolListFragment f) {
        fragment = f;
    }

	@Override
	public void onGetToolSections(int requestId, ArrayList<ToolSectionVO> sections) {
		if (fragment.requestId == requestId) {
		    fragment.loadingContainer.showContent();
			fragment.sections = sections;
			fragment.showSections(fragment.sections);
			// The grid is filled first; a null or empty list then switches the container to its
			// empty view.
			if (fragment.sections == null || fragment.sections.size() == 0) {
			    fragment.loadingContainer.showEmpty();
			}
		}
	}


	@Override
	public void onGetToolSectionsError(int requestId, int errorCode, String errorMsg) {
		if (fragment.requestId == requestId) {
		    fragment.loadingContainer.showContent();
			// Error code 8193 gets the network-error view and every other code gets the generic
			// load-error view.
			if (errorCode == 8193) {
			    fragment.loadingContainer.showNetworkError();
			} else {
				fragment.loadingContainer.showLoadError();
			}
		}
	}
}

/*
 * Receives the video-list replies for VideoDetailFragment and keeps the list view's state in step
 * with the fragment's `refreshing`, `loadingMore` and `pageIndex` flags. Replies whose id is not
 * the fragment's current `requestId` are ignored. The reply size, compared with `pageSize`,
 * decides whether more pages are offered. The rows themselves reach the screen through the
 * fragment's cursor adapter, not through this callback.
 */
package com.netease.xone.fragment;

import com.netease.framework.ui.ToastHelper;

import java.util.ArrayList;

import protocol.ProtocolCallback;
import protocol.meta.AppInfo;

class VideoDetailCallback extends ProtocolCallback {
final VideoDetailFragment fragment;

VideoDetailCallback(VideoDetailFragment detailFragment) {
    fragment = detailFragment;
}

@Override
public void onVideoListError(int id, int type, String result) {
    // An error during refresh ends the refresh and shows the message. An error on a later page
    // rolls the page back. An error on the first page swaps the list for an error state.
    if(id == fragment.requestId) {
        if(fragment.refreshing) {
            fragment.refreshing = false;
            fragment.listView.finishRefresh();
            ToastHelper.show(fragment.getActivity(),result);
        } else {
            fragment.listView.finishLoading();
            fragment.loadingMore = false;
            // The page that failed is undone. For example, a failed page 3 sets `pageIndex` back
            // to 2, so the next load-more asks for page 3 again.
            if(fragment.pageIndex > 1) {
                --fragment.pageIndex;
                ToastHelper.show(fragment.getActivity(),result);
                //对listview进行处理
                fragment.listView.setHasMore(fragment.listView.hasMore());
            } else {
                // Failure type 8193 selects the network-error view, and any other type selects the
                // general load-error view.
                if(type == 8193) {
                    fragment.listView.showNetworkError();
                } else {
                    fragment.listView.showLoadError();
                }
            }
        }
    }
}

@Override
public void onVideoList(int id, ArrayList<AppInfo> result) {
    if(id == fragment.requestId) {
        if(fragment.refreshing) {
            fragment.listView.finishRefresh();
            
            // A reply of exactly `pageSize` items (25) may have more behind it. Fewer items mean
            // none: 25 sets hasMore true, and 12 sets it false.
            if(result.size() == 0) {
                fragment.listView.showEmpty();
            } else {
                if(result.size() < fragment.pageSize) {
                    fragment.listView.setHasMore(false);
                } else {
                    fragment.listView.setHasMore(true);
                }
            }
            fragment.refreshing = false;
        } else {
            if(result.size() < fragment.pageSize) {
                // Zero items on a plain load means the list is empty. During load-more it only
                // means there are no further pages.
                if(result.size() == 0) {
                    if(!fragment.loadingMore) {
                        fragment.listView.showEmpty();
                    } else {
                        fragment.listView.setHasMore(false);
                    }
                } else {
                    fragment.listView.setHasMore(false);
                }
            } else {
                fragment.listView.setHasMore(true);
            }
            // The adapter is told to redraw here; the refresh path above does not call this.
            fragment.adapter.notifyDataSetChanged();
            fragment.loadingMore = false;
        }
    }
}

}

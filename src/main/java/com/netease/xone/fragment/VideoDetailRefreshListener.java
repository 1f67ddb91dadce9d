package com.netease.xone.fragment;

import com.handmark.pulltorefresh.library.ListRefreshListener;

import protocol.NetworkManager;

/**
 * Resets or advances the fragment's pageIndex and issues video list requests.
 */
class VideoDetailRefreshListener implements ListRefreshListener {

final VideoDetailFragment fragment;

VideoDetailRefreshListener(VideoDetailFragment detailFragment) {
    fragment = detailFragment;
}
@Override
public void onRefresh() {
    // onRefresh() and onLoad() both restart at page 1 with the flag true. Only onRefresh() sets
    // refreshing, so a reply to onLoad() takes the non-refresh path.
    fragment.pageIndex = 1;
    fragment.refreshing = true;
    fragment.requestId = NetworkManager.getInstance().requestVideoList(fragment.videoId,
            fragment.page, fragment.pageIndex,
            fragment.pageSize, true, fragment.sortType);
}

@Override
public void onLoad() {
    fragment.pageIndex = 1;
    fragment.requestId = NetworkManager.getInstance().requestVideoList(fragment.videoId,
            fragment.page, fragment.pageIndex, fragment.pageSize,
            true, fragment.sortType);
}

@Override
public void onLoadMore() {
    // Advances one page. A failed reply steps pageIndex back in VideoDetailCallback.
    fragment.loadingMore = true;
    fragment.pageIndex += 1;
    fragment.loadData();
}

}

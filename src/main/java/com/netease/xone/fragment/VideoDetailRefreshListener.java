package com.netease.xone.fragment;

import com.handmark.pulltorefresh.library.aj;

import protocol.NetworkManager;

/**
 * Resets or advances the fragment's pageIndex and issues video list requests.
 */
class VideoDetailRefreshListener implements aj {

final VideoDetailFragment fragment;

VideoDetailRefreshListener(VideoDetailFragment detailFragment) {
    fragment = detailFragment;
}
@Override
public void a() {
    // a() and b() both restart at page 1 with the flag true. Only a() sets refreshing, so a reply
    // to b() takes the non-refresh path.
    fragment.pageIndex = 1;
    fragment.refreshing = true;
    fragment.requestId = NetworkManager.getInstance().requestVideoList(fragment.videoId,
            fragment.page, fragment.pageIndex,
            fragment.pageSize, true, fragment.sortType);
}

@Override
public void b() {
    fragment.pageIndex = 1;
    fragment.requestId = NetworkManager.getInstance().requestVideoList(fragment.videoId,
            fragment.page, fragment.pageIndex, fragment.pageSize,
            true, fragment.sortType);
}

@Override
public void c() {
    // Advances one page. A failed reply steps pageIndex back in VideoDetailCallback.
    fragment.loadingMore = true;
    fragment.pageIndex += 1;
    fragment.loadData();
}

}

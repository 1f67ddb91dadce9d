/*
 * Opens the info detail screen for the AppInfo tagged on the clicked right-hand box, using the
 * adapter's context.
 */
package com.netease.xone.fragment;

import android.view.View;

import com.netease.xone.activity.ActivityInfoDetail;

import protocol.meta.AppInfo;

class VideoRightClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;

    VideoRightClickListener(VideoListAdapter videoListAdapter) {
        adapter = videoListAdapter;
    }


    @Override
    public void onClick(View view) {
        // Untagged or wrongly tagged views are ignored, so no detail screen opens.
        if(view.getTag() == null || !(view.getTag() instanceof AppInfo))
            return;
        AppInfo info = (AppInfo) view.getTag();
        ActivityInfoDetail.launch(adapter.getAdapterContext(), info.infoId);
    }
}

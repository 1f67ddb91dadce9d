/*
 * Click handler for a video item's left box that checks the network before playing. On mobile data
 * it asks for confirmation, on Wi-Fi it plays at once, with no connection it shows a toast, and in
 * any other connected state it plays.
 */
package com.netease.xone.fragment;

import android.view.View;
import android.widget.Toast;

import com.netease.framework.ui.DialogHelper;
import com.netease.util.NetworkUtil;
import com.netease.xone.app.XoneApp;
import com.netease.xone.hearthstone.R;

class VideoLeftClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;

    VideoLeftClickListener(VideoListAdapter videoListAdapter) {
        adapter = videoListAdapter;
    }

    @Override
    public void onClick(View view) {
        //non wifi
        if(NetworkUtil.isMobileNetwork(view.getContext())) {
            DialogHelper.showConfirm(view.getContext(),0,-1, R.string.info_video_play_title,-1,R.string.info_video_play_ok,R.string.info_video_play_cancel,
                    new VideoPlayConfirmListener(this, view));
        } else if(NetworkUtil.isWifi(view.getContext())) { //wifi
            adapter.owner.playVideo(view);
        } else if(!NetworkUtil.isConnected(view.getContext())) {
            // The toast uses the application context, so it does not depend on the clicked view's
            // activity.
            Toast.makeText(XoneApp.getInstance(), R.string.info_video_no_network, Toast.LENGTH_SHORT).show();
        } else {
            // A connection that is neither mobile nor Wi-Fi plays without asking.
            adapter.owner.playVideo(view);
        }
    }
}

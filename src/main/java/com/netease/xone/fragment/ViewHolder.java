/*
 * Caches a video item's title, heat text and image views so binding skips `findViewById`.
 */
package com.netease.xone.fragment;

import android.widget.TextView;

import com.netease.xone.widget.LoadingImageView;

class ViewHolder {

final VideoListAdapter adapter;

ViewHolder(VideoListAdapter videoListAdapter) {
    adapter = videoListAdapter;
}

TextView titleText;
TextView hotText;
LoadingImageView image;
}

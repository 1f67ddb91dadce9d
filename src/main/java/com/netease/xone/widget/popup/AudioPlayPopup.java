/*
 * Auto-hiding popup whose view is the inflated audio play layout driven by an AudioItemView;
 * playAudio starts playback through that item view.
 */
package com.netease.xone.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.xone.hearthstone.R;
import com.netease.xone.itemview.AudioItemView;

/**
 * 
 * 显示音频播放界面
 * 
 */
public class AudioPlayPopup extends AutoHidePopup {

    /**
     * Set in createView, which the base constructor calls before this class's field initializers
     * run, so an initializer here would overwrite it.
     */
    AudioItemView itemView;

    public AudioPlayPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected View createView(Context context) {
        View container = View.inflate(context, R.layout.view_audio_play, null);
        itemView = new AudioItemView(container);
        itemView.setListener(new AudioPlayListener(this));
        itemView.init(context);
        return container;
    }

    public void playAudio(){
        itemView.play();
    }
}

/*
 * Wraps an inflated audio row, keeping its state label and an optional AudioPlayListener. init
 * sets the stopped text from a Context. play switches to the playing text and then tells the
 * listener.
 */
package com.netease.xone.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.popup.AudioPlayListener;

/**
 * The audio player row of layout view_audio_play: shows whether it plays and tells its listener.
 */
public class AudioItemView {
    final View view;
    final TextView stateView;
    AudioPlayListener listener;

    public AudioItemView(View view) {
        this.view = view;
        stateView = (TextView) view.findViewById(R.id.audio_state);
    }

    public void setListener(AudioPlayListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        stateView.setText(context.getString(R.string.audio_stopped));
    }

    public void play() {
        stateView.setText(R.string.audio_playing);
        // With no listener set, play only changes the label.
        if (listener != null) {
            listener.onPlay();
        }
    }
}

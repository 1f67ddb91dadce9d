/*
 * Each MSG_FRAME steps the fling one frame and queues the next 16 ms later, about 60 frames a
 * second, until computeScrollOffset reports the scroller finished.
 */
package com.netease.xone.widget.diyCard;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a TouchImageView's fling frame by frame: each MSG_FRAME moves the view to the scroller's
 * next position and asks for the next frame until the scroller has finished.
 */
class FrameCallback implements Handler.Callback {
    static final int MSG_FRAME = 1;
    private static final int FRAME_DELAY = 16;

    final TouchImageView view;

    FrameCallback(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != MSG_FRAME) {
            // Returning false lets the Handler pass other messages on to its own handling.
            return false;
        }
        if (view.scroller.computeScrollOffset()) {
            view.scrollTo(view.scroller.getCurrX(), view.scroller.getCurrY());
            view.handler.sendEmptyMessageDelayed(MSG_FRAME, FRAME_DELAY);
        }
        return true;
    }
}

/*
 * Posted by ToutiaoFragment's scheduleTimeout; if requestId is still not -1 and the callback still
 * exists, it reports an error for that request with code 0 and no message.
 */
package com.netease.xone.fragment;

class ToutiaoTimeoutRunnable implements Runnable {
    final ToutiaoFragment fragment;

    ToutiaoTimeoutRunnable(ToutiaoFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        if (fragment.requestId != -1) {
            // The id is saved and written back afterward, so requestId ends up unchanged whatever
            // the error handler sets it to.
            int request = fragment.requestId;
            if (fragment.dataCallback != null) {
                fragment.dataCallback.onHeadRecommendError(fragment.requestId, 0, null);
            }

            fragment.requestId = request;
        }
    }
}

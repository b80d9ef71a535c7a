// Stand-in for the offer-wall SDK's com.privinex.sdk.rest.offer.VideoServerFailureRunnable: tells VideoOfferTask's
// listener that the server answered with another status.
package com.privinex.sdk.rest.offer;

class VideoServerFailureRunnable implements Runnable {
    final VideoOfferTask task;

    VideoServerFailureRunnable(VideoOfferTask task) {
        this.task = task;
    }

    public void run() {
        task.callback.onVideoServerFailure();
    }
}

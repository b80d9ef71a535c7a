// Stand-in for the offer-wall SDK's com.privinex.sdk.rest.offer.VideoOfferErrorRunnable: tells VideoOfferTask's
// listener that the request failed.
package com.privinex.sdk.rest.offer;

class VideoOfferErrorRunnable implements Runnable {
    final VideoOfferTask task;

    VideoOfferErrorRunnable(VideoOfferTask task) {
        this.task = task;
    }

    public void run() {
        task.callback.onVideoOfferError();
    }
}

// Stand-in for the offer-wall SDK's com.privinex.sdk.rest.offer.VideoOfferLoadedRunnable: tells VideoOfferTask's
// listener that an offer was loaded (HTTP 200).
package com.privinex.sdk.rest.offer;

class VideoOfferLoadedRunnable implements Runnable {
    final VideoOfferTask task;
    final VideoOffer offer;

    VideoOfferLoadedRunnable(VideoOfferTask task, VideoOffer offer) {
        this.task = task;
        this.offer = offer;
    }

    public void run() {
        task.callback.onVideoOfferLoaded(offer);
    }
}

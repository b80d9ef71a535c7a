// Stand-in for the offer-wall SDK's com.privinex.sdk.rest.offer.NoVideoAvailableRunnable: tells VideoOfferTask's
// listener that no video is available (HTTP 204).
package com.privinex.sdk.rest.offer;

class NoVideoAvailableRunnable implements Runnable {
    final VideoOfferTask task;

    NoVideoAvailableRunnable(VideoOfferTask task) {
        this.task = task;
    }

    public void run() {
        task.callback.onNoVideoAvailable();
    }
}

// Stand-in for the offer-wall SDK's com.privinex.sdk.rest.offer.VideoOfferListener: one callback
// for each outcome VideoOfferTask posts.
package com.privinex.sdk.rest.offer;

public interface VideoOfferListener {

    void onVideoOfferLoaded(VideoOffer offer);

    void onNoVideoAvailable();

    void onVideoServerFailure();

    void onVideoOfferError();
}

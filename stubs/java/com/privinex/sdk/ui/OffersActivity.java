// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.OffersActivity, the screen EarnMoreDialog
// starts: asks Offer for one video offer and shows what comes back.
package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.offer.Offer;
import com.privinex.sdk.rest.offer.VideoOffer;
import com.privinex.sdk.rest.offer.VideoOfferListener;

import java.util.Hashtable;

public class OffersActivity extends Activity implements VideoOfferListener {

    public static final String SUB_ID2 = "subid2";

    private TextView text;

    /** The options are not part of the video-offer request VideoOfferTask builds. */
    public static Intent getIntentForOfferWall(Context context, String publisherId, String offerwallId, String subId1, Hashtable<String, String> options) {
        Offer.publisherId = publisherId;
        Offer.placementId = offerwallId;
        Offer.subId = subId1;
        return new Intent(context, OffersActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adscend_activity_offers);
        text = (TextView) findViewById(R.id.adscend_activity_offers_text);
        new Offer().requestVideoOffer(this, this);
    }

    @Override
    public void onVideoOfferLoaded(VideoOffer offer) {
        text.setText(offer.name);
    }

    @Override
    public void onNoVideoAvailable() {
        text.setText(R.string.adscend_offer_no_video);
    }

    @Override
    public void onVideoServerFailure() {
        text.setText(R.string.adscend_offer_server_failure);
    }

    @Override
    public void onVideoOfferError() {
        text.setText(R.string.adscend_offer_error);
    }
}

/*
 * Fetches one video offer over HTTPS and reports the outcome through the handler. The request URL
 * is built from Offer's static host, publisher, placement and channel fields plus this task's
 * device id. A 200 response is parsed into a VideoOffer, and a 204, any other status or any
 * exception each post their own runnable. Results are posted rather than delivered directly, so
 * they run on the handler's thread, and the connection is disconnected in every case.
 */
package com.privinex.sdk.rest.offer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.privinex.sdk.util.Utils;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

class VideoOfferTask implements Runnable {

  final Context context;
  final Handler handler;
  final VideoOfferListener callback;
  final Offer owner;
  final String deviceId;

  VideoOfferTask(Offer offer, String deviceId, Context context, Handler handler, VideoOfferListener listener) {
    this.owner = offer;
    this.deviceId = deviceId;
    this.context = context;
    this.handler = handler;
    this.callback = listener;
  }

  public void run() {
    HttpsURLConnection connection = null;
    try {
      String urlString = new Uri.Builder().scheme("https").encodedAuthority(Offer.host).appendPath("v1").appendPath("publisher").appendPath(Offer.publisherId).appendPath("mobile-video").appendPath(Offer.placementId).appendPath("offer.json").appendQueryParameter("prod_channel", Offer.prodChannel).appendQueryParameter("subid1", Offer.subId).appendQueryParameter("device", this.deviceId).build().toString();
      Log.d(this.owner.tag, "getVideoURL " + urlString);
      URL url = new URL(urlString);
      connection = (HttpsURLConnection) url.openConnection();
      // Must come before getResponseCode, which sends the request; later settings would not apply.
      this.owner.configureConnection(this.context, connection);
      int responseCode = connection.getResponseCode();
      Log.d(this.owner.tag, "getVideoURL response code: " + responseCode);
      if (responseCode == 204) {
        Log.d(this.owner.tag, "No Available Videos");
        this.handler.post(new NoVideoAvailableRunnable(this));
      } else if (responseCode == 200) {
        // Each getString/getInt/getJSONObject throws if its key is missing, so a partial response
        // ends in the catch block and posts the error runnable, never a half-filled offer.
        JSONObject response = new JSONObject(Utils.readStream(connection.getInputStream()));
        VideoOffer videoOffer = new VideoOffer();
        videoOffer.name = response.getString("name");
        JSONObject rating = response.getJSONObject("rating");
        videoOffer.stars = rating.getInt("stars");
        videoOffer.count = rating.getLong("count");
        videoOffer.clickUrl = response.getString("click_url");
        videoOffer.postbackUrl = response.getString("postback_url");
        JSONObject creativeUrls = response.getJSONObject("creative_urls");
        videoOffer.videoUrl = creativeUrls.getString("video");
        videoOffer.backgroundUrl = creativeUrls.getString("background");
        videoOffer.iconUrl = creativeUrls.getString("icon");
        this.handler.post(new VideoOfferLoadedRunnable(this, videoOffer));
      } else {
        Log.d(this.owner.tag, "Failure in Connecting to Server");
        this.handler.post(new VideoServerFailureRunnable(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.handler.post(new VideoOfferErrorRunnable(this));
    } finally {
      // connection stays null when URL building or openConnection failed, so there is nothing to
      // disconnect.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}

// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (not served here):
// only the members the app calls. There is no analytics service: each hit is logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;
    private String clientId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void send(Map<String, String> params) {
        Log.i("GAv4", "hit " + trackingId + " screen=" + screenName + " client=" + clientId + " " + params);
    }
}

// Stand-in for the offer-wall SDK's survey client (com.privinex.sdk.rest.ApiClient; the vendored
// files hold only its callers). There is no survey service here: answers are accepted and the
// survey list is empty, both delivered on the main thread.
package com.privinex.sdk.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privinex.sdk.rest.model.Survey;
import com.privinex.sdk.rest.offer.ResponseCallback;

import java.util.ArrayList;
import java.util.Hashtable;

public class ApiClient {

    public static String publisherId;
    public static String appId;
    public static String appKey;

    private static final ApiClient api = new ApiClient();

    /** Index of the picked country in CountryPicker's list. */
    public int countryIndex = -1;

    public static ApiClient getApi() {
        return api;
    }

    public static ApiClient getInstance() {
        return api;
    }

    public void requestAnswers(Context context, String publisherId, String appId, String appKey, final ResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResponse(200, null);
            }
        });
    }

    public void requestSurveys(Context context, String publisherId, String appId, String appKey, Hashtable<String, String> params, final ResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResponse(200, new ArrayList<Survey>());
            }
        });
    }
}

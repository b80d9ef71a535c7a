// Stand-in for the offer-wall SDK's com.privinex.sdk.rest.offer.ResponseCallback: how ApiClient
// answers a request.
package com.privinex.sdk.rest.offer;

public interface ResponseCallback {

    void onResponse(int statusCode, Object body);

    void onError(int statusCode, Object body);
}

// Stand-in for the offer-wall SDK's com.privinex.sdk.rest.offer.VideoOffer: the fields
// VideoOfferTask fills from the offer reply.
package com.privinex.sdk.rest.offer;

public class VideoOffer {
    public String name;
    public int stars;
    public long count;
    public String clickUrl;
    public String postbackUrl;
    public String videoUrl;
    public String backgroundUrl;
    public String iconUrl;
}

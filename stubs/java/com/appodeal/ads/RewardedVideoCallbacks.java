// Stand-in for Appodeal's com.appodeal.ads.RewardedVideoCallbacks (not served here): the five
// callbacks callbacks/AppodealRewardedVideoCallbacks overrides.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {

    void onRewardedVideoLoaded();

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoFinished(int amount, String name);

    void onRewardedVideoClosed();
}

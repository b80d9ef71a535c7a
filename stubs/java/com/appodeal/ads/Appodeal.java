// Stand-in for Appodeal's com.appodeal.ads.Appodeal (not served here): registering rewarded-video
// callbacks and asking for a rewarded video. There is no ad network: asking for a video reports
// onRewardedVideoFailedToLoad to the registered callbacks and shows nothing.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    public static final int REWARDED_VIDEO = 128;

    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /** Returns whether an ad was shown: never here. */
    public static boolean show(Activity activity, int adTypes) {
        if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
        }
        return false;
    }
}

/*
 * Receives Appodeal rewarded-video events and writes one debug log line for each event; the
 * activity given to the constructor is only stored. Every line uses the literal tag "mActivity"
 * rather than the field, so that is the tag to filter logcat on.
 */
package com.app.meriteam.callbacks;

import android.app.Activity;
import android.util.Log;

import com.appodeal.ads.RewardedVideoCallbacks;

public class AppodealRewardedVideoCallbacks implements RewardedVideoCallbacks {
    private final Activity mActivity;

    public AppodealRewardedVideoCallbacks(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onRewardedVideoLoaded() {
        Log.d("mActivity", "onRewardedVideoLoaded");
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        Log.d("mActivity", "onRewardedVideoFailedToLoad");
    }

    @Override
    public void onRewardedVideoShown() {
        Log.d("mActivity", "onRewardedVideoShown");
    }

    @Override
    public void onRewardedVideoFinished(int amount, String name) {
        // With amount 10 and name "coins", the line reads "onRewardedVideoFinished. Reward: 10
        // coins".
        Log.d("mActivity", String.format("onRewardedVideoFinished. Reward: %d %s", amount, name));
    }

    @Override
    public void onRewardedVideoClosed() {
        Log.d("mActivity", "onRewardedVideoClosed");
    }
}

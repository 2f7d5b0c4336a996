package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad service's rewarded-video listener (RewardedVideoAdListener).
 */
public interface d {
    void onRewarded(b reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}

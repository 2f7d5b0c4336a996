package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad service's reward item (RewardItem).
 */
public interface b {
    String a();

    int b();
}

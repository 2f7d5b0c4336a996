package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad service's rewarded-video ad (RewardedVideoAd). No ad service is reached:
 * every load fails with "no fill", so nothing is ever loaded or shown.
 */
public class c {
    private d listener;

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, AdRequest request) {
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }

    public void c(Context context) {
    }
}

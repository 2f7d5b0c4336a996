package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;

/**
 * Stand-in for the ad service's entry point (MobileAds). No ad service is reached: initialising
 * keeps the app id, and the rewarded-video ad it hands out never loads an ad.
 */
public class h {
    public static void a(Context context, String applicationId) {
    }

    public static c a(Context context) {
        return new c();
    }
}

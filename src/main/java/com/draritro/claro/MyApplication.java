/*
 * Holds process-wide state set up in onCreate: the default shared preferences, a MarketingHelper
 * and the application context live in static fields that other classes read. mActivity is left for
 * MainActivity to fill in. It also keeps two launch counters that gate ads.
 */
package com.draritro.claro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draritro.claro.marketing.MarketingHelper;
import com.google.android.gms.ads.h;

public class MyApplication extends Application {
  public static Context       mContext;
  public static MarketingHelper marketingHelper;
  public static Activity      mActivity;
  public static SharedPreferences mysettings;

  /**
   * The counter starts at 1 and is stored incremented on every call, so calls one to three return
   * false and the fourth onward return true.
   */
  public static boolean isOkToShowAds() {
    int count = mysettings.getInt("opencounterforads", 1);
    boolean result = count > 3;
    mysettings.edit().putInt("opencounterforads", ++count).commit();
    return result;
  }

  /**
   * Same scheme with a threshold of 2: the third call onward returns true.
   */
  public static boolean isOkToShowBannerAds() {
    int count = mysettings.getInt("opencounterforbannerads", 1);
    boolean result = count > 2;
    mysettings.edit().putInt("opencounterforbannerads", ++count).commit();
    return result;
  }

  public static boolean isUnlocked() {
    return mysettings.getBoolean("isappunlocked", false);
  }

  @Override
  public void onCreate() {

    super.onCreate();
    mContext = getApplicationContext();
    mysettings = PreferenceManager.getDefaultSharedPreferences(mContext);

    marketingHelper = new MarketingHelper();

    h.a(this, getString(R.string.admob_app_id));
  }
}

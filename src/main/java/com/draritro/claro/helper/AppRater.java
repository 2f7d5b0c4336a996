/*
 * Counts app launches in the default shared preferences and, once enough launches have passed,
 * shows a dialog asking the user to rate the app in the market. app_launched runs on each launch:
 * it stores the incremented count and the first-launch time, then calls showRateDialog when the
 * thresholds are met. showRateDialog reads and writes MyApplication.mysettings instead, where its
 * buttons record a rating click or a reminder request. isNetworkAvailable stands apart from the
 * rating flow.
 */
package com.draritro.claro.helper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;

public class AppRater {
	private static final int DAYS_UNTIL_PROMPT = 0; // Min number of days
	private static final int LAUNCHES_UNTIL_PROMPT = 8; // Min number of launches
	/**
	 * 8 days is 691,200,000 ms, which still fits in an int, so the products below do not overflow.
	 */
	private static final int DAYS_UNTIL_PROMPT_SECONDTIME = 8; // Min number of days since first launch before prompting again

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Once this flag is set, launches are no longer counted.
		if (prefs.getBoolean("dontshowagain", false)) { return ; }
		
		SharedPreferences.Editor editor = prefs.edit();
		
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no first launch is recorded yet, so this launch becomes the reference
		// time.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		
		
		// (Wait at least n days before first opening)
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// With DAYS_UNTIL_PROMPT at 0, this test passes as soon as the count reaches 8.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				// Before a reminder is chosen, the dialog shows from the 8th launch on; after it,
				// the first launch must also be 8 days back, e.g. first launch at T waits until T
				// + 691,200,000 ms.
				if(!prefs.getBoolean("isSecondTime", false) || 
						(prefs.getBoolean("isSecondTime", false) && System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT_SECONDTIME * 24 * 60 * 60 * 1000)))
				showRateDialog(mContext, editor);
			}
		}
		
		// Commits the count and first-launch time whether or not the dialog was shown.
		editor.commit();
	}   
	
	public static boolean isNetworkAvailable(Context mContext) {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final SharedPreferences mysettings = MyApplication.mysettings;
		
		// Once the user has chosen to rate, the dialog is never built again.
		if(mysettings.getBoolean("isRateclicked", false))
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		builder.setTitle(mContext.getString(R.string.app_name));
		builder.setIcon(R.mipmap.ic_launcher);
		
		builder.setMessage(mContext.getString(R.string.txt_ReviewDesc));
		
		builder.setPositiveButton(mContext.getString(R.string.txt_Review), new DialogInterface.OnClickListener() {
			
			
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// Committed before starting the store, so the flag holds even when no store app
				// can open the link.
				mysettings.edit().putBoolean("isRateclicked", true).commit();
				
				try {
					mContext.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext,	mContext.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();		
				}		

			}
		});
		
		builder.setNegativeButton(mContext.getString(R.string.txt_RemindMe), new DialogInterface.OnClickListener() {
			
			
			public void onClick(DialogInterface dialog, int which) {
				// Marks that later prompts also need the day threshold, and writes a zero launch
				// count to mysettings.
				mysettings.edit().putBoolean("isSecondTime", true).commit();
				mysettings.edit().putLong("launch_count", 0).commit();
			}
		});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}

/*
 * Forwards every broadcast it receives to RWGWallpaperChangerService, copying the action and any
 * extras, and starts that service through startWakefulService so a wake lock is held while the
 * service handles the intent.
 */
package com.draritro.claro;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class WallpaperServiceCallReceiver extends WakefulBroadcastReceiver
{
	
	public static final String SERVICECALLACTION = "com.draritro.claro.WallpaperServiceCallReceiver.SERVICECALLACTION";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d("clarotag" , intent.getAction());	
		Intent sendServiceIntent = new Intent(context, RWGWallpaperChangerService.class);
		sendServiceIntent.setAction(intent.getAction());
		// Extras are copied only when the incoming intent has them, so an intent without extras
		// reaches the service with the action alone.
		if(intent.getExtras() != null)
			sendServiceIntent.putExtras(intent.getExtras());
		startWakefulService(context, sendServiceIntent);
	
	}
	
	

}

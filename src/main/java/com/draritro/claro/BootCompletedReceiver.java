/*
 * Starts RWGWallpaperChangerService with the action string "action_schedule_all_folders" whenever
 * a broadcast arrives; the service does the work.
 */
package com.draritro.claro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent myIntent = new Intent(context, RWGWallpaperChangerService.class);
        myIntent.setAction("action_schedule_all_folders");
        context.startService(myIntent);

    }
}

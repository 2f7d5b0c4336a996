/*
 * Builds and posts a big-picture notification for one folder's image. The folder's own settings
 * control sound, vibration, filter and wake-up, and the shared hide-icon preference controls the
 * icon. The open, change and dismiss actions are broadcasts to WallpaperServiceCallReceiver
 * carrying the folder id. The folder id is also the notification id, so a new notification for a
 * folder replaces the previous one.
 */
package com.draritro.claro;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.draritro.claro.data.FolderMaster;
import com.draritro.claro.data.ImagesMaster;
import com.draritro.claro.helper.ProcessBitmap;

import java.text.DateFormat;
import java.util.Date;

public class NotificationHelper {
  public static final String KEY_ACTION_CHANGE      = "action_change";
  public static final String KEY_ACTION_DISMISS     = "action_dismiss";
  public static final String KEY_ACTION_OPEN        = "action_openimage";
  public static final String KEY_ACTION_OPEN_THOUGHT= "action_open_thought";
  public static final String PREF_WAKEUP            = "iswakeup";
  public static final String PREF_HIDEICON          = "isHideIcon";
  public static final String PREF_PLAY_TONE         = "isplaytone";
  public static final String PREF_VIBRATE           = "isvibrate";

  @SuppressLint("NewApi")
  public static void createNotification(Bitmap bitmap, Context context, FolderMaster folder, ImagesMaster image, WindowManager windowManager) {

    // A value of 0 turns notifications off for the folder, 1 also plays a sound, and any other
    // value shows the notification silently.
    if (folder.isKEY_IS_NOTIFICATION() == 0) {
      return;
    }
    Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    Resources res = context.getResources();
    int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
    int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
    // Scaled to the platform's large-icon size; false turns off filtering while scaling.
    largeIcon = Bitmap.createScaledBitmap(largeIcon, width, height, false);

    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

    mBuilder.setContentTitle(folder.getKEY_NAME()).setLargeIcon(largeIcon);
    mBuilder.setAutoCancel(true);

    mBuilder.setOngoing(false);

    if (folder.isKEY_IS_NOTIFICATION() == 1) {
      try {
        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // An empty sound URI falls back to the default notification tone; any exception here
        // leaves the notification without a sound.
        mBuilder.setSound(folder.getKEY_URI_NOTIFICATION_SOUND().length() > 0 ? Uri.parse(folder.getKEY_URI_NOTIFICATION_SOUND()) : defaultRingtoneUri);
      }
      catch (Exception e) {
      }
    }

    if (folder.isKEY_IS_VIBRATE() == 1) {
      // The first value is the delay before vibrating and the second the vibration length, both in
      // ms; the light blinks red for 3000 ms on and 3000 ms off.
      mBuilder.setVibrate(new long[]{1000, 1000});
      mBuilder.setLights(Color.RED, 3000, 3000);
    }


    @DrawableRes
    int drawableID = R.drawable.icn_logo_notification;

    // With the hide-icon preference set, the status bar icon is the transparent drawable.
    if (MyApplication.mysettings.getBoolean(PREF_HIDEICON, false)) {
      drawableID = R.drawable.fulltransparent;
    }
    mBuilder.setSmallIcon(drawableID);


    String filterName = "original";

    // Filter type 1 is grayscale, 2 is sepia, and any other value uses the unfiltered image.
    if (folder.getKEY_FILTER_TYPE() == 1) filterName = "grayscale";

    else if (folder.getKEY_FILTER_TYPE() == 2) filterName = "sepia";


    Bitmap bigPicture = null;
    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
    // Only a bitmap made here is recycled after posting; a bitmap from the caller is left to the
    // caller.
    if (bitmap == null) {
      bigPicture = new ProcessBitmap(filterName, "autofill").getImageForNotification(image.getKEY_IMAGE_URL(), windowManager);
      bigPictureStyle.bigPicture(bigPicture);
    }
    else {
      bigPictureStyle.bigPicture(bitmap);
    }
    bigPictureStyle.setBigContentTitle(context.getString(R.string.app_name) + " - " + folder.getKEY_NAME());
    bigPictureStyle.setSummaryText(DateFormat.getDateTimeInstance().format(new Date()));
    mBuilder.setStyle(bigPictureStyle);
    Intent intent = new Intent(context,WallpaperServiceCallReceiver.class);
    intent.setAction(KEY_ACTION_OPEN);
    intent.putExtra("_id", folder.getKEY_ID());
    intent.putExtra("imageuri", image.getKEY_IMAGE_URL());
    // The request code is the folder id, so each folder gets its own PendingIntents, and
    // FLAG_UPDATE_CURRENT refreshes their extras. This intent and the open action share component,
    // action and request code, so they resolve to the same PendingIntent.
    PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),folder.getKEY_ID(),intent,PendingIntent.FLAG_UPDATE_CURRENT);
    mBuilder.setContentIntent(resultPendingIntent);
    intent = new Intent(context,WallpaperServiceCallReceiver.class);
    intent.setAction(KEY_ACTION_OPEN);
    intent.putExtra("_id", folder.getKEY_ID());
    intent.putExtra("imageuri", image.getKEY_IMAGE_URL());
    PendingIntent openPendingIntent = PendingIntent.getBroadcast(context, folder.getKEY_ID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    mBuilder.addAction(R.drawable.icn_openimage, context.getString(R.string.txt_actionOpen), openPendingIntent);


    // The same Intent object is reused. Changing its action makes the change and dismiss
    // PendingIntents distinct from the open one, even though all share one request code.
    intent.setAction(KEY_ACTION_CHANGE);
    intent.putExtra("_id", folder.getKEY_ID());
    PendingIntent changePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),folder.getKEY_ID(), intent,PendingIntent.FLAG_UPDATE_CURRENT);
    mBuilder.addAction(R.drawable.icn_change, context.getString(R.string.txt_actionChange), changePendingIntent);

    intent.setAction(KEY_ACTION_DISMISS);
    intent.putExtra("_id", folder.getKEY_ID());
    PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, folder.getKEY_ID(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    mBuilder.addAction(R.drawable.icn_clear, context.getString(R.string.txt_actionClear), dismissPendingIntent);

    // Gets an instance of the NotificationManager service
    NotificationManager mNotifyMgr   =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    PowerManager.WakeLock lock       =null;
    // Only when the screen is off, a 10-second wake lock turns it on so the notification is seen.
    // Failures are ignored, and the notification is still posted.
    if (folder.getKEY_IS_WAKEUP() == 1) {
      try {
        PowerManager          pm =(PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
          lock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), context.getString(R.string.app_name));
          try {
            lock.acquire(10000);
          }
          catch (Exception e) {

          }
        }
      }
      catch (Exception e) {
      }
    }

    // Builds the notification and issues it.
    mNotifyMgr.notify(folder.getKEY_ID(), mBuilder.build());
    // Recycled once notify has built the notification. The lock, if one was taken, is released
    // right away, and ON_AFTER_RELEASE keeps the screen on briefly afterwards.
    if (bigPicture != null && !bigPicture.isRecycled()) bigPicture.recycle();

    if (lock != null) {
      lock.release();
    }

  }
}

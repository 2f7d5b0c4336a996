/*
 * Runs wallpaper actions sent as start intents, each on its own worker thread, and keeps one exact
 * alarm per folder. A start intent's action goes through BackgroundThread.completeAction. From
 * there the service can apply or offer a folder's next image, cancel that folder's notification,
 * or recompute every folder's alarm. Alarms built here send KEY_EXECUTE_WALLPAPER_CHANGE or
 * KEY_SCHEDULE_ALL_FOLDERS broadcasts to WallpaperServiceCallReceiver. After each execute run, all
 * enabled folders get fresh alarms, and a daily 01:00 alarm recomputes them as well. Folder rows
 * in FolderMaster and the "lastfolderid" preference are shared between runs, and every worker ends
 * by completing the wakeful intent and stopping the service.
 */
package com.draritro.claro;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import com.draritro.claro.data.FolderMaster;
import com.draritro.claro.data.ImagesMaster;
import com.draritro.claro.helper.ProcessBitmap;
import com.lb.wallpaper_picker_library.WallpaperPickerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class RWGWallpaperChangerService extends Service {

    /**
     * Actions the worker dispatches on, compared case-insensitively; the alarms set in this class
     * carry only KEY_EXECUTE_WALLPAPER_CHANGE or KEY_SCHEDULE_ALL_FOLDERS.
     */
    public static final String KEY_SCHEDULE_ALL_FOLDERS = "action_schedule_all_folders";
    public static final String KEY_EXECUTE_WALLPAPER_CHANGE = "execute_wallpaper_change";
    public static final String KEY_RECURREING_NOTIFICATION = "action_recurring_notification";
    public static final String KEY_IMMIDIATE_WALLPAPER_CHANGE = "action_immidiateWallpaperChange";
    public static final String KEY_IMMIDIATE_WALLPAPER_CHANGE_FROM_WIDGET = "action_WallpaperChangeFromWidget";
    /**
     * How close two schedules can be (5000ms = 5 seconds).
     * If 2 different folders run at same time then one of them will
     * be scheduled after this defined interval.
     */
    long diffranceForSameIntervalInMilis = 5000;

    /**
     * Static and reassigned on every start command, so all instances and workers share the latest
     * one.
     */
    static WallpaperManager wallpaperManager;
    SharedPreferences mysettings;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; all work arrives through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // Each start gets its own thread holding its own intent, so overlapping starts run at the
        // same time.
        Thread backgroundThread = new Thread(new BackgroundThread(intent));
        backgroundThread.start();
        // The worker does not read this field; completeAction reads MyApplication.mysettings
        // instead.
        mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        //not sticky, so the service is not restarted when it got killed for some reason
        return START_NOT_STICKY;
    }

    /**
     * Handles one start intent: it runs its action once, then reschedules if needed, completes the
     * wakeful intent and stops the service.
     */
    private class BackgroundThread implements Runnable {
        Intent _intent = null;
        // Each start's own flag, so one worker finishing (and stopping the service) skips no other.
        private boolean isRunning = true;

        BackgroundThread(Intent intent) {
            _intent = intent;
        }

        private void completeAction(Context context, Intent _intent) {
            String action = _intent.getAction();

            // Rescheduling needs no folder or image, so a missing last folder cannot stop it.
            if (action.equalsIgnoreCase(KEY_SCHEDULE_ALL_FOLDERS)) {
                scheduleAllFolders();
                return;
            }

            // An absent "_id" extra reads as 0, which falls back to the last folder handled, or to
            // folder 1 when none was stored.
            int forFolderId = _intent.getIntExtra("_id", 0);
            if (forFolderId == 0)
                forFolderId = MyApplication.mysettings.getInt("lastfolderid", 1);

            FolderMaster folder = FolderMaster.getFolderById(forFolderId);

            if (folder == null)
                return;

            // commit writes synchronously, so a later intent without an id targets this folder.
            MyApplication.mysettings.edit().putInt("lastfolderid", forFolderId).commit();

            // The notification id is the folder id, so this dismisses that folder's notification;
            // the new alarm 5 seconds out replaces any pending one for the folder.
            if (action.equalsIgnoreCase("action_change")) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(forFolderId);
                long timeToSchedule = System.currentTimeMillis() + 5000;
                scheduleExact(getApplicationContext(), forFolderId, timeToSchedule);

            } else if (action.equalsIgnoreCase(KEY_EXECUTE_WALLPAPER_CHANGE)) {
                Log.d("clarotag", "action from service: " + action);
                //don't continue, if it is not enabled OR schedule don't match
                if (folder.isKEY_IS_ENABLED() == 0) return;
                if (!isScheduleOkToGo(folder)) return;
                // Passing true lets popup folders show a notification and the picker instead of
                // setting the image directly.
                changeWallpaper(getApplicationContext(), folder, nextImage(folder), true);
                Log.d("clarotag", "Change wallapper called and finished");
            } else if (action.equalsIgnoreCase("action_openimage")) {
                Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                intent.setComponent(new ComponentName(getPackageName(), WallpaperPickerActivity.class.getName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A missing "imageuri" extra reaches the picker as an empty string.
                intent.putExtra("imageuri", _intent.getExtras().getString("imageuri", ""));
                startActivity(intent);
            } else if (action.equalsIgnoreCase("action_dismiss")) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(forFolderId);
            } else if (action.equalsIgnoreCase(KEY_RECURREING_NOTIFICATION)) {
                //nothing to do for recurring notifications
            } else if (action.equalsIgnoreCase(KEY_IMMIDIATE_WALLPAPER_CHANGE)
                    || action.equalsIgnoreCase(KEY_IMMIDIATE_WALLPAPER_CHANGE_FROM_WIDGET)
                    ) {
                // Passing false skips the popup branch, so the image is processed and applied even
                // for popup folders.
                changeWallpaper(getApplicationContext(), folder, nextImage(folder), false);
            }
        }

        /** The image to show next, recorded as shown; only the paths that set or show it pick one. */
        private ImagesMaster nextImage(FolderMaster folder) {
            ImagesMaster image;
            // Order 0 means random; any other value walks images in sequence.
            if (folder.getKEY_IMAGE_CHANGE_ORDER() == 0) {
                image = ImagesMaster.getRandomImageByFolderId(folder.getKEY_ID(), 0);
            } else {
                image = ImagesMaster.getNextImageByFolderId(folder.getKEY_ID());
            }
            return image;
        }

        @Override
        public void run() {
            try {
                // The loop runs once: isRunning is cleared after the first action.
                while (isRunning) {
                    completeAction(getApplicationContext(), _intent);
                    isRunning = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("clarotag", "e.printStackTrace() from service: " + e.getMessage());
            } finally {
                //always release the wake lock held by the receiver once the work is done
                if (_intent.getAction().equals(KEY_EXECUTE_WALLPAPER_CHANGE)) {
                    // Every alarm-driven run, including one skipped for a disabled folder, a
                    // closed schedule or a thrown exception, sets the next alarms here before the
                    // wake lock is released.
                    scheduleAllFolders();
                }

                WallpaperServiceCallReceiver.completeWakefulIntent(_intent);
                // This stops the whole service; threads of other workers are plain threads and
                // keep running.
                getApplicationContext().stopService(_intent);
            }
        }
    }

    /**
     * Either offers the image through a notification and the picker, or hands it to ProcessBitmap
     * with a fill and filter chosen from the folder's settings.
     */
    private void changeWallpaper(Context context, FolderMaster folder, ImagesMaster image, boolean invokeByService) {
        if (image == null) return;

        // Reached only with an image, so a folder with nothing to show keeps its previous last
        // execution time.
        FolderMaster.updateLastExecutionTime(System.currentTimeMillis(), folder.getKEY_ID());
        Log.d("clarotag", "changeWallpaper Method, time it got called is: " + System.currentTimeMillis());
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The popup path applies only to alarm-driven changes of folders with the popup flag set
        // to 1.
        if (folder.isKEY_IS_POPUP() == 1 && invokeByService) {
            NotificationHelper.createNotification(null, context, folder, image, windowManager);
            Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
            intent.setComponent(new ComponentName(context.getPackageName(), WallpaperPickerActivity.class.getName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imageuri", image.getKEY_IMAGE_URL());
            context.startActivity(intent);

        } else {
            String filterType = "original";
            String fillType = "autofit";

            // Fill type 1 selects "autofill"; any other value keeps "autofit".
            if (folder.getKEY_FILL_TYPE() == 1) {
                fillType = "autofill";
            }

            // Filter 1 is grayscale, 2 is sepia, 3 picks at random, and 0 or any other value keeps
            // "original".
            if (folder.getKEY_FILTER_TYPE() == 1) {
                filterType = "grayscale";
            } else if (folder.getKEY_FILTER_TYPE() == 2) {
                filterType = "sepia";
            } else if (folder.getKEY_FILTER_TYPE() == 3) {
                String[] arrayFilterTypes = context.getResources().getStringArray(R.array.arrayFiltertypes);
                // nextInt(2) returns 0 or 1, so only the first two entries of arrayFiltertypes can
                // be picked.
                filterType = arrayFilterTypes[new Random().nextInt(2)];
            }

            try {
                // An exception thrown while starting ProcessBitmap is dropped here, so the worker
                // still finishes normally.
                new ProcessBitmap(filterType, fillType).execute(image.getKEY_IMAGE_URL(), windowManager, folder, image);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Moves a time that falls within 5 seconds at or after any listed time to the original time
     * plus 5 seconds; with a null or empty list the time comes back unchanged, and
     * lastExecutionTime is only logged.
     */
    private long checkSameScheduleAndGetNew(ArrayList<Long> scheduleTimeListFromFolders, long scheduleTimeForThisFolder, long lastExecutionTime) {
        Log.d("clarotag", "checkSameScheduleAndGetNew: lastExecutionTime: " + Utilities.getFullDateTimeWithSeconds(lastExecutionTime));
        Log.d("clarotag", "checkSameScheduleAndGetNew: currentSchedule: " + Utilities.getFullDateTimeWithSeconds(scheduleTimeForThisFolder));
        if (scheduleTimeListFromFolders != null && scheduleTimeListFromFolders.size() > 0) {
            long newScheduleTime = scheduleTimeForThisFolder;
            // The shift is taken from the original time, not stacked: with listed 10:00:00 and
            // 10:00:03, a time of 10:00:02 falls only in the first window and becomes 10:00:07,
            // which is not compared again.
            for (int i = 0; i < scheduleTimeListFromFolders.size(); i++) {
                //if current schedule time is between another schedule time
                //and that schedule time + insurance period (5 seconds)
                if (scheduleTimeForThisFolder >= scheduleTimeListFromFolders.get(i) &&
                        scheduleTimeForThisFolder <= (scheduleTimeListFromFolders.get(i) + diffranceForSameIntervalInMilis)) {
                    //enlarge scheduleTimeForThisFolder
                    newScheduleTime = (scheduleTimeForThisFolder + diffranceForSameIntervalInMilis);
                }
            }
            scheduleTimeForThisFolder = newScheduleTime;
        }
        return scheduleTimeForThisFolder;
    }

    /**
     * True only when today's digit is in KEY_DAYS and now is not before a set start time nor after
     * a set end time, both on today's date; a start hour of 24 is today's midnight.
     */
    public static boolean isScheduleOkToGo(FolderMaster folderObj) {
        //check if schedule time and days are ok to Go right now
        long now = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(now);
        // Calendar numbers Sunday as 1 through Saturday as 7; these become the digits 0 to 6
        // stored in KEY_DAYS.
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        int daySavedFromFolder = -1;
        if (dayOfWeek == 1) {
            daySavedFromFolder = 0;
        } else if (dayOfWeek == 2) {
            daySavedFromFolder = 1;
        } else if (dayOfWeek == 3) {
            daySavedFromFolder = 2;
        } else if (dayOfWeek == 4) {
            daySavedFromFolder = 3;
        } else if (dayOfWeek == 5) {
            daySavedFromFolder = 4;
        } else if (dayOfWeek == 6) {
            daySavedFromFolder = 5;
        } else if (dayOfWeek == 7) {
            daySavedFromFolder = 6;
        }
        // This is a substring check on the stored day text.
        boolean allowedByDay = folderObj.getKEY_DAYS().contains(String.valueOf(daySavedFromFolder));
        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(now);
        if (folderObj.getKEY_START_HOURS() > 0) {
            // A start or end hour of 0 means no bound, so only positive hours set a time.
            startTimeCalendar.set(Calendar.HOUR_OF_DAY, folderObj.getKEY_START_HOURS() % 24);
            if (folderObj.getKEY_START_MINUTES() > 0) {
                startTimeCalendar.set(Calendar.MINUTE, folderObj.getKEY_START_MINUTES());
            } else {
                startTimeCalendar.set(Calendar.MINUTE, 0);
            }
            startTimeCalendar.set(Calendar.SECOND, 0);
        }
        Calendar endTimeCalendar = Calendar.getInstance();
        endTimeCalendar.setTimeInMillis(now);
        if (folderObj.getKEY_END_HOURS() > 0) {
            // With the default lenient Calendar, an end hour of 24 rolls over to the next day's
            // midnight, making the end bound the end of today.
            endTimeCalendar.set(Calendar.HOUR_OF_DAY, folderObj.getKEY_END_HOURS());
            if (folderObj.getKEY_END_MINUTES() > 0) {
                endTimeCalendar.set(Calendar.MINUTE, folderObj.getKEY_END_MINUTES());
            } else {
                endTimeCalendar.set(Calendar.MINUTE, 0);
            }
            endTimeCalendar.set(Calendar.SECOND, 0);
        }
        //check if start or end time is applied
        if (folderObj.getKEY_START_HOURS() > 0 || folderObj.getKEY_END_HOURS() > 0) {
            //check now, now should be between startTimeCalendar and endTimeCalendar
            if (folderObj.getKEY_START_HOURS() > 0 && folderObj.getKEY_END_HOURS() > 0) {
                // Example: with start 9 and end 17, 18:30 is after 17:00:00 and fails; 12:00
                // passes.
                if (now < startTimeCalendar.getTimeInMillis() || now > endTimeCalendar.getTimeInMillis())
                    allowedByDay = false;
            }
            //check if now is after start time
            if (folderObj.getKEY_START_HOURS() > 0 && folderObj.getKEY_END_HOURS() == 0) {
                if (now < startTimeCalendar.getTimeInMillis())
                    allowedByDay = false;
            }
            //check if now is before end time
            if (folderObj.getKEY_START_HOURS() == 0 && folderObj.getKEY_END_HOURS() > 0) {
                if (now > endTimeCalendar.getTimeInMillis())
                    allowedByDay = false;
            }
        }
        return allowedByDay;
    }

    /**
     * For each enabled folder, sets one alarm at the first whole interval after now, counted from
     * the folder's creation time, plus a random delay; disabled folders are skipped, and their
     * existing alarms are left as they are.
     */
    private void scheduleAllFolders() {
        List<FolderMaster> allFolders = FolderMaster.getAllFolders();
        long now = System.currentTimeMillis();
        long todayBaseTime = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(todayBaseTime);
        mCalendar.set(Calendar.SECOND, 0);
        for (int i = 0; i < allFolders.size(); i++) {
            FolderMaster folder = allFolders.get(i);
            if (folder.isKEY_IS_ENABLED() == 0) continue;
            // The base time is the creation time, which replaces the seconds-zeroed time set
            // above.
            mCalendar.setTimeInMillis(folder.getKEY_CREATED_DATETIME());
            // The minute setting becomes milliseconds; a setting of 0 makes the division below
            // throw ArithmeticException.
            long intervalMillis = ((folder.getKEY_OCCUR_IN_EVERY_X_MINUTES() * 60) * 1000);

            //offset of the next full interval after now, counted from the folder's creation time
            long offsetMillis = (long) Math.floor((now - mCalendar.getTimeInMillis()) / intervalMillis) * intervalMillis + intervalMillis;
            //random delay of up to 30 seconds
            int randomDelay = new Random().nextInt(30000);
            // Example: created at 10:00 with a 15-minute interval, at 10:40 the count of whole
            // intervals is 40/15 = 2, the offset is 30 + 15 = 45 minutes, so the alarm falls
            // between 10:45:00 and 10:45:30.
            long scheduleTime = mCalendar.getTimeInMillis() + offsetMillis + randomDelay;
            Log.d("clarotag", "actual (final scheduletime):" + Utilities.getFullDateTimeWithSeconds(scheduleTime));
            scheduleExact(getApplicationContext(), folder.getKEY_ID(), scheduleTime);
        }
        Log.d("clarotag", "scheduleAllFolders() ends here");
    }

    /**
     * Sets the folder's single wake-up alarm, replacing any earlier one.
     */
    private void scheduleExact(Context context, int folderId, Long timeToSchedule) {
        // The folder's last execution time holds the planned time until changeWallpaper writes the
        // real time.
        FolderMaster.updateLastExecutionTime(timeToSchedule, folderId);
        Log.d("clarotag", "scheduleExact from service: " + folderId);
        Log.d("clarotag", "scheduleExact from service: Schedule Time" + Utilities.getFullDateTimeWithSeconds(timeToSchedule));
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, WallpaperServiceCallReceiver.class);
        intent.setAction(KEY_EXECUTE_WALLPAPER_CHANGE);
        intent.putExtra("_id", folderId);
        // The folder id as request code gives each folder its own PendingIntent, and
        // FLAG_UPDATE_CURRENT reuses it on later calls.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, folderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling first leaves at most one pending alarm per folder.
        alarmMgr.cancel(alarmIntent);
        // From KitKat on, set is inexact, so setExact is needed to fire at the computed time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, timeToSchedule, alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, timeToSchedule, alarmIntent);
        }
    }

    /**
     * Sets a repeating alarm that starts today at the folder's start hour on the hour; it uses the
     * same request code and intent as scheduleExact, so it replaces that folder's exact alarm.
     */
    private void scheduleWallpaperChanges(Context context, int folderId) {
        FolderMaster folder = FolderMaster.getFolderById(folderId);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, WallpaperServiceCallReceiver.class);
        intent.setAction(KEY_EXECUTE_WALLPAPER_CHANGE);
        intent.putExtra("_id", folderId);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, folderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, folder.getKEY_START_HOURS());
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        // The interval is the minute setting times 30 000 ms, so 10 minutes gives 300 000 ms,
        // which is five minutes.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), folder.getKEY_OCCUR_IN_EVERY_X_MINUTES() * 30 * 1000, alarmIntent);
    }

    /**
     * Sets a daily repeating alarm that asks the service to recompute every folder's alarm; being
     * static, it can be called without a running service.
     */
    public static void setFixedAlarmForScheduleAll(Context context) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mCalendar.set(Calendar.HOUR_OF_DAY, 1);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        // The first run is tomorrow at 01:00:00 local time, even if today's 01:00 has not passed
        // yet.
        mCalendar.add(Calendar.DAY_OF_YEAR, 1);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WallpaperServiceCallReceiver.class);
        intent.setAction(KEY_SCHEDULE_ALL_FOLDERS);
        // Request code 222 is fixed, and cancelling first keeps a single daily alarm; its action
        // differs from the folder alarms, so a folder with id 222 still gets a separate
        // PendingIntent.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 222, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(alarmIntent);
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }
}

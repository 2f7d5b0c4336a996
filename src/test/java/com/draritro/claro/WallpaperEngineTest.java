/*
 * Runs the wallpaper engine end to end. Folders with one generated solid-colour image are stored,
 * broadcasts go through BootCompletedReceiver or WallpaperServiceCallReceiver, and the resulting
 * intent is run in RWGWallpaperChangerService. The test then inspects the wallpaper,
 * notifications, alarms and settings. runService blocks until the service reports a stop, and the
 * KeptWallpaper shadow copies each set bitmap so its pixels can still be read. The last tests call
 * the schedule check, the bitmap helpers and the crop helper directly.
 */
package com.draritro.claro;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.draritro.claro.data.FolderMaster;
import com.draritro.claro.data.ImagesMaster;
import com.draritro.claro.helper.LibraryWallpaperBitmaps;
import com.lb.wallpaper_picker_library.WallpaperPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The wallpaper engine's jobs, run through the real receivers, service and activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperEngineTest.KeptWallpaper.class)
public class WallpaperEngineTest {
    /** Keeps a copy of the wallpaper set, as the app recycles its bitmap once it is handed over. */
    @Implements(WallpaperManager.class)
    public static class KeptWallpaper extends ShadowWallpaperManager {
        @Implementation
        protected int setBitmap(Bitmap image, Rect cropHint, boolean allowBackup, int which) {
            // An immutable ARGB copy is stored, so the kept pixels outlive the caller's bitmap.
            return super.setBitmap(image.copy(Bitmap.Config.ARGB_8888, false), cropHint, allowBackup, which);
        }
    }

    private Application app;
    /**
     * Taken once per test; it anchors each folder's creation time and the alarm time windows.
     */
    private long now;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        now = System.currentTimeMillis();
    }

    /**
     * Stores a folder that runs every day ("0123456") every 15 minutes, created 40 minutes before
     * now, with notification on and an empty sound, plus one image file.
     */
    private FolderMaster folder(int enabled, int popup, int startHour, int endHour) {
        FolderMaster f = new FolderMaster();
        f.setKEY_NAME("Holiday");
        f.setKEY_IS_ENABLED(enabled);
        f.setKEY_IS_POPUP(popup);
        f.setKEY_IS_NOTIFICATION(1);
        f.setKEY_DAYS("0123456");
        f.setKEY_START_HOURS(startHour);
        f.setKEY_END_HOURS(endHour);
        f.setKEY_OCCUR_IN_EVERY_X_MINUTES(15);
        f.setKEY_CREATED_DATETIME(now - 40 * 60000);
        f.setKEY_URI_NOTIFICATION_SOUND("");
        FolderMaster.addFolder(f);
        ImagesMaster image = new ImagesMaster();
        image.setKEY_FOLDER_ID(f.getKEY_ID());
        image.setKEY_IMAGE_URL(imageFile(f.getKEY_ID()));
        ImagesMaster.addImages(image);
        return f;
    }

    private String imageFile(int id) {
        // A 64 by 32 image of one colour, (200, 100, 50), written as a PNG into the cache
        // directory; the same id reuses the same file name.
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 100, 50));
        File file = new File(app.getCacheDir(), "img" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }

    /** Runs the service for the intent and waits for its worker thread to stop it. */
    private void runService(Intent intent) throws InterruptedException {
        // Creates the service and delivers one start with flags 0 and start id 1.
        Robolectric.buildService(RWGWallpaperChangerService.class, intent).create().startCommand(0, 1);
        // Waits at most 20 s of real time, polling every 10 ms; getNextStoppedService pops a
        // record, so each call consumes one stop.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(app).getNextStoppedService() == null) {
            assertTrue("service did not finish", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private Intent receive(Intent intent) {
        // Calls the receiver directly instead of broadcasting, then takes the service intent it
        // started and checks that it targets the service.
        new WallpaperServiceCallReceiver().onReceive(app, intent);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RWGWallpaperChangerService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private Intent serviceCall(String action, int id) {
        // The folder id travels in the "_id" extra.
        return new Intent(app, WallpaperServiceCallReceiver.class).setAction(action).putExtra("_id", id);
    }

    private Bitmap wallpaper() {
        // Null until something has set a system wallpaper.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The alarm for the folder; id 0 gives the daily one, which carries none. */
    private ScheduledAlarm alarmFor(int folderId) {
        // Returns the first alarm whose saved intent matches, or null if none does.
        for (ScheduledAlarm alarm : alarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("_id", 0) == folderId) return alarm;
        }
        return null;
    }

    @Test
    public void bootCompleted_schedulesEachEnabledFolderOnItsGrid_andDailyRescheduleAtOne() throws Exception {
        FolderMaster enabled = folder(1, 0, 0, 0), disabled = folder(0, 0, 0, 0);
        // Points at a folder that is not stored; the boot run must still complete.
        MyApplication.mysettings.edit().putInt("lastfolderid", 99).commit(); // a folder since deleted
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RWGWallpaperChangerService.KEY_SCHEDULE_ALL_FOLDERS, started.getAction());
        runService(started);

        ScheduledAlarm alarm = alarmFor(enabled.getKEY_ID());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // created 40 minutes ago, every 15 minutes: next slot 45 minutes after creation, up to 30 s later
        long slot = enabled.getKEY_CREATED_DATETIME() + 45 * 60000;
        // With creation 40 minutes back and a 15-minute step, the slots fall at 15, 30 and 45
        // minutes; 45 is the first one past now, so the alarm lands about five minutes ahead.
        assertTrue(alarm.triggerAtTime >= slot && alarm.triggerAtTime < slot + 30000);
        assertEquals(RWGWallpaperChangerService.KEY_EXECUTE_WALLPAPER_CHANGE, shadowOf(alarm.operation).getSavedIntent().getAction());
        // A disabled folder gets no alarm.
        assertNull(alarmFor(disabled.getKEY_ID()));

        // The daily alarm's intent has no "_id", so alarmFor(0) finds it.
        RWGWallpaperChangerService.setFixedAlarmForScheduleAll(app);
        ScheduledAlarm daily = alarmFor(0);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        assertEquals(RWGWallpaperChangerService.KEY_SCHEDULE_ALL_FOLDERS, shadowOf(daily.operation).getSavedIntent().getAction());
        // The expected trigger is tomorrow at 01:00:00. Calendar.getInstance keeps the current
        // milliseconds, so both sides are compared in whole seconds.
        Calendar one = Calendar.getInstance();
        one.add(Calendar.DAY_OF_YEAR, 1);
        one.set(Calendar.HOUR_OF_DAY, 1);
        one.set(Calendar.MINUTE, 0);
        one.set(Calendar.SECOND, 0);
        assertEquals(one.getTimeInMillis() / 1000, daily.triggerAtTime / 1000);
    }

    @Test
    public void alarm_changesWallpaperWithFilterFillAndBlur_postsNotification_andReschedules() throws Exception {
        FolderMaster f = folder(1, 0, 0, 0);
        ContentValues cv = new ContentValues(); // grayscale, fill, blur 3
        cv.put("filtertype", 1);
        cv.put("filltype", 1);
        cv.put("isblur", 1);
        cv.put("blurradius", 3);
        FolderMaster.updateFolder(cv, f.getKEY_ID());
        // The broadcast goes through the receiver, and the service intent it started is then run
        // to its stop.
        runService(receive(serviceCall(RWGWallpaperChangerService.KEY_EXECUTE_WALLPAPER_CHANGE, f.getKEY_ID())));

        Bitmap set = wallpaper();
        assertNotNull(set);
        // Sampled at the centre, where the fill covers the screen.
        int p = set.getPixel(set.getWidth() / 2, set.getHeight() / 2);
        assertEquals(124, Color.red(p)); // grayscale of (200, 100, 50), blur keeps a plain image plain
        assertEquals(Color.red(p), Color.blue(p));
        // fill: the image covers the whole wallpaper, no black border
        assertEquals(p, set.getPixel(0, 0));
        Notification n = notifications().getActiveNotifications()[0].getNotification();
        // The notification carries three actions, with Open as the first.
        assertEquals(3, n.actions.length);
        assertEquals("Open", n.actions[0].title.toString());
        // A completed change records this folder in lastfolderid.
        assertEquals(f.getKEY_ID(), MyApplication.mysettings.getInt("lastfolderid", 0));
        // After a change the folder is rescheduled.
        assertNotNull(alarmFor(f.getKEY_ID()));
    }

    @Test
    public void disabledFolderOrOutsideItsHours_changesNothing() throws Exception {
        // Picks a window that excludes the current hour: at 15:xx it is 1:00 to 2:00, and at 9:xx
        // it is 13:00 to 14:00.
        int start = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 ? 1 : 13;
        FolderMaster disabled = folder(0, 0, 0, 0), later = folder(1, 0, start, start + 1);
        runService(receive(serviceCall(RWGWallpaperChangerService.KEY_EXECUTE_WALLPAPER_CHANGE, disabled.getKEY_ID())));
        runService(receive(serviceCall(RWGWallpaperChangerService.KEY_EXECUTE_WALLPAPER_CHANGE, later.getKEY_ID())));
        assertNull(wallpaper());
        // Neither run posts a notification.
        assertEquals(0, notifications().getActiveNotifications().length);
        // a turned-away alarm uses up no image
        assertFalse(MyApplication.mysettings.contains("visited_images_" + later.getKEY_ID()));
    }

    @Test
    public void popupFolder_notifiesAndOpensThePicker_andNotificationActionsWork() throws Exception {
        FolderMaster f = folder(1, 1, 0, 0);
        // With this flag set, the notification's small icon is expected to be fulltransparent.
        MyApplication.mysettings.edit().putBoolean(NotificationHelper.PREF_HIDEICON, true).commit();
        runService(receive(serviceCall(RWGWallpaperChangerService.KEY_EXECUTE_WALLPAPER_CHANGE, f.getKEY_ID())));

        // For a popup folder, the wallpaper is left alone and the picker is opened with the image
        // path instead.
        assertNull(wallpaper());
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperPickerActivity.class.getName(), picker.getComponent().getClassName());
        String path = ImagesMaster.getAllImagesByFolderId(f.getKEY_ID()).get(0).getKEY_IMAGE_URL();
        assertEquals(path, picker.getStringExtra("imageuri"));
        Notification n = notifications().getActiveNotifications()[0].getNotification();
        assertEquals(R.drawable.fulltransparent, n.getSmallIcon().getResId());

        // Open: the picker with the image
        runService(receive(shadowOf(n.actions[0].actionIntent).getSavedIntent()));
        // peek checks the component without consuming the intent; the next call consumes it and
        // checks the image.
        assertEquals(picker.getComponent(), shadowOf(app).peekNextStartedActivity().getComponent());
        assertEquals(path, shadowOf(app).getNextStartedActivity().getStringExtra("imageuri"));
        // Robolectric keeps the one Intent object Change and Clear were made from, not a copy
        // each, so those two are sent as the actions name them.
        assertEquals("Change", n.actions[1].title.toString());
        assertEquals("Clear", n.actions[2].title.toString());
        // Change: notification gone, the folder's alarm 5 seconds ahead
        runService(receive(serviceCall(NotificationHelper.KEY_ACTION_CHANGE, f.getKEY_ID())));
        assertEquals(0, notifications().getActiveNotifications().length);
        long t = alarmFor(f.getKEY_ID()).triggerAtTime;
        // The alarm must fall between now plus 5 s and the current time plus 5 s.
        assertTrue(t >= now + 5000 && t <= System.currentTimeMillis() + 5000);
        // Clear: cancels it
        runService(receive(serviceCall(RWGWallpaperChangerService.KEY_EXECUTE_WALLPAPER_CHANGE, f.getKEY_ID())));
        // A new run posts a fresh notification for Clear to remove.
        assertEquals(1, notifications().getActiveNotifications().length);
        runService(receive(serviceCall(NotificationHelper.KEY_ACTION_DISMISS, f.getKEY_ID())));
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void shortcut_changesWallpaperNowForLastFolder_evenDisabledPopup_andCloses() throws Exception {
        // Disabled and popup, yet the shortcut still sets the wallpaper and opens no picker.
        FolderMaster f = folder(0, 1, 0, 0);
        MyApplication.mysettings.edit().putInt("lastfolderid", f.getKEY_ID()).commit();
        ChangeWallpaperShortcutActivity activity = Robolectric.buildActivity(ChangeWallpaperShortcutActivity.class).setup().get();
        // The shortcut activity finishes during setup.
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RWGWallpaperChangerService.KEY_IMMIDIATE_WALLPAPER_CHANGE_FROM_WIDGET, started.getAction());
        runService(started);
        assertNotNull(wallpaper());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void isScheduleOkToGo_needsTodayAndNowInsideStartAndEnd() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 0 to 6 digits used in
        // the days string; Wednesday gives "3".
        String today = String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1);
        FolderMaster f = new FolderMaster();
        f.setKEY_DAYS(today);
        assertTrue(RWGWallpaperChangerService.isScheduleOkToGo(f));
        // Every day except today.
        f.setKEY_DAYS("0123456".replace(today, ""));
        assertFalse(RWGWallpaperChangerService.isScheduleOkToGo(f));
        f.setKEY_DAYS("0123456");
        f.setKEY_START_HOURS(hour);
        f.setKEY_END_HOURS(hour + 1); // an end of hour:59 would close in that hour's last minute
        f.setKEY_END_MINUTES(59);
        assertTrue(RWGWallpaperChangerService.isScheduleOkToGo(f));
        // The same excluding window as in the earlier test.
        f.setKEY_START_HOURS(hour >= 12 ? 1 : 13);
        f.setKEY_END_HOURS(f.getKEY_START_HOURS() + 1);
        assertFalse(RWGWallpaperChangerService.isScheduleOkToGo(f));
        // a start or an end alone counts too; a start of 24 is today's midnight
        f.setKEY_END_MINUTES(0);
        // Before 23:00 this sets start 23 and end 0; at 23:xx it sets start 0 and end 1. Either
        // way the current time falls outside, so the result is false.
        f.setKEY_START_HOURS(hour < 23 ? 23 : 0);
        f.setKEY_END_HOURS(hour < 23 ? 0 : 1);
        assertFalse(RWGWallpaperChangerService.isScheduleOkToGo(f));
        f.setKEY_START_HOURS(24);
        f.setKEY_END_HOURS(24);
        assertTrue(RWGWallpaperChangerService.isScheduleOkToGo(f));
    }

    @Test
    public void filters_fillAndFit_andBlur_workOnThePixels() {
        LibraryWallpaperBitmaps bits = new LibraryWallpaperBitmaps();
        WallpaperManager wpm = WallpaperManager.getInstance(app);
        // A 2:1 source image, so fit and fill on a portrait screen differ.
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 100, 50));
        assertEquals(Color.rgb(124, 124, 124), bits.ConvertToGrayscale(b).getPixel(5, 5));
        assertEquals(Color.rgb(164, 146, 114), bits.ConvertToSepia(b).getPixel(5, 5));

        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        assertTrue(h > w / 2); // a portrait screen: fit leaves bands above and below, fill cuts the sides
        // Fit matches the width, giving w by w/2; fill matches the height, giving 2h by h.
        Bitmap fit = bits.scaleBitmap(b, "autofit", wpm), fill = bits.scaleBitmap(b, "autofill", wpm);
        assertEquals(w, fit.getWidth());
        assertEquals(w / 2, fit.getHeight());
        assertEquals(h, fill.getHeight());
        assertEquals(h * 2, fill.getWidth());
        // Both are padded or cut to w by h. Fit sits centred between black bands, so its corner is
        // black and its centre has the image colour; fill's corner already shows the image colour.
        Bitmap fitted = bits.prepareBitmap(fit, wpm), filled = bits.prepareBitmap(fill, wpm);
        assertEquals(w, fitted.getWidth());
        assertEquals(h, fitted.getHeight());
        assertEquals(Color.BLACK, fitted.getPixel(0, 0));
        assertEquals(b.getPixel(0, 0), fitted.getPixel(w / 2, h / 2));
        assertEquals(b.getPixel(0, 0), filled.getPixel(0, 0));

        // A single white pixel at the centre of an 11 by 11 black square.
        Bitmap dot = Bitmap.createBitmap(11, 11, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLACK);
        dot.setPixel(5, 5, Color.WHITE);
        Bitmap blurred = com.b.a.a.a(dot, 2);
        assertEquals(Color.WHITE, dot.getPixel(5, 5));
        assertEquals(Color.rgb(10, 10, 10), blurred.getPixel(5, 5)); // 255 spread over 5 x 5
        // Radius 2 spans the 5 by 5 block: (7, 3) is two columns and two rows from the centre and
        // is expected at 10, that is 255 / 25 rounded down, the same as the centre; (8, 5) is
        // three columns away and is expected black.
        assertEquals(Color.rgb(10, 10, 10), blurred.getPixel(7, 3));
        assertEquals(Color.BLACK, blurred.getPixel(8, 5));
    }

    @Test
    public void cropAndSet_setsTheScreenSizedCropAndSavesItsSize() {
        // The crop finishes asynchronously, so the test polls until wallpaper.width is saved.
        WallpaperHelper.cropImageAndSetWallpaper(android.net.Uri.fromFile(new File(imageFile(1))), app);
        MainActivityTest.waitUntil(() -> MyApplication.mysettings.contains("wallpaper.width"));
        // The saved size must match the bitmap that was set as the wallpaper.
        assertEquals(wallpaper().getWidth(), MyApplication.mysettings.getInt("wallpaper.width", 0));
        assertEquals(wallpaper().getHeight(), MyApplication.mysettings.getInt("wallpaper.height", 0));
    }
}

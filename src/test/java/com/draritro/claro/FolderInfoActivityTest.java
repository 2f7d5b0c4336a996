/*
 * Drives FolderInfoActivity under Robolectric and checks what each edit saves to the folder store,
 * which edits need the unlocked app, the storage-permission path and what closing the screen
 * starts. The helpers share one activity and the id of the folder it edits. open builds and
 * resumes the activity and idles the main looper, and folder re-reads the saved record.
 * nextStarted pops the next launched activity, so each unlockOpened check uses up one launch.
 */
package com.draritro.claro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draritro.claro.data.FolderMaster;
import com.draritro.claro.data.ImagesMaster;
import com.wooplr.spotlight.SpotlightView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import me.iwf.photopicker.PhotoPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class FolderInfoActivityTest {
    /**
     * Kept so a test can drive later lifecycle steps, such as pause and stop when closing.
     */
    private ActivityController<FolderInfoActivity> controller;
    private FolderInfoActivity activity;
    /**
     * Zero until set; open fills it from the first stored folder when the intent carried no id.
     */
    private int id;

    @Before
    public void setUp() {
        // Every test starts with this flag already true; the intro test opens with the "intro"
        // action instead.
        prefs("firsttime_introshown", true);
    }

    private static void prefs(String key, boolean value) {
        // commit writes synchronously, so the activity sees the new value on its next read.
        MyApplication.mysettings.edit().putBoolean(key, value).commit();
    }

    /** Adds a folder whose schedule is always open (all days, no start or end time). */
    private static int addFolder(String days) {
        FolderMaster f = new FolderMaster();
        f.setKEY_NAME("Cats");
        f.setKEY_DAYS(days);
        f.setKEY_DESCRIPTION("");
        f.setKEY_STATUS("");
        f.setKEY_URI_NOTIFICATION_SOUND("");
        // Enabled, with an interval of 12 and vibration on; the first test reads these back from
        // the screen.
        f.setKEY_IS_ENABLED(1);
        f.setKEY_OCCUR_IN_EVERY_X_MINUTES(12);
        f.setKEY_IS_VIBRATE(1);
        // Returns the id the store assigned, taken from the folder addFolder hands back.
        return FolderMaster.addFolder(f).getKEY_ID();
    }

    private void open(Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the screen is fully up
        // before any assertion.
        controller = Robolectric.buildActivity(FolderInfoActivity.class, intent).setup();
        activity = controller.get();
        // Runs whatever the activity posted to the main looper during startup.
        shadowOf(Looper.getMainLooper()).idle();
        // With no id yet, as for a plain or intro intent, the id comes from the first stored
        // folder, which these tests expect to be the one the screen just created.
        if (id == 0)
            id = FolderMaster.getAllFolders().get(0).getKEY_ID();
    }

    private void open(int folderId) {
        id = folderId;
        // Passes the id as the "_id" extra, which the screen uses to open an existing folder.
        open(new Intent().putExtra("_id", folderId));
    }

    private boolean exists() {
        for (FolderMaster f : FolderMaster.getAllFolders())
            if (f.getKEY_ID() == id)
                return true;
        return false;
    }

    /**
     * Casts the latest dialog to the support AlertDialog, so calling this on any other dialog type
     * throws ClassCastException.
     */
    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FolderMaster folder() {
        return FolderMaster.getFolderById(id);
    }

    private void click(int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the switch group's child at that index; unlike click, it does not idle the looper.
     */
    private void tap(int switchId, int position) {
        ((ViewGroup) activity.findViewById(switchId)).getChildAt(position).performClick();
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private Intent nextStarted() {
        // Removes the intent from Robolectric's queue, so a second call sees only later launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean unlockOpened() {
        Intent next = nextStarted();
        // True only for an intent aimed at unlockActivity; null means nothing was launched since
        // the last check.
        return next != null && next.getComponent().getClassName().equals(unlockActivity.class.getName());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first, parent before children, and returns the first match, the root
        // itself included; null if there is none.
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Types text into the latest dialog's field and presses OK. */
    private void answerDialog(String input) {
        // Fails with a NullPointerException if the latest dialog holds no EditText.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(input);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void newFolderGetsDefaultsAndExistingFolderFillsEveryRow() {
        open(new Intent());
        FolderMaster f = folder();
        assertEquals("My Folder", f.getKEY_NAME());
        // A new folder's days are stored with ", " separators, unlike the "1,3," form addFolder
        // writes; both forms are shown as day names.
        assertEquals("0, 1, 2, 3, 4, 5, 6, ", f.getKEY_DAYS());
        assertEquals(30, f.getKEY_OCCUR_IN_EVERY_X_MINUTES());
        assertEquals(7, f.getKEY_START_HOURS());
        assertEquals("Sun,Mon,Tue,Wed,Thu,Fri,Sat", text(R.id.txtDays));

        // Reopening with an existing id switches id to that folder for the remaining checks.
        open(addFolder("1,3,"));
        assertEquals("Cats", text(R.id.txtFolderName));
        assertEquals("Mon,Wed", text(R.id.txtDays));
        assertEquals("Interval in minutes: 12", text(R.id.txtTimeInterval));
        assertEquals("End time not set", text(R.id.txtEndTime));
        // A filter type that was never set reads back as 0 and shows as ORIGINAL.
        assertEquals("ORIGINAL", text(R.id.txtFilterType));
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.chkVibrate)).isChecked());
        assertFalse(((android.widget.Checkable) activity.findViewById(R.id.chkScrollable)).isChecked());
    }

    @Test
    public void renameAndIntervalDialogWithItsFloorOfThree() {
        open(addFolder("0,"));
        click(R.id.viewRenameFolder);
        answerDialog("Dogs");
        assertEquals("Dogs", folder().getKEY_NAME());

        click(R.id.viewRepeat);
        // The empty answer and "1" both fall to the floor of 3 minutes, while 45 is kept as given.
        answerDialog("");
        assertEquals(3, folder().getKEY_OCCUR_IN_EVERY_X_MINUTES());
        click(R.id.viewRepeat);
        answerDialog("1");
        assertEquals(3, folder().getKEY_OCCUR_IN_EVERY_X_MINUTES());
        click(R.id.viewRepeat);
        answerDialog("45");
        assertEquals("Interval in minutes: 45", text(R.id.txtTimeInterval));
    }

    @Test
    public void pickerChoiceReplacesImagesCutToTwentyWhileLocked() {
        int folderId = addFolder("0,");
        // Twenty-five images, five more than the cap of twenty that applies while the app is
        // locked.
        for (int i = 0; i < 25; i++) {
            ImagesMaster image = new ImagesMaster();
            image.setKEY_FOLDER_ID(folderId);
            image.setKEY_IMAGE_URL("/sdcard/p" + i + ".jpg");
            ImagesMaster.addImages(image);
        }
        open(folderId);
        click(R.id.viewChooseImages);
        // Not granted: the explanation, then the request; a denial explains again.
        press(DialogInterface.BUTTON_POSITIVE);
        // The explanation dialog's positive button leads to this system request for write storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        Dialog before = ShadowDialog.getLatestDialog();
        // -1 is the platform's PERMISSION_DENIED value.
        activity.onRequestPermissionsResult(FolderInfoActivity.REQUEST_CODE_ASK_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertNotSame(before, ShadowDialog.getLatestDialog());

        // Granted: the picker gets the folder's images, checked, and returns them all.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.viewChooseImages);
        Intent pickerIntent = nextStarted();
        assertEquals(25, pickerIntent.getStringArrayListExtra("SELECTED_PHOTOS").size());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickerIntent).setup().get();
        // The first Button found in the picker's view tree finishes the picker with RESULT_OK.
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Fed back while locked, the result opens the unlock screen and only 20 paths are kept and
        // shown, with p0 as the first card.
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, result);
        assertTrue(unlockOpened());
        assertEquals(20, ImagesMaster.getAllImageURLsByFolderId(id).size());
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.selected_photos_container);
        assertEquals(20, strip.getChildCount());

        // Cancelling a card removes both its view and its stored path.
        strip.getChildAt(0).findViewById(R.id.viewCancelImage).performClick();
        assertEquals(19, strip.getChildCount());
        assertFalse(ImagesMaster.getAllImageURLsByFolderId(id).contains(Uri.parse("/sdcard/p0.jpg")));

        prefs("isappunlocked", true);
        // The same 25-path result, fed back once the app is unlocked, is stored whole.
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, result);
        assertEquals(25, ImagesMaster.getAllImageURLsByFolderId(id).size());
    }

    @Test
    public void filterAndOrderTogglesNeedTheUnlockedAppForSepiaAndSequence() {
        open(addFolder("0,"));
        // Index 2 is sepia: while locked it opens the unlock screen and leaves the stored type at
        // 0, whereas index 1, grayscale, saves at once.
        tap(R.id.switchFilterType, 2);
        assertTrue(unlockOpened());
        assertEquals(0, folder().getKEY_FILTER_TYPE());
        tap(R.id.switchFilterType, 1);
        assertEquals(1, folder().getKEY_FILTER_TYPE());
        assertEquals("GRAYSCALE", text(R.id.txtFilterType));
        // Order index 1, sequence, is also locked, and the stored order stays 0.
        tap(R.id.switchImageChangeOrder, 1);
        assertTrue(unlockOpened());
        assertEquals(0, folder().getKEY_IMAGE_CHANGE_ORDER());

        prefs("isappunlocked", true);
        tap(R.id.switchFilterType, 2);
        assertEquals(2, folder().getKEY_FILTER_TYPE());
        tap(R.id.switchImageChangeOrder, 1);
        assertEquals(1, folder().getKEY_IMAGE_CHANGE_ORDER());
        assertEquals("SEQUENCE", text(R.id.txtImageChangeOrder));
    }

    @Test
    public void daysToggleSavesTheCheckedDays() {
        open(addFolder("1,3,"));
        // The children stand for days 0 to 6 in order, so tapping 5 adds "5," and tapping 1
        // removes "1,".
        tap(R.id.switchDays, 5);
        assertEquals("1,3,5,", folder().getKEY_DAYS());
        tap(R.id.switchDays, 1);
        assertEquals("3,5,", folder().getKEY_DAYS());
    }

    @Test
    public void timePickersKeepMidnightAs24() {
        open(addFolder("0,"));
        click(R.id.viewStartTimeRange);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Midnight picked as hour 0 is saved as 24, the end-of-day form getTimeString formats.
        dialog.updateTime(0, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(24, folder().getKEY_START_HOURS());
        assertEquals(30, folder().getKEY_START_MINUTES());

        click(R.id.viewEndTimeRange);
        dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(0, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(24, folder().getKEY_END_HOURS());
        // The end label is built with getTimeString, so the check holds under either
        // is24hourformat setting.
        assertEquals("End:" + Utilities.getTimeString(24, 15), text(R.id.txtEndTime));
    }

    @Test
    public void blurAndVibrateNeedTheUnlockedAppOtherSwitchesSave() {
        open(addFolder("0,"));
        click(R.id.viewIsBlur);
        assertTrue(unlockOpened());
        // While locked, each row tap opens the unlock screen and leaves the stored value as it
        // was: blur 0 and vibrate 1.
        assertEquals(0, folder().getKEY_IS_BLUR());
        click(R.id.viewVibrate);
        assertTrue(unlockOpened());
        assertEquals(1, folder().isKEY_IS_VIBRATE());
        // tapping the switches themselves puts them back
        click(R.id.chkIsBlur);
        assertTrue(unlockOpened());
        assertFalse(((android.widget.Checkable) activity.findViewById(R.id.chkIsBlur)).isChecked());
        click(R.id.chkVibrate);
        assertTrue(unlockOpened());
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.chkVibrate)).isChecked());

        click(R.id.viewShowNotification);
        assertEquals(1, folder().isKEY_IS_NOTIFICATION());
        // Turning notifications on reveals the sound row, which opens the system ringtone picker.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewNotificationURI).getVisibility());
        click(R.id.viewNotificationURI);
        Intent tonePicker = nextStarted();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, tonePicker.getAction());
        shadowOf(activity).receiveResult(tonePicker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/tone/7")));
        // The picked URI is stored in its string form.
        assertEquals("content://media/tone/7", folder().getKEY_URI_NOTIFICATION_SOUND());
        click(R.id.viewShowPopup);
        assertEquals(1, folder().isKEY_IS_POPUP());
        click(R.id.viewWakeup);
        assertEquals(1, folder().getKEY_IS_WAKEUP());
        click(R.id.viewScrollable);
        assertEquals(1, folder().getKEY_FILL_TYPE());

        prefs("isappunlocked", true);
        // Once unlocked, the vibrate tap turns addFolder's vibrate value of 1 off, and the blur
        // tap turns blur on and shows its level row.
        click(R.id.viewVibrate);
        assertEquals(0, folder().isKEY_IS_VIBRATE());
        click(R.id.viewIsBlur);
        assertEquals(1, folder().getKEY_IS_BLUR());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewBlurLevel).getVisibility());
        SeekBar seek = (SeekBar) activity.findViewById(R.id.seekBlurLevel);
        // The listener is called directly with fromUser true; progress 50 is stored as the blur
        // level and a preview image is set.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
        assertEquals(50, folder().getKEY_BLUR_LEVEL());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.imgBlurPreview)).getDrawable());
    }

    @Test
    public void deleteAsksFirstUnlessTurnedOff() {
        open(addFolder("0,"));
        click(R.id.viewDelete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(exists());
        assertTrue(activity.isFinishing());

        // With confirmation off, the delete tap removes the folder with no dialog to press.
        prefs("isConfirmOnDelete", false);
        open(addFolder("0,"));
        assertTrue(exists());
        click(R.id.viewDelete);
        assertFalse(exists());
    }

    @Test
    public void closingChangesAtOnceAndReschedules() {
        open(addFolder("0,1,2,3,4,5,6,"));
        activity.finish();
        // After finish, pause and stop, the activity has started the immediate change for its
        // folder, then the scheduling service, and an alarm is set.
        controller.pause().stop();
        Intent first = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("action_immidiateWallpaperChange", first.getAction());
        assertEquals(id, first.getIntExtra("_id", 0));
        assertEquals("action_schedule_all_folders", shadowOf(activity.getApplication()).getNextStartedService().getAction());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        open(addFolder("")); // outside its schedule: no immediate change
        activity.finish();
        controller.pause().stop();
        // getNextStartedService also pops, so finding the scheduler next shows that no change
        // intent was queued before it.
        assertEquals("action_schedule_all_folders", shadowOf(activity.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void introWalksSixSpotlightsThenRemovesTheFolder() {
        open(new Intent("intro"));
        // Steps 2 to 7 are six spotlights; each click dismisses the current one, and the idle lets
        // the next one appear.
        for (int step = 2; step <= 7; step++) {
            SpotlightView spot = find(activity.getWindow().getDecorView(), SpotlightView.class);
            assertNotNull("step " + step, spot);
            spot.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the walk-through, the folder opened for it is gone and the screen is finishing.
        assertFalse(exists());
        assertTrue(activity.isFinishing());
    }
}

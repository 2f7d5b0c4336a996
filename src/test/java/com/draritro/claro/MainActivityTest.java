/*
 * Drives the main screen in Robolectric: each test stores folders and images through FolderMaster
 * and ImagesMaster, starts MainActivity, waits for the recycler view to show the expected rows,
 * then clicks rows, the floating button, drawer and menu items and checks the intents, services,
 * dialogs and settings that follow. setUp clears the static snackbar manager and sets five flags
 * to true; the first test shows that clearing firsttime_introshown brings back the spotlight
 * intro, so setUp keeps it off for the others. start, row, text and next are the shared helpers,
 * and waitUntil drains the main looper while background loading finishes. MyApplication.mysettings
 * is state shared with the app, and several tests change it mid-test.
 */
package com.draritro.claro;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.claro.data.FolderMaster;
import com.draritro.claro.data.ImagesMaster;
import com.wooplr.spotlight.SpotlightView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start or, in some tests, by building the activity directly.
     */
    MainActivity activity;
    /**
     * Filled only by start; row and text read it, so a test must call start before using them.
     */
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // the design library's snackbar queue is static, so a snackbar left from an earlier test would hold back this test's
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        // The field is static, so the target argument is null, and writing null drops the manager
        // held from a previous test.
        snackbars.set(null, null);
        // commit writes synchronously, so every activity built afterwards in the test already
        // reads these flags.
        MyApplication.mysettings.edit().putBoolean("firsttime_introshown", true).putBoolean("donotshow_note", true)
                .putBoolean("trialmessageshown", true).putBoolean("isRateclicked", true).putBoolean("isGPlusclicked", true).commit();
    }

    /**
     * Stores a folder with a fixed 30-minute interval, start minute 5 and end hour 18, then adds
     * the given number of image rows to it. For example, folder("Garden", 1, 13, 2) gives a 13:05
     * to 18:00 window and two images.
     */
    static FolderMaster folder(String name, int enabled, int startHour, int images) {
        FolderMaster f = new FolderMaster();
        f.setKEY_NAME(name);
        f.setKEY_IS_ENABLED(enabled);
        f.setKEY_OCCUR_IN_EVERY_X_MINUTES(30);
        f.setKEY_START_HOURS(startHour);
        f.setKEY_START_MINUTES(5);
        f.setKEY_END_HOURS(18);
        // The stored folder returned by addFolder carries the id that the images below attach to.
        f = FolderMaster.addFolder(f);
        for (int i = 0; i < images; i++) {
            ImagesMaster im = new ImagesMaster();
            im.setKEY_FOLDER_ID(f.getKEY_ID());
            // The paths are not created on disk; the list tests check only the count of images.
            im.setKEY_IMAGE_URL("/sdcard/" + name + i + ".jpg");
            ImagesMaster.addImages(im);
        }
        return f;
    }

    /**
     * Polls up to 300 rounds: each round advances the main looper by 20 ms and sleeps 5 ms of real
     * time so background threads can post their results. That is at most 6 s of looper time. The
     * final assert fails the test if the condition is still false.
     */
    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Wrapped unchecked because the helper declares no checked exceptions.
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the activity through setup, then waits for the recycler view to hold the wanted
     * number of children and for the activity to write foldercount. Clearing the started
     * activities afterwards means next() sees only intents the test itself triggers.
     */
    void start(final int rows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The -1 default never equals a row count, so even start(0) waits until the activity has
        // stored foldercount as 0.
        waitUntil(() -> list != null && list.getChildCount() == rows && MyApplication.mysettings.getInt("foldercount", -1) == rows);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * The index is the child's position among the recycler view's attached children, not an
     * adapter position.
     */
    View row(int i, int id) { return list.getChildAt(i).findViewById(id); }

    String text(int i, int id) { return ((TextView) row(i, id)).getText().toString(); }

    /**
     * Pops the oldest started-activity intent not yet taken, or null if there is none.
     */
    Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    @Test
    public void firstStartShowsIntroOnFabThatOpensEditorInIntroMode() {
        // Undoes setUp's flag for this test only.
        MyApplication.mysettings.edit().putBoolean("firsttime_introshown", false).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances one second of main-looper time before looking for the spotlight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The spotlight is expected as the last child added to the decor view.
        View spot = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(spot instanceof SpotlightView);
        spot.performClick();
        Intent editor = next();
        assertEquals(FolderInfoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("intro", editor.getAction());
        // After the click, the spotlight has been taken off the decor view.
        assertNull(spot.getParent());
    }

    @Test
    public void listShowsFoldersNewestFirstWithCountsIntervalTimesAndSwitch() {
        // Garden is stored before City, yet City is expected in the first row, so the list puts
        // the newest on top.
        folder("Garden", 1, 13, 2);
        folder("City", 0, 0, 0);
        start(2);
        assertEquals("City", text(0, R.id.txtFolderName));
        assertEquals("No images", text(0, R.id.txtImageCount));
        // City's start hour is 0, and the expected range text is empty; Garden's start hour 13
        // does produce a range.
        assertEquals("", text(0, R.id.txtTimeRange));
        assertFalse(((android.widget.Checkable) row(0, R.id.chkEnable)).isChecked());
        assertEquals("Garden", text(1, R.id.txtFolderName));
        assertEquals("(2 images)", text(1, R.id.txtImageCount));
        assertEquals("30", text(1, R.id.txtIntervalTimeValue));
        // With is24hourformat unset, 13:05 reads as 1:05 PM and the fixed end of 18:00 reads as
        // 6:00 PM.
        assertEquals("Start: 1:05 PM - End: 6:00 PM", text(1, R.id.txtTimeRange));
        assertTrue(((android.widget.Checkable) row(1, R.id.chkEnable)).isChecked());
        // The setting takes effect on the next getTimeString call; (0, 0) is padded to two digits
        // on each side.
        MyApplication.mysettings.edit().putBoolean("is24hourformat", true).commit();
        assertEquals("13:05", Utilities.getTimeString(13, 5));
        assertEquals("00:00", Utilities.getTimeString(0, 0));
    }

    @Test
    public void emptyListShowsAddHintAndPullReloads() throws Exception {
        start(0);
        // findText searches the whole decor tree, because the hint may sit outside the recycler
        // view.
        waitUntil(() -> findText(activity.getWindow().getDecorView(), activity.getString(R.string.txt_taptoAdd)));
        folder("New", 1, 0, 0);
        // Reloads from the database without a swipe gesture.
        pull();
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("New", text(0, R.id.txtFolderName));
        // leaving the list within the two seconds a pull waits
        pull();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        // Three seconds of looper time let any delayed pull work run after the list has been
        // replaced by settings; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh, as a
     * finished swipe would; this depends on that field name in the support library.
     */
    void pull() throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(activity.findViewById(R.id.pull_to_refresh))).onRefresh();
    }

    /**
     * Depth-first search for a TextView whose text equals s exactly; it stops at the first match.
     */
    static boolean findText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (findText(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    @Test
    public void fabOpensEditorButUnlockScreenPastTwoFoldersWhileLocked() {
        folder("A", 1, 0, 0);
        folder("B", 1, 0, 0);
        start(2);
        activity.findViewById(R.id.fab).performClick();
        Intent editor = next();
        assertEquals(FolderInfoActivity.class.getName(), editor.getComponent().getClassName());
        // The floating button sends an _id of 0, while a row tap sends the folder's own id.
        assertEquals(0, editor.getIntExtra("_id", -1));
        // With foldercount raised to 3 and isappunlocked unset, the same click leads to
        // unlockActivity; at 2 it opened the editor.
        MyApplication.mysettings.edit().putInt("foldercount", 3).commit();
        activity.findViewById(R.id.fab).performClick();
        assertEquals(unlockActivity.class.getName(), next().getComponent().getClassName());
        // Once isappunlocked is true, the count no longer blocks the editor.
        MyApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
        activity.findViewById(R.id.fab).performClick();
        assertEquals(FolderInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rowSwitchSavesStateAndReschedulesAndRowTapOpensFolder() {
        FolderMaster f = folder("A", 1, 0, 0);
        start(1);
        // Turns the switch from enabled 1 to 0; the new state is in the database as soon as the
        // click returns.
        row(0, R.id.chkEnable).performClick();
        assertEquals(0, FolderMaster.getFolderById(f.getKEY_ID()).isKEY_IS_ENABLED());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action_schedule_all_folders", service.getAction());
        assertEquals(RWGWallpaperChangerService.class.getName(), service.getComponent().getClassName());
        row(0, R.id.chkEnable).performClick();
        assertEquals(1, FolderMaster.getFolderById(f.getKEY_ID()).isKEY_IS_ENABLED());
        // viewTop is the tappable area of the row that opens that folder's editor.
        row(0, R.id.viewTop).performClick();
        assertEquals(f.getKEY_ID(), next().getIntExtra("_id", -1));
    }

    @Test
    public void deleteAsksFirstThenRemovesFolderAndImagesAndNotWhenConfirmIsOff() {
        FolderMaster a = folder("A", 1, 0, 2);
        folder("B", 1, 0, 0);
        start(2);
        // Row 1 is A, the older folder and the one with two images.
        row(1, R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted while the dialog is only showing.
        assertEquals(2, FolderMaster.getAllFolders().size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list is awaited because it refreshes after the confirmation.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(1, FolderMaster.getAllFolders().size());
        // The folder's images are removed together with the folder.
        assertEquals(0, ImagesMaster.getAllImagesByFolderId(a.getKEY_ID()).size());
        // With confirmation off, the click deletes at once with no dialog, so the count is checked
        // right after it.
        MyApplication.mysettings.edit().putBoolean("isConfirmOnDelete", false).commit();
        row(0, R.id.imgDelete).performClick();
        assertEquals(0, FolderMaster.getAllFolders().size());
    }

    @Test
    public void searchFiltersByNameIgnoringCase() throws Exception {
        folder("Garden", 1, 0, 0);
        folder("City", 1, 0, 0);
        // Stored last, so it sorts first; start hour 6 gives its row a time range, which matters
        // for the city check below.
        folder("Big garden", 1, 6, 0);
        start(3);
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // submit is false, so filtering follows the text as typed; GARD matches both gardens
        // regardless of case.
        search.setQuery("GARD", false);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Big garden", text(0, R.id.txtFolderName));
        assertEquals("Garden", text(1, R.id.txtFolderName));
        // a row without a start time shows no range, even in a holder that showed one
        search.setQuery("city", false);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("", text(0, R.id.txtTimeRange));
        // a folder loaded while a search is on is found by the next search
        folder("Gold", 1, 0, 0);
        // The pull runs while the box still reads city, yet afterwards the adapter holds all four
        // folders.
        pull();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        search.setQuery("go", false);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Gold", text(0, R.id.txtFolderName));
        // An empty query brings back every folder.
        search.setQuery("", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void exitWhileLockedShowsAnAdThenFinishesOnReturn() {
        // The controller is kept so the test can drive pause and resume itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);
        // While locked, exit does not finish at once.
        assertFalse(controller.get().isFinishing());
        // Pausing and resuming, as when coming back from the screen that exit opened, finishes the
        // activity.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void drawerAndOptionsItemsDoWhatTheySay() {
        start(0);
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // Settings replaces the fragment tagged "fragment" and hides the floating button.
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = activity.getFragmentManager().findFragmentByTag("fragment");
        assertTrue(settings instanceof SettingFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        ListView prefs = (ListView) settings.getView().findViewById(android.R.id.list);
        // Item positions follow the order of preferences on the settings screen; clicking toggles
        // each one.
        prefs.performItemClick(null, 2, 0); // isConfirmOnDelete
        prefs.performItemClick(null, 1, 0); // is24hourformat
        assertFalse(MyApplication.mysettings.getBoolean("isConfirmOnDelete", true));
        // is24hourformat was toggled on by the click above, so times now come out in 24-hour form.
        assertEquals("13:05", Utilities.getTimeString(13, 5));
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentByTag("fragment") instanceof FolderListFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        // items and opened pair up by index: each started intent's URI string must contain its
        // matching text, and a failure message shows both.
        int[] items = {R.id.nav_removeads, R.id.nav_about, R.id.nav_share, R.id.nav_suggest, R.id.nav_moreapps, R.id.nav_rateus};
        String[] opened = {"unlockActivity", "aboutAppActivity", "InviteFriendsActivity", Intent.ACTION_CHOOSER,
                "developer?id=", "market://details?id=com.draritro.claro"};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent n = next();
            assertTrue(opened[i] + " " + n, n.toUri(0).contains(opened[i]));
        }
        activity.findViewById(R.id.viewJoinGPlus).performClick();
        assertTrue(next().getDataString().contains("facebook"));
        // clickMenuItem goes through the activity's options-menu handling rather than the drawer.
        shadowOf(activity).clickMenuItem(R.id.action_ad1);
        assertTrue(next().toUri(0).contains("market://details?id=com.draritro.claro"));
        shadowOf(activity).clickMenuItem(R.id.action_suggest);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        shadowOf(activity).clickMenuItem(R.id.action_moreapps);
        assertTrue(next().toUri(0).contains("developer?id="));
        // Help brings the spotlight intro back on demand.
        nav.getMenu().performIdentifierAction(R.id.nav_help, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof SpotlightView);
        nav.getMenu().performIdentifierAction(R.id.nav_exit, 0);
        // While locked, exit starts an activity whose class name contains "Ads" and leaves the
        // main activity running; once isappunlocked is true, exit finishes directly.
        assertTrue(next().getComponent().getClassName().contains("Ads"));
        assertFalse(activity.isFinishing());
        MyApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
        nav.getMenu().performIdentifierAction(R.id.nav_exit, 0);
        assertTrue(activity.isFinishing());
    }
}

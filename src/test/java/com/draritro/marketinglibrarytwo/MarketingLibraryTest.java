/*
 * Tests the marketing library's manager screen, its DBManageService and two ad popups under
 * Robolectric. Before each test, setUp writes null at the bhanuapps path and loads the default
 * shared preferences. In the service tests, the manager writes promotion and config entries, then
 * DBManageService is built and started by hand with the Intent the manager started. The tests read
 * the entries back and check the app list and the promoteonlyapps preference the service leaves.
 * The popup tests instead put their own list into MarketingHelper and check what MarketingActivity
 * and ViewPagerAdsActivity show.
 */
package com.draritro.marketinglibrarytwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.draritro.claro.MyApplication;
import com.draritro.claro.marketing.AppMaster;
import com.draritro.claro.marketing.BigAdsNextActivity;
import com.draritro.claro.marketing.InviteFriendsActivity;
import com.draritro.claro.marketing.ListAdsActivity;
import com.draritro.claro.marketing.MarketingHelper;
import com.draritro.claro.marketing.aboutAppActivity;
import com.draritro.marketinglibrarytwo.activity.ManagerActivity;
import com.draritro.marketinglibrarytwo.activity.MarketingActivity;
import com.draritro.marketinglibrarytwo.activity.ViewPagerAdsActivity;
import com.draritro.marketinglibrarytwo.viewpager.CardPagerAdapter;
import com.google.firebase.database.a;
import com.google.firebase.database.b;
import com.google.firebase.database.f;
import com.google.firebase.database.m;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarketingLibraryTest {

    /**
     * The default shared preferences, where the tests set and read promoteonlyapps.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() {
        // Writes null at bhanuapps before each test, so entries written by one test do not reach
        // the next.
        f.a().a("bhanuapps").setValue(null);
        settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns whatever onDataChange received for the path and orderBy key, read right after the
     * listener is registered. The result is null unless the callback ran before that call
     * returned. The one-element array is needed because the anonymous listener can only assign
     * into a captured final local's contents. onCancelled is ignored.
     */
    private static a read(String path, String orderBy) {
        final a[] result = new a[1];
        f.a().a(path).b(orderBy).a(new m() {
            @Override
            public void onDataChange(a snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(b error) {
            }
        });
        return result[0];
    }

    /**
     * Clicks the chosen button and then btnCallService, and checks that DBManageService was the
     * service started. It then builds and starts that service with the same Intent, because
     * Robolectric only records started services and does not run them.
     */
    private void clickAndRunService(ManagerActivity manager, int buttonId) {
        manager.findViewById(buttonId).performClick();
        manager.findViewById(R.id.btnCallService).performClick();
        Intent started = shadowOf(manager).getNextStartedService();
        assertEquals(DBManageService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DBManageService.class, started).create().startCommand(0, 1);
    }

    /**
     * Builds a bare AppMaster; the description is the name plus " description", which the popup
     * test reads back.
     */
    private static AppMaster app(String domain, String name) {
        AppMaster app = new AppMaster();
        app.setKEY_APP_DOMAIN(domain);
        app.setKEY_NAME(name);
        app.setKEY_DESCRIPTION(name + " description");
        app.setKEY_SMALL_ICON_URL("");
        return app;
    }

    @Test
    public void managerWritesPromotionsAndConfigsThatTheServiceApplies() {
        ManagerActivity manager = Robolectric.setupActivity(ManagerActivity.class);
        // Loading all promoted apps must leave both promotedapps entries and a recreateapps
        // config, which the service then applies.
        clickAndRunService(manager, R.id.btnLoadAllPromotedApps);

        // Written under bhanuapps/apps/<app>/promotedapps, never the app itself, as BhanuApps says
        a promoted = read("bhanuapps/apps/com_draritro_claro/promotedapps", "KEY_APP_ORDER");
        Map<?, ?> first = (Map<?, ?>) promoted.d().iterator().next().a();
        assertEquals("App Shortcut Maker", first.get("KEY_NAME"));
        // Keys use underscores for dots, and this app's own key must not be among the promoted
        // entries.
        assertFalse(((Map<?, ?>) promoted.a()).containsKey("com_draritro_claro"));
        a config = read("bhanuapps/apps/com_draritro_claro/config", "configorder");
        assertEquals("recreateapps", ((Map<?, ?>) config.d().iterator().next().a()).get("configflag"));

        // "recreateapps" made the stored apps, in order, the list the ad screens show
        ArrayList<AppMaster> shown = MarketingHelper.getAppList();
        // The shown list must have as many entries as the stored promotions, so every stored entry
        // reached the ad list.
        int count = 0;
        for (a ignored : promoted.d()) {
            count++;
        }
        assertEquals(count, shown.size());
        assertEquals("App Shortcut Maker", shown.get(0).getKEY_NAME());
        // Lookup takes the underscore key and gives back the dotted package name.
        assertEquals("com.draritro.torch", AppMaster.getAppByDomain("com_draritro_torch", manager).getKEY_APP_DOMAIN());

        // "removeonlypromotion" clears the setting; a later "promoteonlyapps" sets it
        settings.edit().putString("promoteonlyapps", "com_draritro_torch").commit();
        clickAndRunService(manager, R.id.btnRemoveOneAppPromotion);
        assertFalse(settings.contains("promoteonlyapps"));
        // Writes a config promoting two apps whose keys are joined by ~; running the service then
        // stores that same string as promoteonlyapps.
        manager.createPromoteFewAppsConfig(f.a().a("bhanuapps"), "com_draritro_claro", "com_draritro_torch~com_draritro_recentapps");
        // Passing btnCallService clicks it twice; the point is only to run the service on the
        // config just written.
        clickAndRunService(manager, R.id.btnCallService);
        assertEquals("com_draritro_torch~com_draritro_recentapps", settings.getString("promoteonlyapps", ""));
    }

    @Test
    public void managerOpensTheAdScreensThatDoEachJob() {
        ManagerActivity manager = Robolectric.setupActivity(ManagerActivity.class);
        int[] buttons = {R.id.btnBannerScrollActivity, R.id.btnListDialog, R.id.btnBhanuFamilyActivity,
                R.id.btnMarketingActivity, R.id.btnViewPagerAdsActivity, R.id.btnAboutAppActivity, R.id.btnInviteActivity};
        Class<?>[] screens = {BigAdsNextActivity.class, ListAdsActivity.class, ListAdsActivity.class,
                MarketingActivity.class, ViewPagerAdsActivity.class, aboutAppActivity.class, InviteFriendsActivity.class};
        // Button i must start screens[i]; both list buttons lead to ListAdsActivity.
        for (int i = 0; i < buttons.length; i++) {
            manager.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void marketingPopupShowsThePromotedAppAndOpensItsStorePage() {
        // An app of the list read from the asset, on a popup that fills the screen
        MarketingActivity popup = Robolectric.setupActivity(MarketingActivity.class);
        // Lets posted work run so the popup is laid out; a non-zero title width and button height
        // show it is actually drawn.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) popup.findViewById(R.id.txtAppTitle);
        assertTrue(title.getText().length() > 0 && title.getWidth() > 0);
        assertTrue(popup.findViewById(R.id.btnInstall).getHeight() > 0);

        ArrayList<AppMaster> apps = new ArrayList<>();
        apps.add(app("com.example.one", "One"));
        apps.add(app("com.example.two", "Two"));
        MyApplication.marketingHelper.setAppList(apps);
        // The preference picks which listed app the popup shows, by underscore key.
        settings.edit().putString("promoteonlyapps", "com_example_two").commit();

        // A new popup, so the list and preference just changed are read at creation.
        popup = Robolectric.setupActivity(MarketingActivity.class);
        assertEquals("Two", ((TextView) popup.findViewById(R.id.txtAppTitle)).getText().toString());
        assertEquals("Two description", ((TextView) popup.findViewById(R.id.txtAppSubTitle)).getText().toString());
        popup.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.example.two",
                shadowOf(popup).getNextStartedActivity().getData().toString());

        // A domain that is not promoted shows none, and Install then opens nothing
        assertNull(AppMaster.getAppByDomain("com_example_three", popup));
        settings.edit().putString("promoteonlyapps", "com_example_three").commit();
        popup = Robolectric.setupActivity(MarketingActivity.class);
        popup.findViewById(R.id.btnInstall).performClick();
        assertNull(shadowOf(popup).getNextStartedActivity());
    }

    @Test
    public void viewPagerShowsOneCardPerAppWithTheCentredOneScaled() {
        ArrayList<AppMaster> apps = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            apps.add(app("com.example.app" + i, "App " + i));
        }
        // The three apps replace the list before the activity is created.
        MyApplication.marketingHelper.setAppList(apps);

        ViewPagerAdsActivity activity = Robolectric.setupActivity(ViewPagerAdsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        CardPagerAdapter adapter = (CardPagerAdapter) pager.getAdapter();
        // One card per app, in list order, titled App 1 to App 3.
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            TextView title = (TextView) adapter.getCardViewAt(i).findViewById(R.id.txtAppTitle);
            assertEquals("App " + (i + 1), title.getText().toString());
        }
        // The current card (index 0) must be both scaled and raised above its neighbour.
        assertTrue(adapter.getCardViewAt(0).getScaleX() > adapter.getCardViewAt(1).getScaleX());
        assertTrue(adapter.getCardViewAt(0).getCardElevation() > adapter.getCardViewAt(1).getCardElevation());
    }
}

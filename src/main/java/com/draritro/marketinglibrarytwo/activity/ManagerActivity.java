/*
 * Provides an admin screen whose buttons open other marketing screens, start DBManageService, or
 * write app records and config entries through the reference obtained with the key "bhanuapps".
 * onCreate looks up every button, registers this activity as the one click listener for all of
 * them and obtains that reference. onClick then picks a branch by the clicked view's id. App
 * records are written through BhanuApps helpers. Each create or remove config method fills a fresh
 * Config with a fixed number, flag, order and status and hands it to Config.createConfig under the
 * app key's "config" entry.
 */
package com.draritro.marketinglibrarytwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.draritro.claro.marketing.BigAdsNextActivity;
import com.draritro.claro.marketing.InviteFriendsActivity;
import com.draritro.claro.marketing.ListAdsActivity;
import com.draritro.claro.marketing.aboutAppActivity;
import com.draritro.marketinglibrarytwo.DBManageService;
import com.draritro.marketinglibrarytwo.R;
import com.draritro.marketinglibrarytwo.data.BhanuApps;
import com.draritro.marketinglibrarytwo.data.Config;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.f;
import com.google.firebase.database.m;

import java.util.Collection;
import java.util.HashMap;

public class ManagerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each button below is looked up in onCreate and gets this activity as its click listener, so
     * all taps arrive in onClick; btnLoadAllApps is bound to the view id btnLoadAllPromotedApps,
     * which is the id onClick tests for it.
     */
    Button btnAddNewMainAppWithPromotions;
    Button btnBannerScrollActivity;
    Button btnLoadAllApps;
    Button btnMarketingPopupActivity;
    Button btnAboutAppActivity;
    Button btnInviteFriendActivity;
    Button btnOneAppPromotion;
    Button btnRemoveOneAppPromotion, btnAddNewPromotionApp,btnAdvertiseOnlyNewApps,btnViewPagerAdsActivity;
    Button btnBhanuFamilyActivity;
    Button btnCallService;
    Button btnListDialog;

    /**
     * Both are assigned at the end of onCreate, and every database-writing branch of onClick
     * passes bhanuappsRef on, so neither may be used before onCreate has run.
     */
    f database;
    DatabaseReference bhanuappsRef;
    /**
     * These strings are stored in Config.configflag: KEY_RECREATEAPPS by createConfig and
     * updateConfig, KEY_REMOVE_ONLY_PROMOTEAPPS by RemovePromoteFewAppsConfig, and
     * KEY_PROMOTEONLYAPPS by createPromoteFewAppsConfig.
     */
    public static final String KEY_RECREATEAPPS =  "recreateapps";
    public static final String KEY_REMOVE_ONLY_PROMOTEAPPS = "removeonlypromotion";
    public static final String KEY_PROMOTEONLYAPPS = "promoteonlyapps";
    public static final String KEY_ACTIVATE_APP = "activateapp";
    public static final String KEY_DEACTIVATE_APP = "deactivateapp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; requesting one after the
        // content is added makes Android throw an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.lib_manager_activity);

        // The lookups depend on the layout set just above; with another layout findViewById would
        // return null and the following setOnClickListener would throw a NullPointerException.
        btnAddNewMainAppWithPromotions = (Button) findViewById(R.id.btnAddNewMainAppWithPromotions);
        btnAddNewMainAppWithPromotions.setOnClickListener(this);

        btnBannerScrollActivity = (Button) findViewById(R.id.btnBannerScrollActivity);
        btnLoadAllApps = (Button) findViewById(R.id.btnLoadAllPromotedApps);
        btnMarketingPopupActivity = (Button) findViewById(R.id.btnMarketingActivity);
        btnAboutAppActivity = (Button) findViewById(R.id.btnAboutAppActivity);
        btnInviteFriendActivity = (Button) findViewById(R.id.btnInviteActivity);
        btnOneAppPromotion = (Button)findViewById(R.id.btnOneAppPromotion);
        btnRemoveOneAppPromotion = (Button) findViewById(R.id.btnRemoveOneAppPromotion);
        btnAddNewPromotionApp = (Button) findViewById(R.id.btnAddNewPromotionApp);
        btnAddNewPromotionApp.setOnClickListener(this);
        btnAdvertiseOnlyNewApps= (Button) findViewById(R.id.btnAdvertiseOnlyNewApps);
        btnAdvertiseOnlyNewApps.setOnClickListener(this);
        btnBhanuFamilyActivity = (Button)findViewById(R.id.btnBhanuFamilyActivity);
        btnBhanuFamilyActivity.setOnClickListener(this);
        btnCallService = (Button)findViewById(R.id.btnCallService);
        btnCallService.setOnClickListener(this);
        btnListDialog = (Button)findViewById(R.id.btnListDialog);
        btnListDialog.setOnClickListener(this);
        btnViewPagerAdsActivity = (Button)findViewById(R.id.btnViewPagerAdsActivity);
        btnViewPagerAdsActivity.setOnClickListener(this);

        btnRemoveOneAppPromotion.setOnClickListener(this);
        btnOneAppPromotion.setOnClickListener(this);
        btnBannerScrollActivity.setOnClickListener(this);
        btnLoadAllApps.setOnClickListener(this);
        btnMarketingPopupActivity.setOnClickListener(this);
        btnAboutAppActivity.setOnClickListener(this);
        btnInviteFriendActivity.setOnClickListener(this);

        database = f.a();
        bhanuappsRef = database.a("bhanuapps");
    }


    @Override
    protected void onStop() {
        super.onStop();


    }


    @Override
    public void onClick(View v) {

        // Only the first branch whose id matches runs, so each tap triggers one action, and an id
        // matching no branch does nothing.
        if(v.getId()==R.id.btnViewPagerAdsActivity)
        {
            startActivity(new Intent(ManagerActivity.this,ViewPagerAdsActivity.class));
        }
       else if (v.getId() == R.id.btnAddNewMainAppWithPromotions) {

            // Writes the promoted-apps data for this key, then createConfig writes a recreate-apps
            // config (number and order 7, flag KEY_RECREATEAPPS) for the same app key.
            BhanuApps bhanuApps = new BhanuApps();
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_roundcornerlite");
            createConfig(bhanuappsRef, "com_draritro_roundcornerlite");
        }
        else if (v.getId() == R.id.btnListDialog) {
            startActivity(new Intent(ManagerActivity.this, ListAdsActivity.class));
        }
        else if (v.getId() == R.id.btnBhanuFamilyActivity) {
            startActivity(new Intent(ManagerActivity.this, ListAdsActivity.class));
        }


        else if (v.getId() == R.id.btnCallService) {
            // Tapping again calls startService again; Android keeps a single running instance and
            // delivers each start to it through onStartCommand.
            startService(new Intent(this, DBManageService.class));
        }

        else if (v.getId() == R.id.btnRemoveOneAppPromotion) {

            // Each call builds its own Config with flag KEY_REMOVE_ONLY_PROMOTEAPPS and number 3
            // and writes it for one app key, six keys in all.
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_claro");
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_appshortcutmaker");
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_appsinnotification");
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_recentapps");
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_screenoff");

            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_volumescheduler");

        }

        else if (v.getId() == R.id.btnOneAppPromotion) {
            // The third argument is stored unchanged as configdescription: a '~'-separated list of
            // three app keys, written to the config of the key in the second argument.
            createPromoteFewAppsConfig(bhanuappsRef, "com_draritro_bestaudiorecorder","com_draritro_bestlivewallpapers~com_draritro_screenoff~com_draritro_recentapps");
        }

        else if (v.getId() == R.id.btnLoadAllPromotedApps) {


            // createPromotedApps runs for eight app keys, then createConfigForAllApps writes a
            // recreate-apps config for the same eight keys, in a different order.
            BhanuApps bhanuApps = new BhanuApps();
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_claro");
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_notificationreminders");
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_bestlivewallpapers");
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_volumescheduler");
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_christmaslivewallpaper");
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_roundcornerlite");
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_recentapps");
            bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_relaxsounds");
            createConfigForAllApps();
        } else if (v.getId() == R.id.btnBannerScrollActivity) {
            startActivity(new Intent(ManagerActivity.this, BigAdsNextActivity.class));
        } else if (v.getId() == R.id.btnMarketingActivity) {
            // MarketingActivity decides which app to show from the default shared preferences, not
            // from anything this screen puts in the Intent.
            startActivity(new Intent(ManagerActivity.this, MarketingActivity.class));
        } else if (v.getId() == R.id.btnAboutAppActivity) {
            startActivity(new Intent(ManagerActivity.this, aboutAppActivity.class));
        }
        else if (v.getId() == R.id.btnInviteActivity) {
            startActivity(new Intent(ManagerActivity.this, InviteFriendsActivity.class));
        }

else if (v.getId() == R.id.btnAdvertiseOnlyNewApps) {

    BhanuApps bhanuApps = new BhanuApps();
    bhanuApps.createPromotedApps(bhanuappsRef, "com_draritro_torch");
    createConfig(bhanuappsRef, "com_draritro_torch");

}

else if (v.getId() == R.id.btnAddNewPromotionApp) {

    BhanuApps bhanuApps = new BhanuApps();
    // This branch uses addPromotedAppToDomain rather than createPromotedApps, followed by the same
    // recreate-apps config as the other add branches.
    bhanuApps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bestaudiorecorder");
    createConfig(bhanuappsRef, "com_draritro_bestaudiorecorder");


   }


    }

    /**
     * Registers a listener on the "config" entry, sorted as the comment below states; onCancelled
     * is empty, so a cancelled or failed read shows nothing to the user.
     */
    public void getAllConfig(final DatabaseReference database) {

        DatabaseReference appRef = database.a("config");

        m postListener = new m() {
            @Override
            public void onDataChange(com.google.firebase.database.a dataSnapshot) {

                for (com.google.firebase.database.a postSnapshot : dataSnapshot.d()) {
                    Config post = postSnapshot.a(Config.class);
                    HashMap<String, Object> value = (HashMap<String, Object>) postSnapshot.a();
                    Collection<Object> terms = value.values();
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.b databaseError) {

            }
        };

        // Ordered by config order
        appRef.b("configorder").a(postListener);
    }

    /**
     * Works like getAllConfig but on the "apps" entry with BhanuApps. Before the loop it shows a
     * long Toast whose text is dataSnapshot.c(), so each delivered change is visible on screen;
     * onCancelled is likewise empty.
     */
    public void getAllApps(final DatabaseReference database) {


        DatabaseReference appRef = database.a("apps");

        m postListener = new m() {
            @Override
            public void onDataChange(com.google.firebase.database.a dataSnapshot) {


                Toast.makeText(ManagerActivity.this, dataSnapshot.c(), Toast.LENGTH_LONG).show();

                for (com.google.firebase.database.a postSnapshot : dataSnapshot.d()) {
                    BhanuApps post = postSnapshot.a(BhanuApps.class);
                    HashMap<String, Object> value = (HashMap<String, Object>) postSnapshot.a();
                    Collection<Object> terms = value.values();
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.b databaseError) {

            }
        };

        // Ordered by app priority
        appRef.b("apppriority").a(postListener);
    }


    /**
     * Builds a recreate-apps Config with priority and order 1 and status "inactive", then passes
     * it with a literal key to Config.updateConfig, so every call sends the same key.
     */
    public void updateConfig(DatabaseReference database) {


        DatabaseReference configRef = database.a("config");

        Config config = new Config();

        config.configtitle = "clear and re create apps";
        config.configflag = KEY_RECREATEAPPS;
        config.configpriority = 1;
        config.configorder = 1;
        config.configdescription = "clearrrrr all apps and recreate them from firebase db";
        config.configstatus = "inactive";

        config.updateConfig(config, configRef, "-KPm7oI_WN8-luuqbfQG");
    }


    // Config related to apps
    public void createConfig(final DatabaseReference database, String appNodeKey) {


        // The target reference comes from the database argument with the keys "apps", appNodeKey
        // and "config", in that order; the two methods below use the same three-key pattern.
        DatabaseReference appsRef = database.a("apps").a(appNodeKey).a("config");

        Config config = new Config();

        // confignumber and configorder are kept equal: 7 here, 3 in RemovePromoteFewAppsConfig and
        // 6 in createPromoteFewAppsConfig; all three use priority 1 and status "active".
        config.confignumber = 7;
        config.configtitle = "clear and recreate apps";
        config.configflag = KEY_RECREATEAPPS;
        config.configpriority = 1;
        config.configorder = 7;
        config.configdescription = "clear all apps and recreate them from firebase db";
        config.configstatus = "active";

        config.createConfig(config, appsRef);
    }

    /**
     * Performs the same write as createConfig but with flag KEY_REMOVE_ONLY_PROMOTEAPPS, number
     * and order 3 and an empty description; onClick calls it once per app key.
     */
    public void RemovePromoteFewAppsConfig(final DatabaseReference database, String appNodeKey) {


        DatabaseReference appsRef = database.a("apps").a(appNodeKey).a("config");

        Config config = new Config();

        config.confignumber = 3;
        config.configtitle = "Removing only promotions and promoting all";
        config.configflag = KEY_REMOVE_ONLY_PROMOTEAPPS;
        config.configpriority = 1;
        config.configorder = 3;
        config.configdescription = "";
        config.configstatus = "active";

        config.createConfig(config, appsRef);
    }

    /**
     * Writes a promote-only config (flag KEY_PROMOTEONLYAPPS, number and order 6) for appNodeKey,
     * taking configdescription from the caller; onClick passes a '~'-separated list of app keys
     * there.
     */
    public void createPromoteFewAppsConfig(final DatabaseReference database, String appNodeKey,String configdescription) {


        DatabaseReference appsRef = database.a("apps").a(appNodeKey).a("config");

        Config config = new Config();

        config.confignumber = 6;
        config.configtitle = "Only Promote new app";
        config.configflag = KEY_PROMOTEONLYAPPS;
        config.configpriority = 1;
        config.configorder = 6;
        config.configdescription = configdescription;
        config.configstatus = "active";

        config.createConfig(config, appsRef);
    }

    /**
     * Writes the number-7 recreate-apps config for the same eight keys that the load-all branch of
     * onClick passes to createPromotedApps.
     */
    public void createConfigForAllApps() {
        createConfig(bhanuappsRef, "com_draritro_notificationreminders");
        createConfig(bhanuappsRef, "com_draritro_claro");
        createConfig(bhanuappsRef, "com_draritro_volumescheduler");
        createConfig(bhanuappsRef, "com_draritro_christmaslivewallpaper");
        createConfig(bhanuappsRef, "com_draritro_bestlivewallpapers");
        createConfig(bhanuappsRef, "com_draritro_roundcornerlite");
        createConfig(bhanuappsRef, "com_draritro_recentapps");
        createConfig(bhanuappsRef, "com_draritro_relaxsounds");
    }

    /**
     * Builds one app record with a fixed domain, name, priority 1, short description and icon URL,
     * and hands it to BhanuApps.createApp with the "apps" reference; apppriority is the key passed
     * to b in getAllApps.
     */
    public void createApp(DatabaseReference database) {


        DatabaseReference appsRef = database.a("apps");

        BhanuApps bhanuApps = new BhanuApps();

        bhanuApps.appdomain = "com.draritro.claro";
        bhanuApps.appname = "CLARO - Random Wallpapers";
        bhanuApps.apppriority = 1;
        bhanuApps.appshortdescription = "Autmate Wallpaper changes, select images, set time inteval.";
        bhanuApps.appiconurl = "http://images.example/albums/sample/App Banners/app_banner_512.png";

        bhanuApps.createApp(bhanuApps, appsRef);
    }


}

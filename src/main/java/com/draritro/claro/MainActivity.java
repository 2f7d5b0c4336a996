/*
 * Hosts the main screen: a toolbar, a navigation drawer, a floating add button and a content area
 * whose fragment changes with drawer choices. Purchase state comes from IabHelper, which onStart
 * creates and stores in the static mHelper. It ends up in shared preference flags, mainly
 * isappunlocked, which MyApplication.isUnlocked reads to decide whether the ad calls, the unlock
 * screen or the upsell menu text apply. onCreate either starts the spotlight intro on the add
 * button (on first run or when asked) or shows the folder list with trial, rating and marketing
 * prompts. The static purchase listener and launchPurchase rely on MyApplication.mActivity, which
 * onCreate sets to this activity.
 */
package com.draritro.claro;

import android.app.ActivityOptions;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.draritro.claro.helper.AppRater;
import com.draritro.claro.inappbilling.util.IabHelper;
import com.draritro.claro.inappbilling.util.IabResult;
import com.draritro.claro.inappbilling.util.Inventory;
import com.draritro.claro.inappbilling.util.Purchase;
import com.draritro.claro.marketing.MarketingHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;
import com.wooplr.spotlight.SpotlightView;
import com.wooplr.spotlight.utils.SpotlightListener;

import static com.draritro.claro.MyApplication.isUnlocked;
import static com.draritro.claro.MyApplication.mActivity;
import static com.draritro.claro.MyApplication.marketingHelper;
import static com.draritro.claro.MyApplication.mysettings;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, d {
    /**
     * Request code passed to launchPurchaseFlow; onActivityResult forwards results to the helper
     * only when they carry this code.
     */
    static final     int                                       KEY_PURCHASE_REQUESTCODE = 10001;
    /**
     * Preference key set to true by the purchase listener when the tip SKU is bought.
     */
    public static final  String                                KEY_IS_TIP_GIVEN         = "istipgiven";
    public static final  String                                key_1                    = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr3gg0CUD+xgq9s89NUMo2xXBwa+pNckxPR6MQxVb7";
    public static final  String                                ITEM_SKU                 = "com.draritro.claro.unlock";
    public static final  String                                ITEM_TIP                 = "com.draritro.claro.tipus";
    /**
     * Shared by every instance and by launchPurchase. Each onStart replaces it, a failed setup
     * sets it to null, and onDestroy disposes it and clears it, so it can be null between those
     * points.
     */
    static               IabHelper                             mHelper;
    /**
     * A failed result or an unknown SKU returns without changing anything. Either known SKU sets
     * itsrealunlock, and the tip also sets the tip flag; both then fall through to set
     * isappunlocked and thank the buyer.
     */
    static               IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener=new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isFailure()) {
                return;
            } else if (info.getSku()
                    .equals(ITEM_TIP)) {
                mysettings.edit()
                        .putBoolean("itsrealunlock", true)
                        .commit();
                mysettings.edit()
                        .putBoolean(KEY_IS_TIP_GIVEN, true)
                        .commit();

            } else if (info.getSku()
                    .equals(ITEM_SKU)) {
                mysettings.edit()
                        .putBoolean("itsrealunlock", true)
                        .commit();
            } else {
                // An SKU other than the two known ones stops here, so isappunlocked is not set.
                return;
            }
            mysettings.edit()
                    .putBoolean("isappunlocked", true)
                    .commit();
            // mActivity is the last MainActivity created (set in onCreate), so the toast uses that
            // context.
            String message = mActivity.getString(R.string.txt_ThanksForBuy);
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG)
                    .show();

        }
    };
    FloatingActionButton                     fab;
    private             c                               mRewardedVideoAd;
    private             boolean                                   isBackPressed            = false;
    boolean isIntro1Running = false;
    /**
     * Restores the unlock state from owned purchases each time setup succeeds in onStart; a failed
     * query leaves the preferences untouched.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener=new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {

            if (result.isFailure()) {
            } else {
                // does the user have the premium upgrade?
                boolean unlock = inv.hasPurchase(ITEM_SKU);
                boolean tip = inv.hasPurchase(ITEM_TIP);
                // Owning either SKU counts as unlocked.
                if (unlock || tip) {
                    mysettings.edit()
                            .putBoolean("itsrealunlock", true)
                            .commit();
                    mysettings.edit()
                            .putBoolean("isappunlocked", true)
                            .commit();
                } else {
                    // With no purchase found, the unlock is cleared first and restored only if
                    // appgratisunlocked was set; for example, appgratisunlocked true gives
                    // isappunlocked true again.
                    mysettings.edit()
                            .putBoolean("isappunlocked", false)
                            .commit();
                    if (!mysettings.getBoolean("appgratisunlocked", false)) {
                        return;
                    }
                    mysettings.edit()
                            .putBoolean("isappunlocked", true)
                            .commit();

                }
            }
        }
    };

    /**
     * Needs mHelper to have been set up by onStart and not cleared since. The result arrives in
     * onActivityResult, which hands it back to mHelper so that mPurchaseFinishedListener runs.
     */
    public static void launchPurchase(String SKU) {
        String payload = "mypurchasetoken";
        mHelper.launchPurchaseFlow(MyApplication.mActivity, SKU, KEY_PURCHASE_REQUESTCODE, mPurchaseFinishedListener, payload);

    }

    /**
     * isintroon makes the add button open FolderInfoActivity in intro mode and stops the unlock
     * gate from blocking it during the tour. The flag is reset just before it is tested, so every
     * call reaches showIntro1.
     */
    private void setIntro() {
        isIntro1Running = false;
        mysettings.edit().putBoolean("isintroon", true).commit();
        //set first intro
        final SpotlightView.Builder introBuilder = new SpotlightView.Builder(this);


        if (!isIntro1Running) {
            showIntro1(introBuilder, "FolderInfoActivity");
        }
    }

    /**
     * Builds a spotlight over the add button with the first intro title and subtitle; usageId
     * identifies this spotlight to the library.
     */
    private void showIntro1(final SpotlightView.Builder introBuilder, String usageId) {
        isIntro1Running = true;

        introBuilder.target(fab)
                .introAnimationDuration(400)
                .enableRevalAnimation(true)
                .performClick(false)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#b29cda"))
                .headingTvSize(32)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .maskColor(Color.parseColor("#80000000"))
                .lineAnimDuration(400)
                .lineAndArcColor(ContextCompat.getColor(this, R.color.colorAccent))
                .headingTvText(getString(R.string.intro_1_title))
                .subHeadingTvText(getString(R.string.intro_1_subtitle))
                .dismissOnTouch(true)
                .enableDismissAfterShown(false)
                .usageId(usageId);  //UNIQUE ID

        // Showing is posted to the button's queue so it runs after the current layout pass, once
        // the button has a size and position. The listener below is still attached in time,
        // because the posted task cannot run before this method returns.
        fab.post(new Runnable() {
            @Override
            public void run() {
                introBuilder.show();
            }
        });


        // Clicking the highlighted button puts the folder list in place and opens
        // FolderInfoActivity with the intro action, continuing the tour there.
        introBuilder.setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String usageId) {
                changeFragment(new FolderListFragment(), MainActivity.this);
                Intent i = new Intent(MainActivity.this, FolderInfoActivity.class);
                i.setAction("intro");
                startActivity(i);

            }
        });
    }


    /**
     * Replaces whatever is in content_main with the given fragment under the tag fragment, using a
     * fade. It uses the framework fragment manager of the passed activity, not the support one.
     */
    public void changeFragment(Fragment newFragment, AppCompatActivity activity) {
        activity.getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_main, newFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();

    }

    /**
     * Only purchase results are handled. When the helper does not recognise the result it returns
     * false, and the result goes to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (requestCode == KEY_PURCHASE_REQUESTCODE) {
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        if (mysettings.getBoolean("isDarkTheme", false))
            setTheme(R.style.ThemeBaseDark);
        super.onCreate(savedInstanceState);

        // Bar colours can only be set from Lollipop on, and they take effect only with the
        // system-bar-backgrounds flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Published for the static purchase listener and launchPurchase, which have no activity of
        // their own.
        mActivity = this;
        isBackPressed = false;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locked users past two folders are sent to the unlock screen instead; for
                // example, foldercount 3 with isappunlocked false and no intro running opens
                // unlockActivity. The gate is skipped while the intro runs.
                if (!isUnlocked() && !mysettings.getBoolean("isintroon", false) && mysettings.getInt("foldercount", 0) > 2) {
                    Intent intent = new Intent(MainActivity.this, unlockActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(MainActivity.this, FolderInfoActivity.class);

                intent.putExtra("_id", 0);
                if (MyApplication.mysettings.getBoolean("isintroon", false)) {
                    intent.setAction("intro");
                }
                // Before Lollipop there is no shared-element transition, so a slide animation is
                // used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String transitionName = getResources().getString(R.string.transition_app_icon);
                    ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this, view, transitionName);


                    startActivity(intent, activityOptions.toBundle());
                } else {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.fade_back);
                }


            }
        });
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        View headerView = navigationView.findViewById(R.id.viewJoinGPlus);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MarketingHelper.launchURL("https://www.facebook.com/pg/example-page/posts/");
            }
        });
        navigationView.setNavigationItemSelectedListener(this);

        mRewardedVideoAd = h.a(this);
        mRewardedVideoAd.a((d) this);
        // Unlocked users see the remove-ads drawer entry relabelled as a link to another app.
        // mRewardedVideoAd.a is called with the ad unit id only for locked users.
        if (isUnlocked()) {
            final android.view.MenuItem menuItem = navigationView.getMenu()
                    .findItem(R.id.nav_removeads);
            menuItem.setTitle("Try App Shortcut Maker");
            menuItem.setIcon(R.drawable.icn_download);
        } else {
            mRewardedVideoAd.a(this.getString(R.string.admob_video_adUnit_id),
                    new AdRequest.Builder().build());

        }


        // Parsed as (launched with action intro) or (intro never shown), because && binds tighter
        // than ||; a first run therefore shows the intro whatever the intent says.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction()
                .equals("intro")
                ||
                !mysettings.getBoolean("firsttime_introshown", false)) {
            // Marking the trial message as shown here also keeps it from appearing on later normal
            // launches.
            mysettings.edit()
                    .putBoolean("trialmessageshown", true)
                    .apply();

            mysettings.edit()
                    .putBoolean("firsttime_introshown", true)
                    .apply();

            mysettings.edit()
                    .putBoolean("isintroon", true)
                    .commit();
            // No fragment is added on this path; the folder list appears when the spotlight is
            // clicked.
            setIntro();
        } else {
            // On a normal launch, the trial notice appears only for locked users who have not yet
            // seen it.
            if (!mysettings.getBoolean("trialmessageshown", false) && !isUnlocked()) {
                Utilities.showTrialPeriodMessage(this);
            }

            AppRater.app_launched(this);

            changeFragment(new FolderListFragment(), this);


            MarketingHelper.showRatingPopupActivity(this);
        }

        // Runs on both the intro path and the normal path.
        Utilities.ProcessGoogleCommunityInvite(this);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        // Matches the locked-only calls in onPause and onResume.
        if (!isUnlocked()) {
            mRewardedVideoAd.c(this);
        }

        super.onDestroy();

        // mHelper is static, so disposing it here also leaves launchPurchase without a helper
        // until the next onStart.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;

    }

    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Hidden for every choice; only home and help show it again.
        fab.setVisibility(View.GONE);

        if (id == R.id.nav_home) {

            changeFragment(new FolderListFragment(), this);
            fab.setVisibility(View.VISIBLE);


        } else if (id == R.id.nav_setting) {

            changeFragment(new SettingFragment(), this);
        } else if (id == R.id.nav_removeads) {

            if (isUnlocked()) {
                MarketingHelper.launchMarketForAD("com.draritro.appshortcutmaker", this);
            } else {
                Intent i = new Intent(this, unlockActivity.class);
                startActivity(i);
            }


        } else if (id == R.id.nav_about) {
            MarketingHelper.showAboutActivity(this);
        } else if (id == R.id.nav_share) {
            MarketingHelper.showInvitePopupActivity(this);
        } else if (id == R.id.nav_help) {
            // Help replays the intro from the folder list, closes the drawer itself and returns
            // early.
            changeFragment(new FolderListFragment(), this);
            fab.setVisibility(View.VISIBLE);

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
            setIntro();
            return true;
        } else if (id == R.id.nav_suggest) {
            MarketingHelper.sendSuggestion(this);
        } else if (id == R.id.nav_moreapps) {
            MarketingHelper.launchMarketForMoreApps(this);
        } else if (id == R.id.nav_rateus) {
            MarketingHelper.launchMarket(this);
        } else if (id == R.id.nav_exit) {

            // For locked users, exit shows an ad and defers finishing: isBackPressed makes
            // onResume finish the activity when the user comes back.
            if (!isUnlocked()) {
                marketingHelper.showRandomAds(this);
                isBackPressed = true;
            } else {
                this.finish();
            }

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        if (id == R.id.action_suggest) {
            MarketingHelper.sendSuggestion(this);
        } else if (id == R.id.action_moreapps) {
            MarketingHelper.launchMarketForMoreApps(this);
        } else if (id == R.id.action_ad1) {
            MarketingHelper.launchMarket(this);
        }

        // Every item, handled or not, still goes on to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        // Called only for locked users, in line with the locked-only call in onCreate.
        if (!isUnlocked()) {
            mRewardedVideoAd.a((Context) this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Back from the ad that Exit showed
        if (isBackPressed) {
            finish();
        }
        // Runs even when finish was just called above.
        if (!isUnlocked()) {
            mRewardedVideoAd.b(this);
        }
        super.onResume();
    }


    /**
     * Empty callbacks required by the d interface; of these, only onRewardedVideoAdLoaded acts.
     */
    @Override
    public void onRewarded(com.google.android.gms.ads.reward.b reward) {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Acts only while locked and only when mRewardedVideoAd.a() returns true.
        if (!isUnlocked() && mRewardedVideoAd.a()) {
            mRewardedVideoAd.b();

        }

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onStart() {
        super.onStart();


        // A new helper is built on every start and replaces the static one. Setup is asynchronous,
        // so launchPurchase cannot use it until this callback reports success.
        mHelper = new IabHelper(this, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr3gg0CUD+xgq9s89NUMo2xXBwa+pNckxPR6MQxVb7gwIK0E+FF7OKZdJskPUE3CXoA3eYSnjn/Uv2UM4h2DpeoHUcnEAIlXObbQ4LkBKQ4jYjXMewJFxWMxkxZc3J6s4xKysHICkwCiCz1VIkiWcp2DEu/qHd3X3OhVMjW2HT3L2fCEE1IaX3Owp+Qw60gffFOn+FAC2hJ7o79Dzc9T0qs4waDNqMf2U6f6Ucq5rS9NkIQlv5rPIQQif2Jpb3PyJ/Aox4YjRFZVlxn5fZtyFxxODPwaoS+x5cL79YRxl0v/uSou6+ymU0uDSIrCeG/1pZT94srVWemCh8G6jcITyKQIDAQAB");

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    // IAB is set up; query the inventory of owned items.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } else {
                    // After a failed setup mHelper stays null, and purchases cannot start until a
                    // later onStart succeeds.
                    mHelper = null;
                }
            }
        });
    }

    /**
     * Adds nothing beyond the default stop handling.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}

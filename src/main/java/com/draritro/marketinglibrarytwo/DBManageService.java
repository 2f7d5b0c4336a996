/*
 * Runs as a started service that reads the config entries of this app's database node once,
 * ordered by configorder, and acts on each active entry by its flag. A recreate entry starts a
 * second read, of the promoted apps, whose result replaces MarketingHelper's list. Both outcomes
 * of the config read end the service with the start id it was given.
 */
package com.draritro.marketinglibrarytwo;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.draritro.claro.MyApplication;
import com.draritro.claro.marketing.AppMaster;
import com.draritro.marketinglibrarytwo.activity.ManagerActivity;
import com.draritro.marketinglibrarytwo.data.Config;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.a;
import com.google.firebase.database.b;
import com.google.firebase.database.f;
import com.google.firebase.database.m;

import java.util.ArrayList;

/**
 * Reads this app's node under "bhanuapps" (apps/<package with underscores>) and applies its active
 * configs in configorder: "recreateapps" replaces the list the ad screens show with the promoted
 * apps stored there, "promoteonlyapps" keeps its description (domains joined by "~") in the
 * "promoteonlyapps" setting, and "removeonlypromotion" clears that setting.
 */
public class DBManageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Null because the service works only when started and cannot be bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Realtime Database keys may not contain '.', so the package name's dots become
        // underscores; com.draritro.claro becomes com_draritro_claro.
        final DatabaseReference appRef = f.a().a("bhanuapps").a("apps").a(getPackageName().replace(".", "_"));
        final SharedPreferences mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        appRef.a("config").b("configorder").a(new m() {
            @Override
            public void onDataChange(a dataSnapshot) {
                for (a postSnapshot : dataSnapshot.d()) {
                    Config config = postSnapshot.a(Config.class);
                    // Entries whose status is anything but exactly "active" are skipped, including
                    // a null status.
                    if (!"active".equals(config.configstatus)) {
                        continue;
                    }
                    if (ManagerActivity.KEY_RECREATEAPPS.equals(config.configflag)) {
                        loadPromotedApps(appRef);
                    } else if (ManagerActivity.KEY_PROMOTEONLYAPPS.equals(config.configflag)) {
                        // Entries run in configorder, so a later entry wins: a promoteonlyapps
                        // entry followed by a removeonlypromotion entry leaves the setting
                        // removed.
                        mysettings.edit().putString("promoteonlyapps", config.configdescription).commit();
                    } else if (ManagerActivity.KEY_REMOVE_ONLY_PROMOTEAPPS.equals(config.configflag)) {
                        mysettings.edit().remove("promoteonlyapps").commit();
                    }
                }
                // The startId form stops the service only if no later start command has arrived
                // since this one.
                stopSelf(startId);
            }

            @Override
            public void onCancelled(b databaseError) {
                stopSelf(startId);
            }
        });
        // Not sticky: if the process is killed before a read finishes, the system does not restart
        // the service.
        return START_NOT_STICKY;
    }

    /**
     * The active promoted apps, in KEY_APP_ORDER, become MarketingHelper's list; none stored
     * leaves the list as it is.
     */
    private void loadPromotedApps(DatabaseReference appRef) {
        appRef.a("promotedapps").b("KEY_APP_ORDER").a(new m() {
            @Override
            public void onDataChange(a dataSnapshot) {
                ArrayList<AppMaster> apps = new ArrayList<>();
                for (a postSnapshot : dataSnapshot.d()) {
                    AppMaster app = postSnapshot.a(AppMaster.class);
                    if ("active".equals(app.getKEY_STATUS())) {
                        apps.add(app);
                    }
                }
                // An empty result, from no stored apps or none active, keeps the current list
                // instead of blanking the ad screens.
                if (!apps.isEmpty()) {
                    MyApplication.marketingHelper.setAppList(apps);
                }
            }

            @Override
            public void onCancelled(b databaseError) {
            }
        });
    }
}

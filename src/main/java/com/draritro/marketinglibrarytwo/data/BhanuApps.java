/*
 * Builds app records and writes them into a Firebase Realtime Database tree. The public fields
 * describe one app, and toMap turns them into the key/value map that createApp, updateApp and
 * updateAppold write under a key made from appdomain with every dot replaced by an underscore. The
 * promoted-app methods fill fixed AppMaster records, convert each with its own toMap, and write
 * each one to apps/<domain>/promotedapps/<key>. They skip the record whose key equals the target
 * domain, so an app is not listed as promoting itself. Every write discards the Task that Firebase
 * returns, so callers get no result or error back.
 */
package com.draritro.marketinglibrarytwo.data;

import com.draritro.claro.marketing.AppMaster;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

/**
 * Works both as a plain value holder and as the place where the write helpers live. The helpers
 * that store an app take the instance to write as a parameter and do not read this, so
 * createApp(x, ref) stores x's fields whatever the receiver holds. Only toMap reads the receiver's
 * own fields.
 */
public class BhanuApps {
    /**
     * Stored under the map key "uid", not "appuid", so a reader of the database sees "uid". Code
     * that maps the stored node back onto this class by field name would leave this field unset.
     */
    public String appuid;
    /**
     * Dotted package-style domain such as a.b.c. createApp, updateApp and updateAppold turn it
     * into a.b_c-style keys by replacing every dot with an underscore, because Firebase keys may
     * not contain dots. A null value makes those methods throw NullPointerException before
     * anything is written.
     */
    public String appdomain;
    public String appname;
    public String appshortdescription;
    public String applongdescription;
    public String appiconurl;
    /**
     * Plain int that defaults to 0 when the caller never sets it. toMap autoboxes it, so the
     * stored value is always a number and never missing or null, unlike the String fields.
     */
    public int apppriority = 0;
    public String appstatus;

    /**
     * Writes one fixed promoted-app record under
     * apps/<appDomain>/promotedapps/com_draritro_bestlivewallpapers. appDomain must already use
     * underscores in place of dots, because it is both compared with that form and used directly
     * as a path segment. A null appDomain throws NullPointerException before anything is written.
     */
    public void addPromotedAppToDomain(DatabaseReference databaseReference, String appDomain)
    {
        // A fresh AppMaster is built on every call, so nothing from an earlier call carries over.
        // Every field of the stored record comes from the setters below.
        AppMaster promotedApp = new AppMaster();
        promotedApp.setKEY_STATUS("active");
        promotedApp.setKEY_APP_DOMAIN("com.draritro.bestlivewallpapers");
        // The display order stored with this record. The same child key gets order 18 when
        // createPromotedApps writes it, so the value a reader sees depends on which of the two
        // methods wrote last.
        promotedApp.setKEY_APP_ORDER(17);
        promotedApp.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/bestlivewallpapers_icon_zpslidwjd0m.png");
        promotedApp.setKEY_NAME("Best Live Wallpapers");
        promotedApp.setKEY_LONG_DESCRIPTION("Relaxing awesome animated backgrounds to keep your phone dynamic");
        // The record is always stored with 0 here. This method has no knowledge of whether the
        // target device has anything installed, so any real value must be worked out by whoever
        // reads the record.
        promotedApp.setKEY_IS_INSTALLED(0);
        promotedApp.setKEY_FLAG("new");
        promotedApp.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/bestlivewallpapers_icon_zpslidwjd0m.png");
        // currentTimeMillis is called once here and again for the last-execution time further
        // down. The two stored values can therefore differ by a few milliseconds instead of being
        // identical.
        promotedApp.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/beslivewallpapers_header1_zps5cvt3wah.jpg");
        promotedApp.setKEY_HEADER_URL_1_TITLE("Relaxing awesome backgrounds");
        promotedApp.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/beslivewallpapers_header2_zpsniornnlm.jpg");
        promotedApp.setKEY_HEADER_URL_2_TITLE("400+ Premium wallpapers");
        promotedApp.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/beslivewallpapers_header1_zps5cvt3wah.jpg");
        promotedApp.setKEY_HEADER_URL_3_TITLE("Waterfall live wallpapers");
        promotedApp.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/beslivewallpapers_header2_zpsniornnlm.jpg");
        promotedApp.setKEY_HEADER_URL_4_TITLE("HD Nature wallpapers");
        // Header slots 5 to 8 get empty strings rather than being left unset. This gives them the
        // same string type as slots 1 to 4 in whatever map AppMaster.toMap builds.
        promotedApp.setKEY_HEADER_URL_5("");
        promotedApp.setKEY_HEADER_URL_5_TITLE("");
        promotedApp.setKEY_HEADER_URL_6("");
        promotedApp.setKEY_HEADER_URL_6_TITLE("");
        promotedApp.setKEY_HEADER_URL_7("");
        promotedApp.setKEY_HEADER_URL_7_TITLE("");
        promotedApp.setKEY_HEADER_URL_8("");
        promotedApp.setKEY_HEADER_URL_8_TITLE("");
        promotedApp.setKEY_APP_PRIORITY(1);
        promotedApp.setKEY_DESCRIPTION("Relaxing awesome animated backgrounds to keep your phone dynamic");
        // This is a second clock read, taken after all the other setters have run. On a slow
        // device it can be slightly later than the created time set above.
        promotedApp.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        // The map is built before the domain check, so it is built even when the check below then
        // skips the write.
        Map<String, Object> promotedAppVal = promotedApp.toMap();
        // equalsIgnoreCase compares with the underscore form of the promoted app's own domain. For
        // example, appDomain "com_draritro_bestlivewallpapers" makes the condition false and
        // nothing is written, so that app never lists itself. A dotted argument never matches
        // here.
        if( ! appDomain.equalsIgnoreCase("com_draritro_bestlivewallpapers")) {
            // setValue replaces the whole child at this path, so fields from an earlier record
            // under the same key are removed rather than merged. The Task it returns is dropped,
            // so a failed write or a permission denial goes unnoticed.
            databaseReference.child("apps").child(appDomain).child("promotedapps").child("com_draritro_bestlivewallpapers").setValue(promotedAppVal);
        }
    }

    /**
     * Same pattern as addPromotedAppToDomain, for the com_draritro_roundcornerlite child. Order 17
     * here competes with order 19 from createPromotedApps on the same key, and the last write
     * wins.
     */
    public void addRoundCornerPromotedAppToDomain(DatabaseReference databaseReference, String appDomain)
    {
        // This builds the same shape of record as the method above, but with this app's own texts
        // and images. As before, a new AppMaster is made on each call.
        AppMaster promotedApp = new AppMaster();
        promotedApp.setKEY_STATUS("active");
        promotedApp.setKEY_APP_DOMAIN("com.draritro.roundcornerlite");
        // This order of 17 matches the order used by addPromotedAppToDomain. Two different
        // promoted apps written by these two methods would therefore carry the same order value in
        // a domain's promotedapps list.
        promotedApp.setKEY_APP_ORDER(17);
        promotedApp.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/ic_launcher_zpsvky2nep2.png");
        promotedApp.setKEY_NAME("Round Corners");
        promotedApp.setKEY_LONG_DESCRIPTION("Rounded corners for screen with 40 superimpose curvy designs");
        promotedApp.setKEY_IS_INSTALLED(0);
        promotedApp.setKEY_FLAG("new");
        promotedApp.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/ic_launcher_zpsvky2nep2.png");
        promotedApp.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/Round%20Corner%20Header%201_zpsnffmzism.jpg");
        promotedApp.setKEY_HEADER_URL_1_TITLE("Rounded corners of your display");
        promotedApp.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/Round%20Corner%20Header%202_zpsakcjr7uc.jpg");
        promotedApp.setKEY_HEADER_URL_2_TITLE("40+ superimpose designs");
        promotedApp.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/Round%20Corner%20Header%201_zpsnffmzism.jpg");
        promotedApp.setKEY_HEADER_URL_3_TITLE("Its rounded UI like LG G6");
        promotedApp.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/Round%20Corner%20Header%202_zpsakcjr7uc.jpg");
        promotedApp.setKEY_HEADER_URL_4_TITLE("Its rounded UI like Samsung S8");
        promotedApp.setKEY_HEADER_URL_5("");
        promotedApp.setKEY_HEADER_URL_5_TITLE("");
        promotedApp.setKEY_HEADER_URL_6("");
        promotedApp.setKEY_HEADER_URL_6_TITLE("");
        promotedApp.setKEY_HEADER_URL_7("");
        promotedApp.setKEY_HEADER_URL_7_TITLE("");
        promotedApp.setKEY_HEADER_URL_8("");
        promotedApp.setKEY_HEADER_URL_8_TITLE("");
        promotedApp.setKEY_APP_PRIORITY(1);
        promotedApp.setKEY_DESCRIPTION("Rounded corners for screen with 40 superimpose curvy designs");
        // This is the second timestamp taken in this method, read after the created time. The same
        // small gap between the two applies as in the method above.
        promotedApp.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppVal = promotedApp.toMap();
        // The skip check uses the underscore form, so the app whose domain key is this exact
        // string never gets itself as a promoted entry. Any other string goes on to the write
        // below.
        if( ! appDomain.equalsIgnoreCase("com_draritro_roundcornerlite")) {
            // Any record already stored under this child is fully overwritten, and so is its order
            // value. The Task result is dropped here too.
            databaseReference.child("apps").child(appDomain).child("promotedapps").child("com_draritro_roundcornerlite").setValue(promotedAppVal);
        }
    }

    /**
     * Stores bhanuApps as the only child of databaseReference, keyed by its underscored domain.
     * The receiver's own fields are not used. For example, appdomain "x.y.z" is stored at key
     * "x_y_z" with the map from bhanuApps.toMap().
     */
    public void createApp(BhanuApps bhanuApps, DatabaseReference databaseReference)
    {
        // replace swaps every dot, not just the first, because Firebase keys may not contain '.'.
        // For example, "com.a.b" becomes "com_a_b". A null appdomain throws NullPointerException
        // here, before any map is built or any write starts.
        String appdomainKey = bhanuApps.appdomain.replace(".","_");
        Map<String, Object> appmap = bhanuApps.toMap();
        // The one-entry wrapper map makes the app appear one level below databaseReference, at
        // databaseReference/<appdomainKey>, instead of at databaseReference itself.
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put(appdomainKey, appmap);
        // setValue replaces everything under databaseReference with this single-entry map. Any
        // other app keys already stored at that location are therefore removed. updateApp below
        // uses updateChildren for the same wrapper, which leaves those other keys in place.
        databaseReference.setValue(childUpdates);
    }

    /**
     * Writes a fixed set of promoted-app records for one domain, each to
     * apps/<appdomain>/promotedapps/<key> under databaseReference. appdomain must already be in
     * underscore form, because it is used directly as a path segment. A dotted form would make
     * Firebase reject the path. A null appdomain throws NullPointerException at the first check,
     * after the first record is built but before anything is written.
     */
    public void createPromotedApps(DatabaseReference databaseReference, String appdomain)
    {
        // Each block from here down repeats one pattern. It fills a new AppMaster, converts it
        // with toMap, and writes it unless its key equals appdomain. The blocks are independent,
        // so a block can be removed or reordered without affecting the others, apart from which
        // write to a shared key lands last.
        AppMaster promotedApp_One = new AppMaster();
        promotedApp_One.setKEY_STATUS("active");
        promotedApp_One.setKEY_APP_DOMAIN("com.draritro.appshortcutmaker");
        // The display orders written by this method are 1 to 5, then 7 to 16, then 18 and 19. Each
        // order belongs to one child key, and anything that sorts the promoted list by this value
        // sees that sequence.
        promotedApp_One.setKEY_APP_ORDER(1);
        promotedApp_One.setKEY_SMALL_ICON_URL("http://images.example/albums/App%20Shortcut%20Maker/small_icon_zpspshzbvxu.png");
        promotedApp_One.setKEY_NAME("App Shortcut Maker");
        promotedApp_One.setKEY_LONG_DESCRIPTION("Create Shortcuts for any apps, activities, Custom Icons and more.");
        promotedApp_One.setKEY_IS_INSTALLED(0);
        promotedApp_One.setKEY_FLAG("new");
        promotedApp_One.setKEY_BIG_ICON_URL("http://images.example/albums/App%20Shortcut%20Maker/big_icon_zpsldajqmyo.png");
        promotedApp_One.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_One.setKEY_HEADER_URL_1("http://images.example/albums/App%20Shortcut%20Maker/header_2_zpsrdnhegzy.jpg");
        promotedApp_One.setKEY_HEADER_URL_1_TITLE("Create shortcuts of apps, actvities");
        promotedApp_One.setKEY_HEADER_URL_2("http://images.example/albums/App%20Shortcut%20Maker/header_1_zps9pin2vpy.jpg");
        promotedApp_One.setKEY_HEADER_URL_2_TITLE("Icon from Images");
        promotedApp_One.setKEY_HEADER_URL_3("http://images.example/albums/App%20Shortcut%20Maker/header_3_zpsocgbe9w3.jpg");
        promotedApp_One.setKEY_HEADER_URL_3_TITLE("Icon Pack Supports");
        promotedApp_One.setKEY_HEADER_URL_4("http://images.example/albums/App%20Shortcut%20Maker/header_1_zps9pin2vpy.jpg");
        promotedApp_One.setKEY_HEADER_URL_4_TITLE("Find Favorite Apps easily");
        promotedApp_One.setKEY_HEADER_URL_5("");
        promotedApp_One.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_One.setKEY_HEADER_URL_6("");
        promotedApp_One.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_One.setKEY_HEADER_URL_7("");
        promotedApp_One.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_One.setKEY_HEADER_URL_8("");
        promotedApp_One.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_One.setKEY_APP_PRIORITY(1);
        promotedApp_One.setKEY_DESCRIPTION("Create shorcuts of any apps, activities");
        promotedApp_One.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        // Every block calls toMap before its domain check. This means a record is always built and
        // converted even when its write is then skipped.
        Map<String, Object> promotedAppOneVal = promotedApp_One.toMap();
        // With appdomain "com_draritro_appshortcutmaker" only this block is skipped, and every
        // later block still writes. Because the comparison ignores case, an argument such as
        // "COM_DRARITRO_APPSHORTCUTMAKER" also skips this block. The path segment, though, keeps
        // the caller's casing.
        if( ! appdomain.equalsIgnoreCase("com_draritro_appshortcutmaker")) {
            // Each setValue starts its own write and does not wait for the one before it. Writes
            // from one client are applied in the order they are issued, but the method returns
            // before any of them is confirmed.
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_appshortcutmaker").setValue(promotedAppOneVal);
        }

        // Every record in this method is stored with status "active", flag "new" and priority 1.
        // Only the texts, images and order differ between blocks.
        AppMaster promotedApp_Two = new AppMaster();
        promotedApp_Two.setKEY_STATUS("active");
        promotedApp_Two.setKEY_APP_DOMAIN("com.draritro.recentapps");
        promotedApp_Two.setKEY_APP_ORDER(2);
        promotedApp_Two.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/diesel_medium_icon_zpst29qs6hv.png");
        promotedApp_Two.setKEY_NAME("DIESEL : Most used apps");
        promotedApp_Two.setKEY_LONG_DESCRIPTION("Quickly access recent apps from notification with lot more options");
        promotedApp_Two.setKEY_IS_INSTALLED(0);
        promotedApp_Two.setKEY_FLAG("new");
        promotedApp_Two.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/diesel_medium_icon_zpst29qs6hv.png");
        promotedApp_Two.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Two.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/diesel_header_3_zps3fwesmdj.jpg");
        promotedApp_Two.setKEY_HEADER_URL_1_TITLE("Quickly access apps from notification");
        promotedApp_Two.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/diesel_header_1_zpsgiva05zv.jpg");
        promotedApp_Two.setKEY_HEADER_URL_2_TITLE("Icon packs Support, Unique Icon shapes");
        promotedApp_Two.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/diesel_header_2_zpsjefr0kla.jpg");
        promotedApp_Two.setKEY_HEADER_URL_3_TITLE("Blacklist unwanted apps");
        promotedApp_Two.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/diesel_header_5_zpsmzjdqqnw.jpg");
        promotedApp_Two.setKEY_HEADER_URL_4_TITLE("Fully customizable!");
        promotedApp_Two.setKEY_HEADER_URL_5("");
        promotedApp_Two.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Two.setKEY_HEADER_URL_6("");
        promotedApp_Two.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Two.setKEY_HEADER_URL_7("");
        promotedApp_Two.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Two.setKEY_HEADER_URL_8("");
        promotedApp_Two.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Two.setKEY_APP_PRIORITY(1);
        promotedApp_Two.setKEY_DESCRIPTION("Quickly access recent apps from notification");
        promotedApp_Two.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppTwoVal = promotedApp_Two.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_recentapps")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_recentapps").setValue(promotedAppTwoVal);
        }

        AppMaster promotedApp_Three = new AppMaster();
        promotedApp_Three.setKEY_STATUS("active");
        promotedApp_Three.setKEY_APP_DOMAIN("com.draritro.notificationreminders");
        promotedApp_Three.setKEY_APP_ORDER(3);
        promotedApp_Three.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/notes_medium_icon_zpssjr18ve9.png");
        promotedApp_Three.setKEY_NAME("Notification Reminder : Quick Notes");
        promotedApp_Three.setKEY_LONG_DESCRIPTION("Quick Notes on the go in just 3 seconds !!");
        promotedApp_Three.setKEY_IS_INSTALLED(0);
        promotedApp_Three.setKEY_FLAG("new");
        promotedApp_Three.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/notes_medium_icon_zpssjr18ve9.png");
        promotedApp_Three.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Three.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/notes_header_1_zpsjyw43jlr.jpg");
        promotedApp_Three.setKEY_HEADER_URL_1_TITLE("Quick Notes on the go");
        promotedApp_Three.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/notes_header_3_zpsymyydcrs.jpg");
        promotedApp_Three.setKEY_HEADER_URL_2_TITLE("Schedule Reminders");
        promotedApp_Three.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/notes_header_4_zpslnhoeuli.jpg");
        promotedApp_Three.setKEY_HEADER_URL_3_TITLE("Daily, Monthly Reminders");
        promotedApp_Three.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/notes_header_2_zpstzjl4kky.jpg");
        promotedApp_Three.setKEY_HEADER_URL_4_TITLE("Notes in Notification");
        promotedApp_Three.setKEY_HEADER_URL_5("");
        promotedApp_Three.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Three.setKEY_HEADER_URL_6("");
        promotedApp_Three.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Three.setKEY_HEADER_URL_7("");
        promotedApp_Three.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Three.setKEY_HEADER_URL_8("");
        promotedApp_Three.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Three.setKEY_APP_PRIORITY(1);
        promotedApp_Three.setKEY_DESCRIPTION("Notes on the go in just 3 seconds !!");
        promotedApp_Three.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppThreeVal = promotedApp_Three.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_notificationreminders")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_notificationreminders").setValue(promotedAppThreeVal);
        }

        AppMaster promotedApp_Four = new AppMaster();
        promotedApp_Four.setKEY_STATUS("active");
        promotedApp_Four.setKEY_APP_DOMAIN("com.draritro.screenoff");
        promotedApp_Four.setKEY_APP_ORDER(4);
        promotedApp_Four.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/off_medium_icon_zpsqsoofq9v.png");
        promotedApp_Four.setKEY_NAME("Screen off Pro");
        promotedApp_Four.setKEY_LONG_DESCRIPTION("Lock phone with cool animations, Save power button !!");
        promotedApp_Four.setKEY_IS_INSTALLED(0);
        promotedApp_Four.setKEY_FLAG("new");
        promotedApp_Four.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/off_medium_icon_zpsqsoofq9v.png");
        promotedApp_Four.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Four.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/off_header_4_zpsri753g4w.jpg");
        promotedApp_Four.setKEY_HEADER_URL_1_TITLE("Save Power Button");
        promotedApp_Four.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/off_header_3_zps0y7yfw2t.jpg");
        promotedApp_Four.setKEY_HEADER_URL_2_TITLE("Cool Lock Animations");
        promotedApp_Four.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/off_header_1_zpsd1noircr.jpg");
        promotedApp_Four.setKEY_HEADER_URL_3_TITLE("Light App for simple use");
        promotedApp_Four.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/off_header_2_zpsymixk324.jpg");
        promotedApp_Four.setKEY_HEADER_URL_4_TITLE("Floating Options to lock");
        promotedApp_Four.setKEY_HEADER_URL_5("");
        promotedApp_Four.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Four.setKEY_HEADER_URL_6("");
        promotedApp_Four.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Four.setKEY_HEADER_URL_7("");
        promotedApp_Four.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Four.setKEY_HEADER_URL_8("");
        promotedApp_Four.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Four.setKEY_APP_PRIORITY(1);
        promotedApp_Four.setKEY_DESCRIPTION("Lock phone with cool animations, Save power button !!");
        promotedApp_Four.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppFourVal = promotedApp_Four.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_screenoff")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_screenoff").setValue(promotedAppFourVal);
        }

        AppMaster promotedApp_Five = new AppMaster();
        promotedApp_Five.setKEY_STATUS("active");
        promotedApp_Five.setKEY_APP_DOMAIN("com.draritro.appsinnotification");
        promotedApp_Five.setKEY_APP_ORDER(5);
        promotedApp_Five.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/tuffs_medium_icon_icon_zpscinmbtqt.png");
        promotedApp_Five.setKEY_NAME("TUFFS : Notification Shortcuts");
        promotedApp_Five.setKEY_LONG_DESCRIPTION("Access apps, contacts and more from notification.");
        promotedApp_Five.setKEY_IS_INSTALLED(0);
        promotedApp_Five.setKEY_FLAG("new");
        promotedApp_Five.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/tuffs_medium_icon_icon_zpscinmbtqt.png");
        promotedApp_Five.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Five.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/tuffs_header_4_zpspjjzirci.jpg");
        promotedApp_Five.setKEY_HEADER_URL_1_TITLE("100000+ Downloads");
        promotedApp_Five.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/tuffs_header_1_zps9dsq5jmk.jpg");
        promotedApp_Five.setKEY_HEADER_URL_2_TITLE("Style Notification bar");
        promotedApp_Five.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/tuffs_header_3_zpsfydrsrio.jpg");
        promotedApp_Five.setKEY_HEADER_URL_3_TITLE("Favorite apps on tap");
        promotedApp_Five.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/tuffs_header_2_zpsrspbbk7n.jpg");
        promotedApp_Five.setKEY_HEADER_URL_4_TITLE("Icon pack Support");
        promotedApp_Five.setKEY_HEADER_URL_5("");
        promotedApp_Five.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Five.setKEY_HEADER_URL_6("");
        promotedApp_Five.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Five.setKEY_HEADER_URL_7("");
        promotedApp_Five.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Five.setKEY_HEADER_URL_8("");
        promotedApp_Five.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Five.setKEY_APP_PRIORITY(1);
        promotedApp_Five.setKEY_DESCRIPTION("Access apps, contacts and more from notification !!");
        promotedApp_Five.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppFiveVal = promotedApp_Five.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_appsinnotification")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_appsinnotification").setValue(promotedAppFiveVal);
        }

        // The variable name does not follow the order sequence exactly. This block writes order 7,
        // while the block just before it writes order 5.
        AppMaster promotedApp_Seven = new AppMaster();
        promotedApp_Seven.setKEY_STATUS("active");
        promotedApp_Seven.setKEY_APP_DOMAIN("com.draritro.childlocklauncher");
        promotedApp_Seven.setKEY_APP_ORDER(7);
        promotedApp_Seven.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/childlock_Medium_icon_zps6olozl1g.png");
        promotedApp_Seven.setKEY_NAME("Child Lock: Parental Control");
        promotedApp_Seven.setKEY_LONG_DESCRIPTION("Give your phone to your kids without any worry");
        promotedApp_Seven.setKEY_IS_INSTALLED(0);
        promotedApp_Seven.setKEY_FLAG("new");
        promotedApp_Seven.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/childlock_Medium_icon_zps6olozl1g.png");
        promotedApp_Seven.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Seven.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/childlock_header_3_zps5xueykov.jpg");
        promotedApp_Seven.setKEY_HEADER_URL_1_TITLE("Control kids access to phone");
        promotedApp_Seven.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/childlock_header_2_zps3jdm8ilp.jpg");
        promotedApp_Seven.setKEY_HEADER_URL_2_TITLE("Locks the Volume keys");
        promotedApp_Seven.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/childlock_header_4_zpsu0pand4j.jpg");
        promotedApp_Seven.setKEY_HEADER_URL_3_TITLE("Give phone to kids, No worries");
        promotedApp_Seven.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/childlock_header_1_zpshkl8uh3o.jpg");
        promotedApp_Seven.setKEY_HEADER_URL_4_TITLE("Complete Parental controls");
        promotedApp_Seven.setKEY_HEADER_URL_5("");
        promotedApp_Seven.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Seven.setKEY_HEADER_URL_6("");
        promotedApp_Seven.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Seven.setKEY_HEADER_URL_7("");
        promotedApp_Seven.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Seven.setKEY_HEADER_URL_8("");
        promotedApp_Seven.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Seven.setKEY_APP_PRIORITY(1);
        promotedApp_Seven.setKEY_DESCRIPTION("Give your phone to your kids without any worry");
        promotedApp_Seven.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppSevenVal = promotedApp_Seven.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_childlocklauncher")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_childlocklauncher").setValue(promotedAppSevenVal);
        }

        AppMaster promotedApp_Eight = new AppMaster();
        promotedApp_Eight.setKEY_STATUS("active");
        promotedApp_Eight.setKEY_APP_DOMAIN("com.draritro.bhanuapplocker");
        promotedApp_Eight.setKEY_APP_ORDER(8);
        promotedApp_Eight.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/applocker_medium_icon_zpsrxsb3q94.png");
        promotedApp_Eight.setKEY_NAME("3 in 1 App Locker");
        promotedApp_Eight.setKEY_LONG_DESCRIPTION("App lock, Screen off lock, Rotation lock");
        promotedApp_Eight.setKEY_IS_INSTALLED(0);
        promotedApp_Eight.setKEY_FLAG("new");
        promotedApp_Eight.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/applocker_medium_icon_zpsrxsb3q94.png");
        promotedApp_Eight.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Eight.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/applocker_header_3_zpsurlzsare.jpg");
        promotedApp_Eight.setKEY_HEADER_URL_1_TITLE("3 in 1 App Locker");
        promotedApp_Eight.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/applocker_header_1_zpskx52q3ss.jpg");
        promotedApp_Eight.setKEY_HEADER_URL_2_TITLE("App lock, Screen lock, Rotation lock");
        promotedApp_Eight.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/applocker_header_2_zpsubapydem.jpg");
        promotedApp_Eight.setKEY_HEADER_URL_3_TITLE("Material Design with Themes");
        promotedApp_Eight.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/applocker_header_1_zpskx52q3ss.jpg");
        promotedApp_Eight.setKEY_HEADER_URL_4_TITLE("Secure your apps");
        promotedApp_Eight.setKEY_HEADER_URL_5("");
        promotedApp_Eight.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Eight.setKEY_HEADER_URL_6("");
        promotedApp_Eight.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Eight.setKEY_HEADER_URL_7("");
        promotedApp_Eight.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Eight.setKEY_HEADER_URL_8("");
        promotedApp_Eight.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Eight.setKEY_APP_PRIORITY(1);
        promotedApp_Eight.setKEY_DESCRIPTION("App lock, Screen off lock, Rotation lock");
        promotedApp_Eight.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppEightVal = promotedApp_Eight.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_bhanuapplocker")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_bhanuapplocker").setValue(promotedAppEightVal);
        }

        AppMaster promotedApp_Nine = new AppMaster();
        promotedApp_Nine.setKEY_STATUS("active");
        promotedApp_Nine.setKEY_APP_DOMAIN("com.draritro.anytextwidget");
        promotedApp_Nine.setKEY_APP_ORDER(9);
        promotedApp_Nine.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/any_medium_icon_zpslmjfzjqt.png");
        promotedApp_Nine.setKEY_NAME("Simple Text Widget");
        promotedApp_Nine.setKEY_LONG_DESCRIPTION("Create stylist text with lot more customization options.");
        promotedApp_Nine.setKEY_IS_INSTALLED(0);
        promotedApp_Nine.setKEY_FLAG("new");
        promotedApp_Nine.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/any_medium_icon_zpslmjfzjqt.png");
        promotedApp_Nine.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Nine.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/any_header_1_zpswetho69q.jpg");
        promotedApp_Nine.setKEY_HEADER_URL_1_TITLE("Beautiful Home screen");
        promotedApp_Nine.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/any_header_2_zpsmznqemp0.jpg");
        promotedApp_Nine.setKEY_HEADER_URL_2_TITLE("Cool Stylist Fonts");
        promotedApp_Nine.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/any_header_1_zpswetho69q.jpg");
        promotedApp_Nine.setKEY_HEADER_URL_3_TITLE("Open app on click");
        promotedApp_Nine.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/any_header_2_zpsmznqemp0.jpg");
        promotedApp_Nine.setKEY_HEADER_URL_4_TITLE("Any Text Widget");
        promotedApp_Nine.setKEY_HEADER_URL_5("");
        promotedApp_Nine.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Nine.setKEY_HEADER_URL_6("");
        promotedApp_Nine.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Nine.setKEY_HEADER_URL_7("");
        promotedApp_Nine.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Nine.setKEY_HEADER_URL_8("");
        promotedApp_Nine.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Nine.setKEY_APP_PRIORITY(1);
        promotedApp_Nine.setKEY_DESCRIPTION("Simple and very usefull app");
        promotedApp_Nine.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppNineVal = promotedApp_Nine.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_anytextwidget")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_anytextwidget").setValue(promotedAppNineVal);
        }

        AppMaster promotedApp_Ten = new AppMaster();
        promotedApp_Ten.setKEY_STATUS("active");
        promotedApp_Ten.setKEY_APP_DOMAIN("com.draritro.bhanuquoteoftheday");
        promotedApp_Ten.setKEY_APP_ORDER(10);
        promotedApp_Ten.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/quote_medium_icon_zps1irg0rei.png");
        promotedApp_Ten.setKEY_NAME("Quote of the day");
        promotedApp_Ten.setKEY_LONG_DESCRIPTION("Place best quotes with best fonts and style on home screen");
        promotedApp_Ten.setKEY_IS_INSTALLED(0);
        promotedApp_Ten.setKEY_FLAG("new");
        promotedApp_Ten.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/quote_medium_icon_zps1irg0rei.png");
        promotedApp_Ten.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Ten.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/quote_header_2_zps4fptzwpw.jpg");
        promotedApp_Ten.setKEY_HEADER_URL_1_TITLE("Daily Inspirational Quotes");
        promotedApp_Ten.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/quote_header_4_zps5nsktehu.jpg");
        promotedApp_Ten.setKEY_HEADER_URL_2_TITLE("4000+ quotes of all categories");
        promotedApp_Ten.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/quote_header_3_zpsecu7dsjf.jpg");
        promotedApp_Ten.setKEY_HEADER_URL_3_TITLE("Transparent Widget, Cool fonts");
        promotedApp_Ten.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/quote_header_1_zpsrkzlbxad.jpg");
        promotedApp_Ten.setKEY_HEADER_URL_4_TITLE("Positive Thinking all time");
        promotedApp_Ten.setKEY_HEADER_URL_5("");
        promotedApp_Ten.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Ten.setKEY_HEADER_URL_6("");
        promotedApp_Ten.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Ten.setKEY_HEADER_URL_7("");
        promotedApp_Ten.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Ten.setKEY_HEADER_URL_8("");
        promotedApp_Ten.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Ten.setKEY_APP_PRIORITY(1);
        promotedApp_Ten.setKEY_DESCRIPTION("The only app that allows custom stylist fonts on widget");
        promotedApp_Ten.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppTenVal = promotedApp_Ten.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_bhanuquoteoftheday")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_bhanuquoteoftheday").setValue(promotedAppTenVal);
        }

        AppMaster promotedApp_Eleven = new AppMaster();
        promotedApp_Eleven.setKEY_STATUS("active");
        promotedApp_Eleven.setKEY_APP_DOMAIN("com.draritro.abcdforkids");
        promotedApp_Eleven.setKEY_APP_ORDER(11);
        promotedApp_Eleven.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/learnfun_medium_icon_zpsxlpyz8ju.png");
        promotedApp_Eleven.setKEY_NAME("Learn By Fun: Education App");
        promotedApp_Eleven.setKEY_LONG_DESCRIPTION("Encourage early learning through interactive flashcards spanning 18 topics.");
        promotedApp_Eleven.setKEY_IS_INSTALLED(0);
        promotedApp_Eleven.setKEY_FLAG("new");
        promotedApp_Eleven.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/learnfun_medium_icon_zpsxlpyz8ju.png");
        promotedApp_Eleven.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Eleven.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/learnfun_header_3_zpsddg0vwxe.jpg");
        promotedApp_Eleven.setKEY_HEADER_URL_1_TITLE("Interactive flashcards on 18 topics");
        promotedApp_Eleven.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/learnfun_header_4_zpslrdnxobs.jpg");
        promotedApp_Eleven.setKEY_HEADER_URL_2_TITLE("Identifying numbers, letters, animals, and more");
        promotedApp_Eleven.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/learnfun_header_1_zpsm0y3ejmx.jpg");
        promotedApp_Eleven.setKEY_HEADER_URL_3_TITLE("Finger painting on the free canvas");
        promotedApp_Eleven.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/learnfun_header_2_zpsl7qrz69g.jpg");
        promotedApp_Eleven.setKEY_HEADER_URL_4_TITLE("Fun educational games");
        promotedApp_Eleven.setKEY_HEADER_URL_5("");
        promotedApp_Eleven.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Eleven.setKEY_HEADER_URL_6("");
        promotedApp_Eleven.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Eleven.setKEY_HEADER_URL_7("");
        promotedApp_Eleven.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Eleven.setKEY_HEADER_URL_8("");
        promotedApp_Eleven.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Eleven.setKEY_APP_PRIORITY(1);
        promotedApp_Eleven.setKEY_DESCRIPTION("Keep your child occupied with a variety of useful words and fun pictures");
        promotedApp_Eleven.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppElevenVal = promotedApp_Eleven.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_abcdforkids")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_abcdforkids").setValue(promotedAppElevenVal);
        }

        AppMaster promotedApp_Twelve = new AppMaster();
        promotedApp_Twelve.setKEY_STATUS("active");
        promotedApp_Twelve.setKEY_APP_DOMAIN("com.draritro.claro");
        promotedApp_Twelve.setKEY_APP_ORDER(12);
        promotedApp_Twelve.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/claro_medium_icon_zpsmmcro222.png");
        promotedApp_Twelve.setKEY_NAME("CLARO : Wallpaper Changer");
        promotedApp_Twelve.setKEY_LONG_DESCRIPTION("Automatically Changes wallpaper from personal gallery");
        promotedApp_Twelve.setKEY_IS_INSTALLED(0);
        promotedApp_Twelve.setKEY_FLAG("new");
        promotedApp_Twelve.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/claro_medium_icon_zpsmmcro222.png");
        promotedApp_Twelve.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Twelve.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/claro_header_3_zps17xbklim.jpg");
        promotedApp_Twelve.setKEY_HEADER_URL_1_TITLE("Auto Wallpaper Changer");
        promotedApp_Twelve.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/claro_header_1_zpslqocbnvj.jpg");
        promotedApp_Twelve.setKEY_HEADER_URL_2_TITLE("Automate Personal Pictures");
        promotedApp_Twelve.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/claro_header_2_zpsnvjgg1qx.jpg");
        promotedApp_Twelve.setKEY_HEADER_URL_3_TITLE("Schedule wallpaper changes");
        promotedApp_Twelve.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/claro_header_4_zps37taf3uv.jpg");
        promotedApp_Twelve.setKEY_HEADER_URL_4_TITLE("Blur Wallpaper & Color Effects");
        promotedApp_Twelve.setKEY_HEADER_URL_5("");
        promotedApp_Twelve.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Twelve.setKEY_HEADER_URL_6("");
        promotedApp_Twelve.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Twelve.setKEY_HEADER_URL_7("");
        promotedApp_Twelve.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Twelve.setKEY_HEADER_URL_8("");
        promotedApp_Twelve.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Twelve.setKEY_APP_PRIORITY(1);
        promotedApp_Twelve.setKEY_DESCRIPTION("Smart Wallpaper changer with cool photo effects");
        promotedApp_Twelve.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppTwelveVal = promotedApp_Twelve.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_claro")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_claro").setValue(promotedAppTwelveVal);
        }

        // Because every block reads currentTimeMillis separately, the timestamps grow slightly
        // from block to block. Records written later in a single call carry later created and
        // last-execution times.
        AppMaster promotedApp_Thirteen = new AppMaster();
        promotedApp_Thirteen.setKEY_STATUS("active");
        promotedApp_Thirteen.setKEY_APP_DOMAIN("com.draritro.volumescheduler");
        promotedApp_Thirteen.setKEY_APP_ORDER(13);
        promotedApp_Thirteen.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/sirap_medium_icon_zps4tf3wvcn.png");
        promotedApp_Thirteen.setKEY_NAME("Volume Scheduler");
        promotedApp_Thirteen.setKEY_LONG_DESCRIPTION("Simple and easy way to schedule and change the ringtones and volume levels");
        promotedApp_Thirteen.setKEY_IS_INSTALLED(0);
        promotedApp_Thirteen.setKEY_FLAG("new");
        promotedApp_Thirteen.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/sirap_medium_icon_zps4tf3wvcn.png");
        promotedApp_Thirteen.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Thirteen.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/sirap_header_3_zpsd7nvqb71.jpg");
        promotedApp_Thirteen.setKEY_HEADER_URL_1_TITLE("Automatically change ringtone");
        promotedApp_Thirteen.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/sirap_header_2_zpszzt1hihe.jpg");
        promotedApp_Thirteen.setKEY_HEADER_URL_2_TITLE("Simple and easy to use");
        promotedApp_Thirteen.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/sirap_header_4_zpsbginkxdy.jpg");
        promotedApp_Thirteen.setKEY_HEADER_URL_3_TITLE("Set volume levels on time");
        promotedApp_Thirteen.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/sirap_header_1_zpscleo92pn.jpg");
        promotedApp_Thirteen.setKEY_HEADER_URL_4_TITLE("Easy app of its category");
        promotedApp_Thirteen.setKEY_HEADER_URL_5("");
        promotedApp_Thirteen.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Thirteen.setKEY_HEADER_URL_6("");
        promotedApp_Thirteen.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Thirteen.setKEY_HEADER_URL_7("");
        promotedApp_Thirteen.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Thirteen.setKEY_HEADER_URL_8("");
        promotedApp_Thirteen.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Thirteen.setKEY_APP_PRIORITY(1);
        promotedApp_Thirteen.setKEY_DESCRIPTION("Automatically change the ringtone volume of your phone ");
        promotedApp_Thirteen.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppThirteenVal = promotedApp_Thirteen.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_volumescheduler")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_volumescheduler").setValue(promotedAppThirteenVal);
        }

        AppMaster promotedApp_Fourteen = new AppMaster();
        promotedApp_Fourteen.setKEY_STATUS("active");
        promotedApp_Fourteen.setKEY_APP_DOMAIN("com.draritro.bestaudiorecorder");
        promotedApp_Fourteen.setKEY_APP_ORDER(14);
        promotedApp_Fourteen.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/voicerecord_medium_icon_zpsgss19aik.png");
        promotedApp_Fourteen.setKEY_NAME("Best Voice Recorder");
        promotedApp_Fourteen.setKEY_LONG_DESCRIPTION("Best Voice Recorder gives you all basic functions with ease to use");
        promotedApp_Fourteen.setKEY_IS_INSTALLED(0);
        promotedApp_Fourteen.setKEY_FLAG("new");
        promotedApp_Fourteen.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/voicerecord_medium_icon_zpsgss19aik.png");
        promotedApp_Fourteen.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Fourteen.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/voicerecord_header_4_zpswpelb6js.jpg");
        promotedApp_Fourteen.setKEY_HEADER_URL_1_TITLE("Best Voice Recorder");
        promotedApp_Fourteen.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/voicerecord_header_3_zpsst4lm3zl.jpg");
        promotedApp_Fourteen.setKEY_HEADER_URL_2_TITLE("Smart Audio Recording");
        promotedApp_Fourteen.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/voicerecord_header_1_zpsqs42srsa.jpg");
        promotedApp_Fourteen.setKEY_HEADER_URL_3_TITLE("Best UI with great visualizer");
        promotedApp_Fourteen.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/voicerecord_header_2_zps1fcxd90v.jpg");
        promotedApp_Fourteen.setKEY_HEADER_URL_4_TITLE("All features are available for free");
        promotedApp_Fourteen.setKEY_HEADER_URL_5("");
        promotedApp_Fourteen.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Fourteen.setKEY_HEADER_URL_6("");
        promotedApp_Fourteen.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Fourteen.setKEY_HEADER_URL_7("");
        promotedApp_Fourteen.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Fourteen.setKEY_HEADER_URL_8("");
        promotedApp_Fourteen.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Fourteen.setKEY_APP_PRIORITY(1);
        promotedApp_Fourteen.setKEY_DESCRIPTION("Best Voice Recorder gives you all basic functions with ease to use");
        promotedApp_Fourteen.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppFourteenVal = promotedApp_Fourteen.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_bestaudiorecorder")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_bestaudiorecorder").setValue(promotedAppFourteenVal);
        }

        AppMaster promotedApp_Fiveteen = new AppMaster();
        promotedApp_Fiveteen.setKEY_STATUS("active");
        promotedApp_Fiveteen.setKEY_APP_DOMAIN("com.draritro.christmaslivewallpaper");
        promotedApp_Fiveteen.setKEY_APP_ORDER(15);
        promotedApp_Fiveteen.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/christmas_medium_icon_zpslxwdtkv3.png");
        promotedApp_Fiveteen.setKEY_NAME("Christmas Live Wallpapers");
        promotedApp_Fiveteen.setKEY_LONG_DESCRIPTION("Christmas Tree, Snow, Lights, Sparkling, Santa Claus, new year Live Wallpapers in 1 app");
        promotedApp_Fiveteen.setKEY_IS_INSTALLED(0);
        promotedApp_Fiveteen.setKEY_FLAG("new");
        promotedApp_Fiveteen.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/christmas_medium_icon_zpslxwdtkv3.png");
        promotedApp_Fiveteen.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Fiveteen.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/christmas_header_2_zpstiwp0i26.jpg");
        promotedApp_Fiveteen.setKEY_HEADER_URL_1_TITLE("Christmas Live Wallpapers");
        promotedApp_Fiveteen.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/christmas_header_3_zpsxhn8hni8.jpg");
        promotedApp_Fiveteen.setKEY_HEADER_URL_2_TITLE("50+ Live Wallpapers in 1 app");
        promotedApp_Fiveteen.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/christmas_header_1_zpsqg3dlrde.jpg");
        promotedApp_Fiveteen.setKEY_HEADER_URL_3_TITLE("Santa Claus Live Wallpapers");
        promotedApp_Fiveteen.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/christmas_header_4_zps4bdndbvd.jpg");
        promotedApp_Fiveteen.setKEY_HEADER_URL_4_TITLE("New Year Live Wallpapers");
        promotedApp_Fiveteen.setKEY_HEADER_URL_5("");
        promotedApp_Fiveteen.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Fiveteen.setKEY_HEADER_URL_6("");
        promotedApp_Fiveteen.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Fiveteen.setKEY_HEADER_URL_7("");
        promotedApp_Fiveteen.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Fiveteen.setKEY_HEADER_URL_8("");
        promotedApp_Fiveteen.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Fiveteen.setKEY_APP_PRIORITY(1);
        promotedApp_Fiveteen.setKEY_DESCRIPTION("Christmas Tree, Snow, Lights, Sparkling, Santa Claus, new year Live Wallpapers in 1 app");
        promotedApp_Fiveteen.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppFiveteenVal = promotedApp_Fiveteen.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_christmaslivewallpaper")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_christmaslivewallpaper").setValue(promotedAppFiveteenVal);
        }

        // Unlike the other blocks, this record's image URLs sit directly under the albums path
        // rather than in the MarketingLibImages folder.
        AppMaster promotedApp_Sixteen = new AppMaster();
        promotedApp_Sixteen.setKEY_STATUS("active");
        promotedApp_Sixteen.setKEY_APP_DOMAIN("com.draritro.torch");
        promotedApp_Sixteen.setKEY_APP_ORDER(16);
        promotedApp_Sixteen.setKEY_SMALL_ICON_URL("http://images.example/albums/torch_icon_zpstskhhsig.png");
        promotedApp_Sixteen.setKEY_NAME("LED Flashlight - Smallest size");
        promotedApp_Sixteen.setKEY_LONG_DESCRIPTION("Smallest size Flashlight app on playstore, Free and no ads.");
        promotedApp_Sixteen.setKEY_IS_INSTALLED(0);
        promotedApp_Sixteen.setKEY_FLAG("new");
        promotedApp_Sixteen.setKEY_BIG_ICON_URL("http://images.example/albums/torch_icon_zpstskhhsig.png");
        promotedApp_Sixteen.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Sixteen.setKEY_HEADER_URL_1("http://images.example/albums/torch_header_1_zpso1f871l2.jpg");
        promotedApp_Sixteen.setKEY_HEADER_URL_1_TITLE("196kb, Smallest size Flashlight app");
        promotedApp_Sixteen.setKEY_HEADER_URL_2("http://images.example/albums/torch_header_2_zpsugnmmgnc.jpg");
        promotedApp_Sixteen.setKEY_HEADER_URL_2_TITLE("Free and no ads");
        promotedApp_Sixteen.setKEY_HEADER_URL_3("http://images.example/albums/torch_header_1_zpso1f871l2.jpg");
        promotedApp_Sixteen.setKEY_HEADER_URL_3_TITLE("Bright LED Flashlight");
        promotedApp_Sixteen.setKEY_HEADER_URL_4("http://images.example/albums/torch_header_2_zpsugnmmgnc.jpg");
        promotedApp_Sixteen.setKEY_HEADER_URL_4_TITLE("Quick Torch for your need");
        promotedApp_Sixteen.setKEY_HEADER_URL_5("");
        promotedApp_Sixteen.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Sixteen.setKEY_HEADER_URL_6("");
        promotedApp_Sixteen.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Sixteen.setKEY_HEADER_URL_7("");
        promotedApp_Sixteen.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Sixteen.setKEY_HEADER_URL_8("");
        promotedApp_Sixteen.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Sixteen.setKEY_APP_PRIORITY(1);
        promotedApp_Sixteen.setKEY_DESCRIPTION("Smallest size Flashlight app on playstore, Free and no ads.");
        promotedApp_Sixteen.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppSixteenVal = promotedApp_Sixteen.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_torch")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_torch").setValue(promotedAppSixteenVal);
        }
        
        // This block writes the same child key as addPromotedAppToDomain. Here the order is 18,
        // set two lines below, while that method stores 17. Whichever of the two methods runs
        // later decides the stored order and the timestamps.
        AppMaster promotedApp_Seventeen = new AppMaster();
        promotedApp_Seventeen.setKEY_STATUS("active");
        promotedApp_Seventeen.setKEY_APP_DOMAIN("com.draritro.bestlivewallpapers");
        // The variable is named Seventeen, but the stored order is 18. Anything that sorts by
        // order places this record after the one at order 16 and before the one at order 19.
        promotedApp_Seventeen.setKEY_APP_ORDER(18);
        promotedApp_Seventeen.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/bestlivewallpapers_icon_zpslidwjd0m.png");
        promotedApp_Seventeen.setKEY_NAME("Best Live Wallpapers");
        promotedApp_Seventeen.setKEY_LONG_DESCRIPTION("Relaxing awesome animated backgrounds to keep your phone dynamic");
        promotedApp_Seventeen.setKEY_IS_INSTALLED(0);
        promotedApp_Seventeen.setKEY_FLAG("new");
        promotedApp_Seventeen.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/bestlivewallpapers_icon_zpslidwjd0m.png");
        promotedApp_Seventeen.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Seventeen.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/beslivewallpapers_header1_zps5cvt3wah.jpg");
        promotedApp_Seventeen.setKEY_HEADER_URL_1_TITLE("Relaxing awesome backgrounds");
        promotedApp_Seventeen.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/beslivewallpapers_header2_zpsniornnlm.jpg");
        promotedApp_Seventeen.setKEY_HEADER_URL_2_TITLE("400+ Premium wallpapers");
        promotedApp_Seventeen.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/beslivewallpapers_header1_zps5cvt3wah.jpg");
        promotedApp_Seventeen.setKEY_HEADER_URL_3_TITLE("Waterfall live wallpapers");
        promotedApp_Seventeen.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/beslivewallpapers_header2_zpsniornnlm.jpg");
        promotedApp_Seventeen.setKEY_HEADER_URL_4_TITLE("HD Nature wallpapers");
        promotedApp_Seventeen.setKEY_HEADER_URL_5("");
        promotedApp_Seventeen.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Seventeen.setKEY_HEADER_URL_6("");
        promotedApp_Seventeen.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Seventeen.setKEY_HEADER_URL_7("");
        promotedApp_Seventeen.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Seventeen.setKEY_HEADER_URL_8("");
        promotedApp_Seventeen.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Seventeen.setKEY_APP_PRIORITY(1);
        promotedApp_Seventeen.setKEY_DESCRIPTION("Relaxing awesome animated backgrounds to keep your phone dynamic");
        promotedApp_Seventeen.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppSeventeenVal = promotedApp_Seventeen.toMap();
        // The same underscore-form rule applies here. A domain equal to this key, in any casing,
        // skips only this write and lets the last block still run.
        if( ! appdomain.equalsIgnoreCase("com_draritro_bestlivewallpapers")) {
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_bestlivewallpapers").setValue(promotedAppSeventeenVal);
        }

        // This block writes the same child key as addRoundCornerPromotedAppToDomain, but with
        // order 19. The two methods overwrite each other's entire record, not just the order
        // field.
        AppMaster promotedApp_Eighteen = new AppMaster();
        promotedApp_Eighteen.setKEY_STATUS("active");
        promotedApp_Eighteen.setKEY_APP_DOMAIN("com.draritro.roundcornerlite");
        // The stored order is 19 even though the variable is named Eighteen. It is the highest
        // order written by this method.
        promotedApp_Eighteen.setKEY_APP_ORDER(19);
        promotedApp_Eighteen.setKEY_SMALL_ICON_URL("http://images.example/albums/MarketingLibImages/ic_launcher_zpsvky2nep2.png");
        promotedApp_Eighteen.setKEY_NAME("Round Corners");
        promotedApp_Eighteen.setKEY_LONG_DESCRIPTION("Rounded corners for screen with 40 superimpose curvy designs");
        promotedApp_Eighteen.setKEY_IS_INSTALLED(0);
        promotedApp_Eighteen.setKEY_FLAG("new");
        promotedApp_Eighteen.setKEY_BIG_ICON_URL("http://images.example/albums/MarketingLibImages/ic_launcher_zpsvky2nep2.png");
        promotedApp_Eighteen.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        promotedApp_Eighteen.setKEY_HEADER_URL_1("http://images.example/albums/MarketingLibImages/Round%20Corner%20Header%201_zpsnffmzism.jpg");
        promotedApp_Eighteen.setKEY_HEADER_URL_1_TITLE("Rounded corners of your display");
        promotedApp_Eighteen.setKEY_HEADER_URL_2("http://images.example/albums/MarketingLibImages/Round%20Corner%20Header%202_zpsakcjr7uc.jpg");
        promotedApp_Eighteen.setKEY_HEADER_URL_2_TITLE("40+ superimpose designs");
        promotedApp_Eighteen.setKEY_HEADER_URL_3("http://images.example/albums/MarketingLibImages/Round%20Corner%20Header%201_zpsnffmzism.jpg");
        promotedApp_Eighteen.setKEY_HEADER_URL_3_TITLE("Its rounded UI like LG G6");
        promotedApp_Eighteen.setKEY_HEADER_URL_4("http://images.example/albums/MarketingLibImages/Round%20Corner%20Header%202_zpsakcjr7uc.jpg");
        promotedApp_Eighteen.setKEY_HEADER_URL_4_TITLE("Its rounded UI like Samsung S8");
        promotedApp_Eighteen.setKEY_HEADER_URL_5("");
        promotedApp_Eighteen.setKEY_HEADER_URL_5_TITLE("");
        promotedApp_Eighteen.setKEY_HEADER_URL_6("");
        promotedApp_Eighteen.setKEY_HEADER_URL_6_TITLE("");
        promotedApp_Eighteen.setKEY_HEADER_URL_7("");
        promotedApp_Eighteen.setKEY_HEADER_URL_7_TITLE("");
        promotedApp_Eighteen.setKEY_HEADER_URL_8("");
        promotedApp_Eighteen.setKEY_HEADER_URL_8_TITLE("");
        promotedApp_Eighteen.setKEY_APP_PRIORITY(1);
        promotedApp_Eighteen.setKEY_DESCRIPTION("Rounded corners for screen with 40 superimpose curvy designs");
        promotedApp_Eighteen.setKEY_LAST_EXECUTION_DATETIME(System.currentTimeMillis());
        Map<String, Object> promotedAppEighteenVal = promotedApp_Eighteen.toMap();
        if( ! appdomain.equalsIgnoreCase("com_draritro_roundcornerlite")) {
            // This is the last write of the method. When appdomain matches this key, the method
            // ends after the skipped check without any final write.
            databaseReference.child("apps").child(appdomain).child("promotedapps").child("com_draritro_roundcornerlite").setValue(promotedAppEighteenVal);
        }
    }

    @Exclude
    public Map<String, Object> toMap() {
        // A new HashMap is built on each call, so callers can change or reuse the result without
        // affecting this object. The String values are the same references as the fields, not
        // copies.
        HashMap<String, Object> result = new HashMap<>();
        // The stored key is "uid" while the other seven keys match their field names exactly.
        // Anything that reads the stored node must look for "uid" to find appuid.
        result.put("uid", appuid);
        result.put("appdomain", appdomain);
        result.put("appname", appname);
        result.put("appshortdescription", appshortdescription);
        result.put("applongdescription", applongdescription);
        result.put("appiconurl", appiconurl);
        // The int is autoboxed to an Integer. Unlike the String entries, it can never be null, so
        // this key always holds a number, 0 when the field was never set.
        result.put("apppriority", apppriority);
        result.put("appstatus", appstatus);

        // The map always holds exactly eight keys, even when some values are null. What Firebase
        // does with the null entries is decided when the map is written, not here.
        return result;
    }

    /**
     * Same key derivation and wrapper as createApp, but it uses updateChildren. Only the child
     * databaseReference/<appdomainKey> is replaced, and other app keys under databaseReference
     * stay as they are.
     */
    public void updateApp(BhanuApps bhanuApps, DatabaseReference databaseReference)
    {
        // Same rule as in createApp: every dot becomes an underscore, and a null appdomain throws
        // before any write.
        String appdomainKey = bhanuApps.appdomain.replace(".","_");
        Map<String, Object> appmap = bhanuApps.toMap();
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put(appdomainKey, appmap);
        // updateChildren replaces the value at each key it is given. The whole app node therefore
        // becomes appmap, and fields stored there earlier but missing from toMap are removed. The
        // returned Task is dropped.
        databaseReference.updateChildren(childUpdates);
    }

    /**
     * Writes the same app map to two paths under databaseReference in one updateChildren call.
     * Firebase applies such multi-path updates together, so either both paths change or neither
     * does.
     */
    public void updateAppold(BhanuApps bhanuApps, DatabaseReference databaseReference)
    {
        String appdomainKey = bhanuApps.appdomain.replace(".","_");
        Map<String, Object> appmap = bhanuApps.toMap();
        Map<String, Object> childUpdates = new HashMap<>();
        // Keys containing slashes are read as paths relative to databaseReference. This entry
        // replaces the whole bhanuapps node with this single app's map, so it holds at most one
        // app at a time and not one child per domain.
        childUpdates.put("/bhanuapps/", appmap);
        // The second path puts the app under apps/<appdomainKey>. For appdomain "a.b" that is
        // apps/a_b, the same parent that the promoted-app methods write below.
        childUpdates.put("/apps/" + appdomainKey, appmap);
        // Both entries carry the same map object. Firebase serialises it once for each path when
        // the update is sent, and the returned Task is dropped.
        databaseReference.updateChildren(childUpdates);
    }
}

/*
 * Holds one promoted app as a plain bean of getters and setters, filled by AppXMLHandler from XML,
 * and flattens it with toMap into a map from field name to value. The static helpers read the
 * shared promoted-app list from MarketingHelper.getAppList, treating null as empty. They then pick
 * an app at random from that list: either any app except one domain, or any app among a
 * "~"-separated set of domains. Each pick builds a filtered copy, draws one element with a fresh
 * Random, and returns null when nothing passes the filter.
 */
package com.draritro.claro.marketing;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppMaster {


   private String KEY_APP_DOMAIN;
   /**
    * Parsed with Integer.parseInt from the order tag by AppXMLHandler.
    */
   private int KEY_APP_ORDER;
   private String KEY_BIG_ICON_URL;
   private String KEY_DESCRIPTION ;


    public String getKEY_APP_DOMAIN() {
        return KEY_APP_DOMAIN;
    }

    public int getKEY_APP_ORDER() {
        return KEY_APP_ORDER;
    }

    public String getKEY_BIG_ICON_URL() {
        return KEY_BIG_ICON_URL;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    public String getKEY_HEADER_URL_1() {
        return KEY_HEADER_URL_1;
    }

    public String getKEY_HEADER_URL_1_TITLE() {
        return KEY_HEADER_URL_1_TITLE;
    }

    public String getKEY_HEADER_URL_2() {
        return KEY_HEADER_URL_2;
    }

    public String getKEY_HEADER_URL_2_TITLE() {
        return KEY_HEADER_URL_2_TITLE;
    }

    public String getKEY_HEADER_URL_3() {
        return KEY_HEADER_URL_3;
    }

    public String getKEY_HEADER_URL_3_TITLE() {
        return KEY_HEADER_URL_3_TITLE;
    }

    public String getKEY_HEADER_URL_4() {
        return KEY_HEADER_URL_4;
    }

    public String getKEY_HEADER_URL_4_TITLE() {
        return KEY_HEADER_URL_4_TITLE;
    }

    public int getKEY_ID() {
        return KEY_ID;
    }

    /**
     * AppXMLHandler never sets this field, so it stays 0 unless a caller uses its setter.
     */
    public int getKEY_IS_INSTALLED() {
        return KEY_IS_INSTALLED;
    }

    public String getKEY_LONG_DESCRIPTION() {
        return KEY_LONG_DESCRIPTION;
    }

    public String getKEY_NAME() {
        return KEY_NAME;
    }

    public void setKEY_APP_DOMAIN(String KEY_APP_DOMAIN) {
        this.KEY_APP_DOMAIN = KEY_APP_DOMAIN;
    }

    public void setKEY_APP_ORDER(int KEY_APP_ORDER) {
        this.KEY_APP_ORDER = KEY_APP_ORDER;
    }

    public void setKEY_BIG_ICON_URL(String KEY_BIG_ICON_URL) {
        this.KEY_BIG_ICON_URL = KEY_BIG_ICON_URL;
    }

    public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
    }

    public void setKEY_HEADER_URL_1(String KEY_HEADER_URL_1) {
        this.KEY_HEADER_URL_1 = KEY_HEADER_URL_1;
    }

    public void setKEY_HEADER_URL_1_TITLE(String KEY_HEADER_URL_1_TITLE) {
        this.KEY_HEADER_URL_1_TITLE = KEY_HEADER_URL_1_TITLE;
    }

    public void setKEY_HEADER_URL_2(String KEY_HEADER_URL_2) {
        this.KEY_HEADER_URL_2 = KEY_HEADER_URL_2;
    }

    public void setKEY_HEADER_URL_2_TITLE(String KEY_HEADER_URL_2_TITLE) {
        this.KEY_HEADER_URL_2_TITLE = KEY_HEADER_URL_2_TITLE;
    }

    public void setKEY_HEADER_URL_3(String KEY_HEADER_URL_3) {
        this.KEY_HEADER_URL_3 = KEY_HEADER_URL_3;
    }

    public void setKEY_HEADER_URL_3_TITLE(String KEY_HEADER_URL_3_TITLE) {
        this.KEY_HEADER_URL_3_TITLE = KEY_HEADER_URL_3_TITLE;
    }

    public void setKEY_HEADER_URL_4(String KEY_HEADER_URL_4) {
        this.KEY_HEADER_URL_4 = KEY_HEADER_URL_4;
    }

    public void setKEY_HEADER_URL_4_TITLE(String KEY_HEADER_URL_4_TITLE) {
        this.KEY_HEADER_URL_4_TITLE = KEY_HEADER_URL_4_TITLE;
    }

    public void setKEY_ID(int KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public void setKEY_IS_INSTALLED(int KEY_IS_INSTALLED) {
        this.KEY_IS_INSTALLED = KEY_IS_INSTALLED;
    }

    public void setKEY_LONG_DESCRIPTION(String KEY_LONG_DESCRIPTION) {
        this.KEY_LONG_DESCRIPTION = KEY_LONG_DESCRIPTION;
    }

    public void setKEY_NAME(String KEY_NAME) {
        this.KEY_NAME = KEY_NAME;
    }

    /**
     * Header images 1 to 4 and their titles come from the imgheaderN and headertitleN tags. Only
     * these four pairs have getters.
     */
    private String KEY_HEADER_URL_1;
   private String KEY_HEADER_URL_1_TITLE;
   private String KEY_HEADER_URL_2 ;
   private String KEY_HEADER_URL_2_TITLE;
   private String KEY_HEADER_URL_3;
   private String KEY_HEADER_URL_3_TITLE;
   private String KEY_HEADER_URL_4;
   private String KEY_HEADER_URL_4_TITLE;
   private int KEY_ID ;
   private int KEY_IS_INSTALLED ;
   private String KEY_LONG_DESCRIPTION;
   private String KEY_NAME;

   // Fields of the promoted apps the marketing library writes to and reads from its database.
   private String KEY_STATUS;
   /**
    * AppXMLHandler's iconurl branch sets this to the same URL as KEY_BIG_ICON_URL.
    */
   private String KEY_SMALL_ICON_URL;
   /**
    * KEY_FLAG through KEY_HEADER_URL_8_TITLE have setters but no getters. Inside this class, toMap
    * is the only code that reads them.
    */
   private String KEY_FLAG;
   private long KEY_CREATED_DATETIME;
   private long KEY_LAST_EXECUTION_DATETIME;
   private int KEY_APP_PRIORITY;
   private String KEY_HEADER_URL_5;
   private String KEY_HEADER_URL_5_TITLE;
   private String KEY_HEADER_URL_6;
   private String KEY_HEADER_URL_6_TITLE;
   private String KEY_HEADER_URL_7;
   private String KEY_HEADER_URL_7_TITLE;
   private String KEY_HEADER_URL_8;
   private String KEY_HEADER_URL_8_TITLE;

    public String getKEY_STATUS() {
        return KEY_STATUS;
    }

    public String getKEY_SMALL_ICON_URL() {
        return KEY_SMALL_ICON_URL;
    }

    public void setKEY_STATUS(String KEY_STATUS) {
        this.KEY_STATUS = KEY_STATUS;
    }

    public void setKEY_SMALL_ICON_URL(String KEY_SMALL_ICON_URL) {
        this.KEY_SMALL_ICON_URL = KEY_SMALL_ICON_URL;
    }

    public void setKEY_FLAG(String KEY_FLAG) {
        this.KEY_FLAG = KEY_FLAG;
    }

    public void setKEY_CREATED_DATETIME(long KEY_CREATED_DATETIME) {
        this.KEY_CREATED_DATETIME = KEY_CREATED_DATETIME;
    }

    public void setKEY_LAST_EXECUTION_DATETIME(long KEY_LAST_EXECUTION_DATETIME) {
        this.KEY_LAST_EXECUTION_DATETIME = KEY_LAST_EXECUTION_DATETIME;
    }

    public void setKEY_APP_PRIORITY(int KEY_APP_PRIORITY) {
        this.KEY_APP_PRIORITY = KEY_APP_PRIORITY;
    }

    public void setKEY_HEADER_URL_5(String KEY_HEADER_URL_5) {
        this.KEY_HEADER_URL_5 = KEY_HEADER_URL_5;
    }

    public void setKEY_HEADER_URL_5_TITLE(String KEY_HEADER_URL_5_TITLE) {
        this.KEY_HEADER_URL_5_TITLE = KEY_HEADER_URL_5_TITLE;
    }

    public void setKEY_HEADER_URL_6(String KEY_HEADER_URL_6) {
        this.KEY_HEADER_URL_6 = KEY_HEADER_URL_6;
    }

    public void setKEY_HEADER_URL_6_TITLE(String KEY_HEADER_URL_6_TITLE) {
        this.KEY_HEADER_URL_6_TITLE = KEY_HEADER_URL_6_TITLE;
    }

    public void setKEY_HEADER_URL_7(String KEY_HEADER_URL_7) {
        this.KEY_HEADER_URL_7 = KEY_HEADER_URL_7;
    }

    public void setKEY_HEADER_URL_7_TITLE(String KEY_HEADER_URL_7_TITLE) {
        this.KEY_HEADER_URL_7_TITLE = KEY_HEADER_URL_7_TITLE;
    }

    public void setKEY_HEADER_URL_8(String KEY_HEADER_URL_8) {
        this.KEY_HEADER_URL_8 = KEY_HEADER_URL_8;
    }

    public void setKEY_HEADER_URL_8_TITLE(String KEY_HEADER_URL_8_TITLE) {
        this.KEY_HEADER_URL_8_TITLE = KEY_HEADER_URL_8_TITLE;
    }

    /**
     * The database form of this app: each field under its own name, which is also its setter's
     * name, so a snapshot maps back into an AppMaster.
     */
    public Map<String, Object> toMap() {
        // Uses a plain HashMap, so String fields that are null are stored as null values, and int
        // and long fields are boxed to Integer and Long.
        HashMap<String, Object> result = new HashMap<>();
        result.put("KEY_ID", KEY_ID);
        result.put("KEY_APP_DOMAIN", KEY_APP_DOMAIN);
        result.put("KEY_APP_ORDER", KEY_APP_ORDER);
        result.put("KEY_APP_PRIORITY", KEY_APP_PRIORITY);
        result.put("KEY_STATUS", KEY_STATUS);
        result.put("KEY_FLAG", KEY_FLAG);
        result.put("KEY_NAME", KEY_NAME);
        result.put("KEY_DESCRIPTION", KEY_DESCRIPTION);
        result.put("KEY_LONG_DESCRIPTION", KEY_LONG_DESCRIPTION);
        result.put("KEY_SMALL_ICON_URL", KEY_SMALL_ICON_URL);
        result.put("KEY_BIG_ICON_URL", KEY_BIG_ICON_URL);
        result.put("KEY_IS_INSTALLED", KEY_IS_INSTALLED);
        result.put("KEY_CREATED_DATETIME", KEY_CREATED_DATETIME);
        result.put("KEY_LAST_EXECUTION_DATETIME", KEY_LAST_EXECUTION_DATETIME);
        // Order matters here. Entries must alternate URL, then title, for headers 1 to 8, because
        // the loop below derives each key from the array index.
        String[] headers = {KEY_HEADER_URL_1, KEY_HEADER_URL_1_TITLE, KEY_HEADER_URL_2, KEY_HEADER_URL_2_TITLE,
                KEY_HEADER_URL_3, KEY_HEADER_URL_3_TITLE, KEY_HEADER_URL_4, KEY_HEADER_URL_4_TITLE,
                KEY_HEADER_URL_5, KEY_HEADER_URL_5_TITLE, KEY_HEADER_URL_6, KEY_HEADER_URL_6_TITLE,
                KEY_HEADER_URL_7, KEY_HEADER_URL_7_TITLE, KEY_HEADER_URL_8, KEY_HEADER_URL_8_TITLE};
        for (int i = 0; i < headers.length; i++) {
            // The key comes from the index: i/2+1 gives the header number and an odd i adds
            // _TITLE. For example, i=0 gives KEY_HEADER_URL_1, i=5 gives KEY_HEADER_URL_3_TITLE
            // and i=15 gives KEY_HEADER_URL_8_TITLE.
            result.put("KEY_HEADER_URL_" + (i / 2 + 1) + (i % 2 == 0 ? "" : "_TITLE"), headers[i]);
        }
        // Fourteen direct puts plus 16 header entries make 30 keys, one for each field of the
        // class.
        return result;
    }

    /**
     * The promoted apps the ad screens show: MarketingHelper's list, which DBManageService
     * replaces with the database's; never null.
     */
    public static ArrayList<AppMaster> getAllPromotedApps(Context context) {
        // The context argument is not read here; the list comes entirely from MarketingHelper.
        ArrayList<AppMaster> apps = MarketingHelper.getAppList();
        // A null list becomes a new empty list, so the pickers below can iterate without checking.
        return apps == null ? new ArrayList<AppMaster>() : apps;
    }

    /**
     * A random promoted app other than excludeDomain (empty excludes none); null when there is none.
     */
    public static AppMaster getRandomPromotedApp(Context context, String excludeDomain) {
        ArrayList<AppMaster> apps = new ArrayList<>();
        // Collects matches into a new list instead of removing entries from the list
        // MarketingHelper returned.
        for (AppMaster app : getAllPromotedApps(context)) {
            // equalsIgnoreCase returns false for a null argument, so a null excludeDomain also
            // keeps every app. Each app's domain must be non-null, or this call throws.
            if (!app.getKEY_APP_DOMAIN().equalsIgnoreCase(excludeDomain)) {
                apps.add(app);
            }
        }
        // nextInt(size) yields 0 to size-1; for example, 3 candidates give index 0, 1 or 2. The
        // empty case returns null first, since nextInt(0) would throw IllegalArgumentException.
        return apps.isEmpty() ? null : apps.get(new Random().nextInt(apps.size()));
    }

    /**
     * A random promoted app among the domains given, "~" between them; each domain may be written
     * with dots or with underscores, as the database keys are. Null when none is promoted.
     */
    public static AppMaster getAppByDomain(String domains, Context context) {
        // Worked example: "com.A.b~com.c.d" becomes ["com_a_b", "com_c_d"]. split drops trailing
        // empty pieces, so a trailing "~" adds nothing. domains must be non-null.
        List<String> wanted = Arrays.asList(domains.toLowerCase().replace(".", "_").split("~"));
        ArrayList<AppMaster> apps = new ArrayList<>();
        for (AppMaster app : getAllPromotedApps(context)) {
            // The app's domain gets the same lowercasing and dot-to-underscore treatment, so
            // "com.a.b" and "COM_A_B" match each other.
            if (wanted.contains(app.getKEY_APP_DOMAIN().toLowerCase().replace(".", "_"))) {
                apps.add(app);
            }
        }
        // Every promoted app whose domain is in the wanted list has an equal chance of being
        // picked.
        return apps.isEmpty() ? null : apps.get(new Random().nextInt(apps.size()));
    }

}

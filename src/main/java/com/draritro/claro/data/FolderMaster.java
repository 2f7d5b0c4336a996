/*
 * Holds one folder's settings, one field per column of the FolderMaster table, and moves them
 * through FoldersContentProvider via the application's content resolver. addFolder copies every
 * field into ContentValues, inserts them, and reads the new row id back from the returned URI.
 * getFolderById and getAllFolders do the reverse, copying the same columns from a cursor into new
 * instances. updateFolder and its two wrappers change chosen columns of one row. removeFolder also
 * clears the folder's preference entries and its image records. Every helper needs
 * MyApplication.mContext, and removeFolder also MyApplication.mysettings, to be set before it
 * runs.
 */
package com.draritro.claro.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.claro.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are package-private and match table columns, though several column names differ from the
 * field names. Flag-like fields are ints stored exactly as given, not booleans.
 */
public class FolderMaster {
    String KEY_NAME;

    /**
     * Written to and read from the notificationsounduri column. A new instance leaves it null, and
     * addFolder then stores NULL.
     */
    public String getKEY_URI_NOTIFICATION_SOUND() {return KEY_URI_NOTIFICATION_SOUND;}
    public void setKEY_URI_NOTIFICATION_SOUND(String uri) {this.KEY_URI_NOTIFICATION_SOUND = uri;}
    String KEY_URI_NOTIFICATION_SOUND;

    public String getKEY_NAME() {return KEY_NAME;}
    public void setKEY_NAME(String value) {this.KEY_NAME = value;}


    /**
     * The "is" getter returns an int, so callers compare it with a number. It is stored unchanged
     * in the isenabled column.
     */
    public int isKEY_IS_ENABLED() {return KEY_IS_ENABLED;}
    public void setKEY_IS_ENABLED(int value) {this.KEY_IS_ENABLED = value;}
    int KEY_IS_ENABLED;

    public String getKEY_DESCRIPTION() {return KEY_DESCRIPTION;}
    public void setKEY_DESCRIPTION(String value) {this.KEY_DESCRIPTION = value;}
    String KEY_DESCRIPTION;

    /**
     * Written once by addFolder. The last-execution value below can later be changed on its own
     * through updateLastExecutionTime.
     */
    public long getKEY_CREATED_DATETIME() {return KEY_CREATED_DATETIME;}
    public void setKEY_CREATED_DATETIME(long value) {this.KEY_CREATED_DATETIME = value;}
    long KEY_CREATED_DATETIME;

    public long getKEY_LAST_EXECUTION_TIME() {return KEY_LAST_EXECUTION_TIME;}
    public void setKEY_LAST_EXECUTION_TIME(long value) {this.KEY_LAST_EXECUTION_TIME = value;}
    long KEY_LAST_EXECUTION_TIME;

    /**
     * Kept as text in the days column. No parsing or checking happens in this class.
     */
    public String getKEY_DAYS() {return KEY_DAYS;}
    public void setKEY_DAYS(String value) {this.KEY_DAYS = value;}
    String KEY_DAYS;

    /**
     * Start and end times are split into separate hour and minute ints. Nothing here checks their
     * ranges.
     */
    public int getKEY_START_HOURS() {return KEY_START_HOURS;}
    public int getKEY_START_MINUTES() {return KEY_START_MINUTES;}
    public void setKEY_START_HOURS(int value) {this.KEY_START_HOURS = value;}
    public void setKEY_START_MINUTES(int value) {this.KEY_START_MINUTES = value;}
    int KEY_START_HOURS;
    int KEY_START_MINUTES;

    public int getKEY_END_HOURS() {return KEY_END_HOURS;}
    public int getKEY_END_MINUTES() {return KEY_END_MINUTES;}
    public void setKEY_END_HOURS(int value) {this.KEY_END_HOURS = value;}
    public void setKEY_END_MINUTES(int value) {this.KEY_END_MINUTES = value;}
    int KEY_END_HOURS;
    int KEY_END_MINUTES;

    public int getKEY_BIG_ICON() {return KEY_BIG_ICON;}
    public void setKEY_BIG_ICON(int value) {this.KEY_BIG_ICON = value;}
    int KEY_BIG_ICON;

    public int getKEY_SMALL_ICON() {return KEY_SMALL_ICON;}
    public void setKEY_SMALL_ICON(int value) {this.KEY_SMALL_ICON = value;}
    int KEY_SMALL_ICON;

    public int  isKEY_IS_NOTIFICATION() {return KEY_IS_NOTIFICATION;}
    public void setKEY_IS_NOTIFICATION(int value) {this.KEY_IS_NOTIFICATION = value;}
    int KEY_IS_NOTIFICATION;

    public int  isKEY_IS_POPUP() {return KEY_IS_POPUP;}
    public void setKEY_IS_POPUP(int value) {this.KEY_IS_POPUP = value;}
    int KEY_IS_POPUP;

    public int  isKEY_IS_VIBRATE() {return KEY_IS_VIBRATE;}
    public void setKEY_IS_VIBRATE(int value) {this.KEY_IS_VIBRATE = value;}
    int KEY_IS_VIBRATE;

    public int  getKEY_IS_WAKEUP() {return KEY_IS_WAKEUP;}
    public void setKEY_IS_WAKEUP(int value) {this.KEY_IS_WAKEUP = value;}
    int KEY_IS_WAKEUP;


    /**
     * Stored in the imagechangeorder column.
     */
    public int  getKEY_IMAGE_CHANGE_ORDER() {return KEY_IMAGE_CHANGE_ORDER;}
    public void setKEY_IMAGE_CHANGE_ORDER(int value) {this.KEY_IMAGE_CHANGE_ORDER = value;}
    int KEY_IMAGE_CHANGE_ORDER;


    /**
     * Stored in the occurinminutes column, whose name differs from this field's.
     */
    public int getKEY_OCCUR_IN_EVERY_X_MINUTES() {return KEY_OCCUR_IN_EVERY_X_MINUTES;}
    public void setKEY_OCCUR_IN_EVERY_X_MINUTES(int value) {this.KEY_OCCUR_IN_EVERY_X_MINUTES = value;}
    int KEY_OCCUR_IN_EVERY_X_MINUTES;

    public int  getKEY_IS_BLUR() {return KEY_IS_BLUR;}
    public void setKEY_IS_BLUR(int value) {this.KEY_IS_BLUR = value;}
    int KEY_IS_BLUR;

    /**
     * Stored in the blurradius column rather than under a name matching the field.
     */
    public int  getKEY_BLUR_LEVEL() {return KEY_BLUR_LEVEL;}
    public void setKEY_BLUR_LEVEL(int value) {this.KEY_BLUR_LEVEL = value;}
    int KEY_BLUR_LEVEL;


    public int  getKEY_FILTER_TYPE() {return KEY_FILTER_TYPE;}
    public void setKEY_FILTER_TYPE(int value) {this.KEY_FILTER_TYPE = value;}
    int KEY_FILTER_TYPE;

    public int  getKEY_FILL_TYPE() {return KEY_FILL_TYPE;}
    public void setKEY_FILL_TYPE(int value) {this.KEY_FILL_TYPE = value;}
    int KEY_FILL_TYPE;




    // The index (key) column should usually be called "_id".
    int KEY_ID; // the primary key for the folder
    /**
     * Stays 0 on a new instance until addFolder sets it from the inserted row or a reader copies
     * it from _id.
     */
    public int getKEY_ID() {
        return KEY_ID;
    }
    public void setKEY_ID(int ID) {
        this.KEY_ID = ID;
    }

    /**
     * Maps to the statusreason column, which updateFlagExecuted also writes directly.
     */
    public String getKEY_STATUS() {
        return KEY_STATUS;
    }
    public void setKEY_STATUS(String value) {
        this.KEY_STATUS = value;
    }
    String KEY_STATUS;



    /**
     * Each step is committed synchronously, in this order: preference entries, then the folder
     * row, then the folder's images. For folderID 7 the keys removed are "visited_images_7" and
     * "last_shown_image_7". If no row has that id, the delete matches nothing and nothing reports
     * it.
     */
    public static void removeFolder(int folderID)  //remove records from DB
    {
        MyApplication.mysettings.edit().remove("visited_images_"+folderID).commit(); //remove the list of visited images
        MyApplication.mysettings.edit().remove("last_shown_image_"+folderID).commit(); //remove the last shown image

        //remove from DB
        MyApplication.mContext.getContentResolver().delete(FoldersContentProvider.CONTENT_URI, "_id=" + folderID, null);

        //then remove image masters for that folder
        ImagesMaster.removeAllImagesForFolder(folderID);
    }

    /**
     * Mutates and returns the same instance it was given, not a copy. Every field is written, so a
     * new column must also be added here and to both readers below.
     */
    public static FolderMaster addFolder(FolderMaster folder)
    {
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("bigicon", folder.getKEY_BIG_ICON());
            cv.put("createddatetime", folder.getKEY_CREATED_DATETIME());
            cv.put("lastexecutiondatetime", folder.getKEY_LAST_EXECUTION_TIME());
            cv.put("description", folder.getKEY_DESCRIPTION());
            cv.put("days", folder.getKEY_DAYS());
            cv.put("endhours", folder.getKEY_END_HOURS());
            cv.put("endminutes", folder.getKEY_END_MINUTES());
            cv.put("isenabled", folder.isKEY_IS_ENABLED());
            cv.put("isnotification", folder.isKEY_IS_NOTIFICATION());
            cv.put("ispopup", folder.isKEY_IS_POPUP());
            cv.put("isvibrate", folder.isKEY_IS_VIBRATE());
            cv.put("iswakeup", folder.getKEY_IS_WAKEUP());
            cv.put("name", folder.getKEY_NAME());
            cv.put("isblur", folder.getKEY_IS_BLUR());
            cv.put("blurradius", folder.getKEY_BLUR_LEVEL());
            cv.put("occurinminutes", folder.getKEY_OCCUR_IN_EVERY_X_MINUTES());
            cv.put("smallicon", folder.getKEY_SMALL_ICON());
            cv.put("starthours", folder.getKEY_START_HOURS());
            cv.put("imagechangeorder", folder.getKEY_IMAGE_CHANGE_ORDER());
            cv.put("startminutes", folder.getKEY_START_MINUTES());
            cv.put("statusreason", folder.getKEY_STATUS());
            cv.put("notificationsounduri", folder.getKEY_URI_NOTIFICATION_SOUND());
            cv.put("filltype", folder.getKEY_FILL_TYPE());
            cv.put("filtertype", folder.getKEY_FILTER_TYPE());

            Uri uri = MyApplication.mContext.getContentResolver().insert(FoldersContentProvider.CONTENT_URI, cv);

            // parseId reads the last path segment. A returned …/folders/12 sets KEY_ID to 12.
            folder.setKEY_ID((int) ContentUris.parseId(uri));

            return folder;
        }
        catch (Exception e)
        {
            // On any failure the folder comes back without a new id. A caller that started with
            // KEY_ID 0 can spot the failure by it still being 0.
            return folder;
        }
    }

    /**
     * Updates only the lastexecutiondatetime column of one row, through updateFolder.
     */
    public static void updateLastExecutionTime(long newTime, int folderID)
    {
        ContentValues cv = new ContentValues();
        cv.put("lastexecutiondatetime", newTime);
        updateFolder(cv, folderID);
    }

    /**
     * Overwrites only the statusreason column with the given string.
     */
    public static void updateFlagExecuted(String newFlag, int folderID)
    {
        ContentValues cv = new ContentValues();
        cv.put("statusreason", newFlag);
        updateFolder(cv, folderID);
    }

    /**
     * Builds an item URI such as …/folders/12, which the provider turns into the condition _id=12.
     * No extra selection is passed. The updated-row count is discarded, so an unknown id changes
     * nothing and goes unreported.
     */
    public static void updateFolder(ContentValues newValues, int folderID)
    {
        MyApplication.mContext.getContentResolver().update(Uri.parse(FoldersContentProvider.CONTENT_URI + "/" + folderID), newValues, null, null);
    }

    /**
     * Returns null when the cursor is null or has no row, and then the instance made below is
     * simply dropped. Every column read must be in DatabaseHandler.CLS_FOLDER, because
     * getColumnIndex returns -1 for a name that is not in the cursor.
     */
    public static FolderMaster getFolderById(int folderID)
    {
        FolderMaster folder = new FolderMaster();

        Cursor cursor = MyApplication.mContext.getContentResolver().query(Uri.parse(FoldersContentProvider.CONTENT_URI + "/" + folderID), DatabaseHandler.CLS_FOLDER, null, null,null);
        // A non-null but empty cursor is closed before returning null, so it is not left open.
        if(cursor == null || !cursor.moveToFirst()){
            if(cursor != null) cursor.close();
            return null;
        }

        folder.setKEY_BIG_ICON(cursor.getInt(cursor.getColumnIndex("bigicon")));
        folder.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
        folder.setKEY_LAST_EXECUTION_TIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
        folder.setKEY_DAYS(cursor.getString(cursor.getColumnIndex("days")));
        folder.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
        folder.setKEY_END_HOURS(cursor.getInt(cursor.getColumnIndex("endhours")));
        folder.setKEY_END_MINUTES(cursor.getInt(cursor.getColumnIndex("endminutes")));
        folder.setKEY_IMAGE_CHANGE_ORDER(cursor.getInt(cursor.getColumnIndex("imagechangeorder")));
        folder.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
        folder.setKEY_IS_ENABLED(cursor.getInt(cursor.getColumnIndex("isenabled")));
        folder.setKEY_IS_NOTIFICATION(cursor.getInt(cursor.getColumnIndex("isnotification")));
        folder.setKEY_IS_BLUR(cursor.getInt(cursor.getColumnIndex("isblur")));
        folder.setKEY_BLUR_LEVEL(cursor.getInt(cursor.getColumnIndex("blurradius")));
        folder.setKEY_IS_POPUP(cursor.getInt(cursor.getColumnIndex("ispopup")));
        folder.setKEY_IS_VIBRATE(cursor.getInt(cursor.getColumnIndex("isvibrate")));
        folder.setKEY_IS_WAKEUP(cursor.getInt(cursor.getColumnIndex("iswakeup")));
        folder.setKEY_NAME(cursor.getString(cursor.getColumnIndex("name")));
        folder.setKEY_OCCUR_IN_EVERY_X_MINUTES(cursor.getInt(cursor.getColumnIndex("occurinminutes")));
        folder.setKEY_SMALL_ICON(cursor.getInt(cursor.getColumnIndex("smallicon")));
        folder.setKEY_START_HOURS(cursor.getInt(cursor.getColumnIndex("starthours")));
        folder.setKEY_START_MINUTES(cursor.getInt(cursor.getColumnIndex("startminutes")));
        folder.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("statusreason")));
        folder.setKEY_URI_NOTIFICATION_SOUND(cursor.getString(cursor.getColumnIndex("notificationsounduri")));
        folder.setKEY_FILL_TYPE(cursor.getInt(cursor.getColumnIndex("filltype")));
        folder.setKEY_FILTER_TYPE(cursor.getInt(cursor.getColumnIndex("filtertype")));

        // Closed only after every column is copied, since the cursor's values cannot be read once
        // it is closed.
        cursor.close();

        return folder;
    }

    /**
     * Rows come back newest id first because of the "_id DESC" order, and an empty table gives an
     * empty list. The column-to-setter mapping repeats getFolderById's, so the two must be kept in
     * step.
     */
    public static List<FolderMaster> getAllFolders()
    {
        List<FolderMaster> folders = new ArrayList<FolderMaster>();
        Cursor cursor = MyApplication.mContext.getContentResolver().query(FoldersContentProvider.CONTENT_URI, DatabaseHandler.CLS_FOLDER, null, null, "_id DESC ");

        if (cursor.moveToFirst()) {
            do {
                FolderMaster folder = new FolderMaster();
                folder.setKEY_BIG_ICON(cursor.getInt(cursor.getColumnIndex("bigicon")));
                folder.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
                folder.setKEY_LAST_EXECUTION_TIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
                folder.setKEY_DAYS(cursor.getString(cursor.getColumnIndex("days")));
                folder.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
                folder.setKEY_END_HOURS(cursor.getInt(cursor.getColumnIndex("endhours")));
                folder.setKEY_END_MINUTES(cursor.getInt(cursor.getColumnIndex("endminutes")));
                folder.setKEY_IMAGE_CHANGE_ORDER(cursor.getInt(cursor.getColumnIndex("imagechangeorder")));
                folder.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                folder.setKEY_IS_ENABLED(cursor.getInt(cursor.getColumnIndex("isenabled")));
                folder.setKEY_IS_NOTIFICATION(cursor.getInt(cursor.getColumnIndex("isnotification")));
                folder.setKEY_IS_BLUR(cursor.getInt(cursor.getColumnIndex("isblur")));
                folder.setKEY_BLUR_LEVEL(cursor.getInt(cursor.getColumnIndex("blurradius")));
                folder.setKEY_IS_POPUP(cursor.getInt(cursor.getColumnIndex("ispopup")));
                folder.setKEY_IS_VIBRATE(cursor.getInt(cursor.getColumnIndex("isvibrate")));
                folder.setKEY_IS_WAKEUP(cursor.getInt(cursor.getColumnIndex("iswakeup")));

                folder.setKEY_NAME(cursor.getString(cursor.getColumnIndex("name")));
                folder.setKEY_OCCUR_IN_EVERY_X_MINUTES(cursor.getInt(cursor.getColumnIndex("occurinminutes")));
                folder.setKEY_SMALL_ICON(cursor.getInt(cursor.getColumnIndex("smallicon")));
                folder.setKEY_START_HOURS(cursor.getInt(cursor.getColumnIndex("starthours")));
                folder.setKEY_START_MINUTES(cursor.getInt(cursor.getColumnIndex("startminutes")));
                folder.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("statusreason")));
                folder.setKEY_URI_NOTIFICATION_SOUND(cursor.getString(cursor.getColumnIndex("notificationsounduri")));
                folder.setKEY_FILL_TYPE(cursor.getInt(cursor.getColumnIndex("filltype")));
                folder.setKEY_FILTER_TYPE(cursor.getInt(cursor.getColumnIndex("filtertype")));


                folders.add(folder);
            }
            while (cursor.moveToNext());
        }
        // Closed once all rows have been copied into the list.
        cursor.close();

        return folders;
    }
}

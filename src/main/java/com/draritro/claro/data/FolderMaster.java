package com.draritro.claro.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.claro.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class FolderMaster {
    String KEY_NAME;

    public String getKEY_URI_NOTIFICATION_SOUND() {return KEY_URI_NOTIFICATION_SOUND;}
    public void setKEY_URI_NOTIFICATION_SOUND(String uri) {this.KEY_URI_NOTIFICATION_SOUND = uri;}
    String KEY_URI_NOTIFICATION_SOUND;

    public String getKEY_NAME() {return KEY_NAME;}
    public void setKEY_NAME(String value) {this.KEY_NAME = value;}


    public int isKEY_IS_ENABLED() {return KEY_IS_ENABLED;}
    public void setKEY_IS_ENABLED(int value) {this.KEY_IS_ENABLED = value;}
    int KEY_IS_ENABLED;

    public String getKEY_DESCRIPTION() {return KEY_DESCRIPTION;}
    public void setKEY_DESCRIPTION(String value) {this.KEY_DESCRIPTION = value;}
    String KEY_DESCRIPTION;

    public long getKEY_CREATED_DATETIME() {return KEY_CREATED_DATETIME;}
    public void setKEY_CREATED_DATETIME(long value) {this.KEY_CREATED_DATETIME = value;}
    long KEY_CREATED_DATETIME;

    public long getKEY_LAST_EXECUTION_TIME() {return KEY_LAST_EXECUTION_TIME;}
    public void setKEY_LAST_EXECUTION_TIME(long value) {this.KEY_LAST_EXECUTION_TIME = value;}
    long KEY_LAST_EXECUTION_TIME;

    public String getKEY_DAYS() {return KEY_DAYS;}
    public void setKEY_DAYS(String value) {this.KEY_DAYS = value;}
    String KEY_DAYS;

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


    public int  getKEY_IMAGE_CHANGE_ORDER() {return KEY_IMAGE_CHANGE_ORDER;}
    public void setKEY_IMAGE_CHANGE_ORDER(int value) {this.KEY_IMAGE_CHANGE_ORDER = value;}
    int KEY_IMAGE_CHANGE_ORDER;


    public int getKEY_OCCUR_IN_EVERY_X_MINUTES() {return KEY_OCCUR_IN_EVERY_X_MINUTES;}
    public void setKEY_OCCUR_IN_EVERY_X_MINUTES(int value) {this.KEY_OCCUR_IN_EVERY_X_MINUTES = value;}
    int KEY_OCCUR_IN_EVERY_X_MINUTES;

    public int  getKEY_IS_BLUR() {return KEY_IS_BLUR;}
    public void setKEY_IS_BLUR(int value) {this.KEY_IS_BLUR = value;}
    int KEY_IS_BLUR;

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
    public int getKEY_ID() {
        return KEY_ID;
    }
    public void setKEY_ID(int ID) {
        this.KEY_ID = ID;
    }

    public String getKEY_STATUS() {
        return KEY_STATUS;
    }
    public void setKEY_STATUS(String value) {
        this.KEY_STATUS = value;
    }
    String KEY_STATUS;



    public static void removeFolder(int folderID)  //remove records from DB
    {
        MyApplication.mysettings.edit().remove("visited_images_"+folderID).commit(); //remove the list of visited images
        MyApplication.mysettings.edit().remove("last_shown_image_"+folderID).commit(); //remove the last shown image

        //remove from DB
        MyApplication.mContext.getContentResolver().delete(FoldersContentProvider.CONTENT_URI, "_id=" + folderID, null);

        //then remove image masters for that folder
        ImagesMaster.removeAllImagesForFolder(folderID);
    }

    public static FolderMaster addFolder(FolderMaster F)
    {
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("bigicon", F.getKEY_BIG_ICON());
            cv.put("createddatetime", F.getKEY_CREATED_DATETIME());
            cv.put("lastexecutiondatetime", F.getKEY_LAST_EXECUTION_TIME());
            cv.put("description", F.getKEY_DESCRIPTION());
            cv.put("days", F.getKEY_DAYS());
            cv.put("endhours", F.getKEY_END_HOURS());
            cv.put("endminutes", F.getKEY_END_MINUTES());
            cv.put("isenabled", F.isKEY_IS_ENABLED());
            cv.put("isnotification", F.isKEY_IS_NOTIFICATION());
            cv.put("ispopup", F.isKEY_IS_POPUP());
            cv.put("isvibrate", F.isKEY_IS_VIBRATE());
            cv.put("iswakeup", F.getKEY_IS_WAKEUP());
            cv.put("name", F.getKEY_NAME());
            cv.put("isblur", F.getKEY_IS_BLUR());
            cv.put("blurradius", F.getKEY_BLUR_LEVEL());
            cv.put("occurinminutes", F.getKEY_OCCUR_IN_EVERY_X_MINUTES());
            cv.put("smallicon", F.getKEY_SMALL_ICON());
            cv.put("starthours", F.getKEY_START_HOURS());
            cv.put("imagechangeorder", F.getKEY_IMAGE_CHANGE_ORDER());
            cv.put("startminutes", F.getKEY_START_MINUTES());
            cv.put("statusreason", F.getKEY_STATUS());
            cv.put("notificationsounduri", F.getKEY_URI_NOTIFICATION_SOUND());
            cv.put("filltype", F.getKEY_FILL_TYPE());
            cv.put("filtertype", F.getKEY_FILTER_TYPE());

            Uri uri = MyApplication.mContext.getContentResolver().insert(FoldersContentProvider.CONTENT_URI, cv);

            F.setKEY_ID((int) ContentUris.parseId(uri));

            return F;
        }
        catch (Exception z)
        {
            return F;
        }
    }

    public static void updateLastExecutionTime(long newTime, int folderID)
    {
        ContentValues cv = new ContentValues();
        cv.put("lastexecutiondatetime", newTime);
        updateFolder(cv, folderID);
    }

    public static void updateFlagExecuted(String newFlag, int folderID)
    {
        ContentValues cv = new ContentValues();
        cv.put("statusreason", newFlag);
        updateFolder(cv, folderID);
    }

    public static void updateFolder(ContentValues newValues, int folderID)
    {
        MyApplication.mContext.getContentResolver().update(Uri.parse(FoldersContentProvider.CONTENT_URI + "/" + folderID), newValues, null, null);
    }

    public static FolderMaster getFolderById(int foldderID)
    {
        FolderMaster F = new FolderMaster();

        Cursor C = MyApplication.mContext.getContentResolver().query(Uri.parse(FoldersContentProvider.CONTENT_URI + "/" + foldderID), DatabaseHandler.CLS_FOLDER, null, null,null);
        if(C == null || !C.moveToFirst()){
            if(C != null) C.close();
            return null;
        }

        {
            {
                F.setKEY_BIG_ICON(C.getInt(C.getColumnIndex("bigicon")));
                F.setKEY_CREATED_DATETIME(C.getLong(C.getColumnIndex("createddatetime")));
                F.setKEY_LAST_EXECUTION_TIME(C.getLong(C.getColumnIndex("lastexecutiondatetime")));
                F.setKEY_DAYS(C.getString(C.getColumnIndex("days")));
                F.setKEY_DESCRIPTION(C.getString(C.getColumnIndex("description")));
                F.setKEY_END_HOURS(C.getInt(C.getColumnIndex("endhours")));
                F.setKEY_END_MINUTES(C.getInt(C.getColumnIndex("endminutes")));
                F.setKEY_IMAGE_CHANGE_ORDER(C.getInt(C.getColumnIndex("imagechangeorder")));
                F.setKEY_ID(C.getInt(C.getColumnIndex("_id")));
                F.setKEY_IS_ENABLED(C.getInt(C.getColumnIndex("isenabled")));
                F.setKEY_IS_NOTIFICATION(C.getInt(C.getColumnIndex("isnotification")));
                F.setKEY_IS_BLUR(C.getInt(C.getColumnIndex("isblur")));
                F.setKEY_BLUR_LEVEL(C.getInt(C.getColumnIndex("blurradius")));
                F.setKEY_IS_POPUP(C.getInt(C.getColumnIndex("ispopup")));
                F.setKEY_IS_VIBRATE(C.getInt(C.getColumnIndex("isvibrate")));
                F.setKEY_IS_WAKEUP(C.getInt(C.getColumnIndex("iswakeup")));
                F.setKEY_NAME(C.getString(C.getColumnIndex("name")));
                F.setKEY_OCCUR_IN_EVERY_X_MINUTES(C.getInt(C.getColumnIndex("occurinminutes")));
                F.setKEY_SMALL_ICON(C.getInt(C.getColumnIndex("smallicon")));
                F.setKEY_START_HOURS(C.getInt(C.getColumnIndex("starthours")));
                F.setKEY_START_MINUTES(C.getInt(C.getColumnIndex("startminutes")));
                F.setKEY_STATUS(C.getString(C.getColumnIndex("statusreason")));
                F.setKEY_URI_NOTIFICATION_SOUND(C.getString(C.getColumnIndex("notificationsounduri")));
                F.setKEY_FILL_TYPE(C.getInt(C.getColumnIndex("filltype")));
                F.setKEY_FILTER_TYPE(C.getInt(C.getColumnIndex("filtertype")));

            }
        }

        C.close();

        return F;
    }

    public static List<FolderMaster> getAllFolders()
    {
        List<FolderMaster> folders = new ArrayList<FolderMaster>();
        Cursor C = MyApplication.mContext.getContentResolver().query(FoldersContentProvider.CONTENT_URI, DatabaseHandler.CLS_FOLDER, null, null, "_id DESC ");

        if (C.moveToFirst()) {
            do {
                FolderMaster F = new FolderMaster();
                F.setKEY_BIG_ICON(C.getInt(C.getColumnIndex("bigicon")));
                F.setKEY_CREATED_DATETIME(C.getLong(C.getColumnIndex("createddatetime")));
                F.setKEY_LAST_EXECUTION_TIME(C.getLong(C.getColumnIndex("lastexecutiondatetime")));
                F.setKEY_DAYS(C.getString(C.getColumnIndex("days")));
                F.setKEY_DESCRIPTION(C.getString(C.getColumnIndex("description")));
                F.setKEY_END_HOURS(C.getInt(C.getColumnIndex("endhours")));
                F.setKEY_END_MINUTES(C.getInt(C.getColumnIndex("endminutes")));
                F.setKEY_IMAGE_CHANGE_ORDER(C.getInt(C.getColumnIndex("imagechangeorder")));
                F.setKEY_ID(C.getInt(C.getColumnIndex("_id")));
                F.setKEY_IS_ENABLED(C.getInt(C.getColumnIndex("isenabled")));
                F.setKEY_IS_NOTIFICATION(C.getInt(C.getColumnIndex("isnotification")));
                F.setKEY_IS_BLUR(C.getInt(C.getColumnIndex("isblur")));
                F.setKEY_BLUR_LEVEL(C.getInt(C.getColumnIndex("blurradius")));
                F.setKEY_IS_POPUP(C.getInt(C.getColumnIndex("ispopup")));
                F.setKEY_IS_VIBRATE(C.getInt(C.getColumnIndex("isvibrate")));
                F.setKEY_IS_WAKEUP(C.getInt(C.getColumnIndex("iswakeup")));

                F.setKEY_NAME(C.getString(C.getColumnIndex("name")));
                F.setKEY_OCCUR_IN_EVERY_X_MINUTES(C.getInt(C.getColumnIndex("occurinminutes")));
                F.setKEY_SMALL_ICON(C.getInt(C.getColumnIndex("smallicon")));
                F.setKEY_START_HOURS(C.getInt(C.getColumnIndex("starthours")));
                F.setKEY_START_MINUTES(C.getInt(C.getColumnIndex("startminutes")));
                F.setKEY_STATUS(C.getString(C.getColumnIndex("statusreason")));
                F.setKEY_URI_NOTIFICATION_SOUND(C.getString(C.getColumnIndex("notificationsounduri")));
                F.setKEY_FILL_TYPE(C.getInt(C.getColumnIndex("filltype")));
                F.setKEY_FILTER_TYPE(C.getInt(C.getColumnIndex("filtertype")));


                folders.add(F);
            }
            while (C.moveToNext());
        }
        C.close();

        return folders;
    }
}

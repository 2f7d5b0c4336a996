/*
 * Defines the SQLite schema for two tables, folder settings and the images belonging to each
 * folder, and exposes its table and column names as constants that other classes use for queries
 * and ContentValues. SQLiteOpenHelper calls onCreate the first time the database is opened and
 * onUpgrade when DATABASE_VERSION is raised. The two column arrays serve as query projections.
 */
package com.draritro.claro.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
	
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "randomwallpapersDB";
 
    // Table names
    public static final String TABLE_FOLDER_MASTER = "FolderMaster";
    /**
     * Rows here point to a folder through KEY_FOLDER_ID.
     */
    public static final String TABLE_IMAGES_MASTER = "ImagesMaster";

 
    // Folder Master Table Columns names
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_DAYS = "days";
    public static final String KEY_IS_BLUR = "isblur";
    public static final String KEY_BLUR_LEVEL = "blurradius";
    public static final String KEY_IS_POPUP = "ispopup";
    public static final String KEY_IS_VIBRATE = "isvibrate";
    public static final String KEY_IS_WAKEUP = "iswakeup";
    /**
     * Stored as 1 or 0; the adapter treats only 1 as enabled.
     */
    public static final String KEY_IS_ENABLED = "isenabled";
    public static final String KEY_SMALL_ICON = "smallicon";
    public static final String KEY_BIG_ICON = "bigicon";
    public static final String KEY_URI_NOTIFICATION_SOUND = "notificationsounduri";
    public static final String KEY_IS_NOTIFICATION = "isnotification";
    /**
     * The interval in minutes shown on each folder card.
     */
    public static final String KEY_OCCUR_IN_EVERY_X_MINUTES = "occurinminutes";
    /**
     * An hour of 0 is read by the adapter as no start time set.
     */
    public static final String KEY_START_HOURS = "starthours";
    public static final String KEY_START_MINUTES = "startminutes";
    public static final String KEY_END_HOURS = "endhours";
    public static final String KEY_END_MINUTES = "endminutes";
    public static final String KEY_IMAGE_CHANGE_ORDER = "imagechangeorder";
    /**
     * Written as epoch milliseconds; SQLite gives a DATE column numeric affinity, so the long is
     * stored as a number.
     */
    public static final String KEY_CREATED_DATETIME = "createddatetime";
    public static final String KEY_LAST_EXECUTION_DATETIME = "lastexecutiondatetime";
    /**
     * Shared by both tables; each has its own statusreason column.
     */
    public static final String KEY_STATUS = "statusreason";
    public static final String KEY_FILL_TYPE = "filltype";
    public static final String KEY_FILTER_TYPE = "filtertype";
    // Images Master Table Columns names
    public static final String KEY_FOLDER_ID = "folderid";
    /**
     * Stored as text and read back as a string.
     */
    public static final String KEY_IMAGE_URI = "imageuri";
    public static final String KEY_EXECUTION_DATETIME = "executiondatetime";
    public static final String KEY_IS_CHANGED = "ischanged";
    public static final String KEY_IS_COMPLETED = "iscompleted";
    public static final String KEY_COMMENT = "comment";

    /**
     * The order differs from the CREATE TABLE order; cursor column indexes follow this array, so
     * look columns up by name.
     */
    public static final String[] CLS_FOLDER = {KEY_ID,KEY_NAME,KEY_DESCRIPTION,KEY_DAYS,KEY_IS_BLUR,KEY_BLUR_LEVEL,KEY_IS_POPUP,KEY_IS_VIBRATE,KEY_IS_WAKEUP,KEY_IS_ENABLED,KEY_SMALL_ICON,KEY_BIG_ICON,KEY_URI_NOTIFICATION_SOUND,KEY_IS_NOTIFICATION,KEY_OCCUR_IN_EVERY_X_MINUTES,KEY_START_HOURS,KEY_START_MINUTES,KEY_IMAGE_CHANGE_ORDER,KEY_END_HOURS,KEY_END_MINUTES,KEY_STATUS,KEY_CREATED_DATETIME,KEY_FILL_TYPE,KEY_FILTER_TYPE,KEY_LAST_EXECUTION_DATETIME};

    /**
     * Projection for image queries, in the same way as CLS_FOLDER.
     */
    public static final String[] CLS_IMAGES = {KEY_ID,KEY_FOLDER_ID,KEY_IMAGE_URI,KEY_EXECUTION_DATETIME,KEY_IS_CHANGED,KEY_IS_COMPLETED,KEY_COMMENT,KEY_STATUS};
    Context _context;
	/**
	 * Doesn't open the file; the helper creates or upgrades it on the first getReadableDatabase or
	 * getWritableDatabase call.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		_context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id as INTEGER PRIMARY KEY aliases the rowid, so an insert without an id gets the next
		// one assigned; flags are INTEGER 1/0.
		String createFolderTable = "CREATE TABLE " + TABLE_FOLDER_MASTER + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME
				+ " TEXT," + KEY_DESCRIPTION + " TEXT," + KEY_DAYS + " TEXT," +KEY_IS_POPUP
				+ " INTEGER," + KEY_IS_ENABLED + " INTEGER,"+KEY_FILL_TYPE + " INTEGER,"+ KEY_FILTER_TYPE
				+ " INTEGER," + KEY_IS_BLUR + " INTEGER," + KEY_BLUR_LEVEL + " INTEGER,"
				+ KEY_IS_VIBRATE + " INTEGER," + KEY_IS_WAKEUP + " INTEGER,"+ KEY_IS_NOTIFICATION
				+ " INTEGER,"+ KEY_OCCUR_IN_EVERY_X_MINUTES + " INTEGER," + KEY_START_HOURS + " INTEGER,"
				+ KEY_START_MINUTES + " INTEGER," + KEY_END_HOURS + " INTEGER," + KEY_SMALL_ICON
				+ " INTEGER," + KEY_BIG_ICON + " INTEGER," + KEY_IMAGE_CHANGE_ORDER + " INTEGER,"+ KEY_CREATED_DATETIME
				+ " DATE,"+ KEY_LAST_EXECUTION_DATETIME+ " DATE,"+ KEY_URI_NOTIFICATION_SOUND+ " TEXT," + KEY_STATUS+ " TEXT,"+ KEY_END_MINUTES
				+" INTEGER" + ")";
		// folderid matches a folder's _id by value only; no FOREIGN KEY clause is declared.
		String createImageTable = "CREATE TABLE " + TABLE_IMAGES_MASTER + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_FOLDER_ID
				+ " INTEGER," + KEY_IS_COMPLETED + " INTEGER," + KEY_COMMENT + " TEXT," +KEY_IMAGE_URI
				+ " TEXT," + KEY_STATUS + " TEXT,"+ KEY_EXECUTION_DATETIME
				+ " DATE, " + KEY_IS_CHANGED + " INTEGER " + ")";
		// SQLiteOpenHelper runs onCreate inside a transaction, so if the second statement fails
		// neither table is kept.
		db.execSQL(createFolderTable); 
		db.execSQL(createImageTable);
	}

	/**
	 * Any version change drops both tables and rebuilds them empty, discarding all folders and
	 * images.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOLDER_MASTER);
		// The image table goes too, so no image rows are left pointing at dropped folders.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES_MASTER);
		// Create tables again
		onCreate(db);
	}
}

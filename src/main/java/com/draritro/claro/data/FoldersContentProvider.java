/*
 * Serves the FolderMaster table of DatabaseHandler's database at two URI forms: the collection
 * …/folders and a single row …/folders/<number>. A static UriMatcher maps these to FOLDERS and
 * FOLDER_ID. delete, query and update switch on that code, and the item form adds an _id condition
 * taken from the last path segment. Writes notify observers of the request URI, and query cursors
 * register on that same URI, so watchers are told when data changes. mDB is created in onCreate,
 * which the platform runs before serving requests.
 */
package com.draritro.claro.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class FoldersContentProvider extends ContentProvider {
    // database
    private DatabaseHandler mDB;


    // Used for the UriMatcher
    public static final int FOLDERS = 100;
    /**
     * Codes returned by sURIMatcher. Any other URI matches UriMatcher.NO_MATCH.
     */
    public static final int FOLDER_ID = 110;

    /**
     * The content resolver routes requests here only if this authority matches the one declared
     * for the provider in the manifest.
     */
    private static final String AUTHORITY = "com.draritro.claro.data.FoldersContentProvider";
    private static final String BASE_PATH = "folders";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    /**
     * Returned by getType for single-row URIs, and CONTENT_TYPE below for the collection.
     */
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/mt-folder";

    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/mt-folders";


    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static
    {
        sURIMatcher.addURI(AUTHORITY, BASE_PATH, FOLDERS);
        // "#" matches only a numeric segment, so …/folders/abc gets NO_MATCH and is rejected by
        // delete, query and update.
        sURIMatcher.addURI(AUTHORITY, BASE_PATH + "/#", FOLDER_ID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // For FOLDERS the caller's selection is used as given, and a null selection deletes every
        // row.
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
            case FOLDERS:
                rowsDeleted = sqlDB.delete("FolderMaster", selection, selectionArgs);
                break;
            case FOLDER_ID:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete("FolderMaster", "_id=" + id, null);
                } else {
                    // Bracketing keeps an OR in the caller's selection from widening the id match.
                    // "a=1 OR b=2" with id 5 becomes "(a=1 OR b=2) and _id=5".
                    rowsDeleted = sqlDB.delete("FolderMaster", "(" + selection + ") and " + "_id=" + id, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        switch (sURIMatcher.match(uri)) {
            case FOLDERS:
                return CONTENT_TYPE;
            case FOLDER_ID:
                return CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the collection URI inserts. An item URI leaves id at 0 and, like a failed insert
        // returning -1, ends in SQLException.
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        long id = 0;
        switch (uriType) {
            case FOLDERS:
                id = sqlDB.insert("FolderMaster", null, values);
                break;
        }
        if(id > 0)
        {
            // Appends the new row id, giving …/folders/<id>, which FolderMaster.addFolder parses
            // back.
            Uri newUri = ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(uri, null);
            return newUri;
        }
        else
        {
            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        mDB = new DatabaseHandler(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // On the raw path below, the URI, projection and selectionArgs are ignored, and the cursor
        // gets no notification URI.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // special sort orders mark the selection as a raw SQL query
        if (sortOrder != null)
        {
            if ((sortOrder.equalsIgnoreCase("DISTINCT_CATEGORY") || (sortOrder.equalsIgnoreCase("DISTINCT_AUTHOR"))))
            {
                SQLiteDatabase db = mDB.getReadableDatabase();
                return db.rawQuery(selection, null);
            }
        }

        // Set the table
        switch (sURIMatcher.match(uri))
        {
            case FOLDERS:
                queryBuilder.setTables("FolderMaster");
                break;
            case FOLDER_ID:
                queryBuilder.setTables("FolderMaster");
                // SQLiteQueryBuilder joins this condition to any caller selection with AND.
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        SQLiteDatabase db = mDB.getReadableDatabase();
        // No grouping or having is used, and sortOrder is passed through as given.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // An item URI prefixes the id condition. With updateFolder's null selection, the clause
        // for …/folders/12 is just _id=12.
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriType) {
            case FOLDERS:
                rowsUpdated = sqlDB.update("FolderMaster",
                        values,
                        selection,
                        selectionArgs);
                break;
            case FOLDER_ID:
                String id = uri.getLastPathSegment();
                StringBuilder modSelection = new StringBuilder("_id=" + id);

                if (!TextUtils.isEmpty(selection))
                {
                    modSelection.append(" AND (" + selection + ")");
                }

                rowsUpdated = sqlDB.update("FolderMaster",
                        values,
                        modSelection.toString(),
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        // Notifies on the request URI whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }
}

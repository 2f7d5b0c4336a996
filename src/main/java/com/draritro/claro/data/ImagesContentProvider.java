/*
 * Serves the single SQLite table ImagesMaster through two URI shapes: the collection path "images"
 * and a single-row path "images/<number>". Every operation matches the URI with the shared static
 * matcher, opens the database from the DatabaseHandler that onCreate creates, and runs the
 * matching table call; onCreate must therefore run before any other method. Insert, update and
 * delete then call notifyChange on the URI they were given, which reaches cursors that query
 * registered with setNotificationUri. Query also has a second mode, chosen by the sort order, that
 * skips the matcher entirely.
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

public class ImagesContentProvider extends ContentProvider {
	private static final String AUTHORITY = "com.draritro.claro.data.ImagesContentProvider";
	private static final String BASE_PATH = "images";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + BASE_PATH);

	public static final int IMAGES = 300;
	public static final int IMAGE_ID = 310;

	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {

		// A URI with no id segment maps to IMAGES and one ending in digits maps to IMAGE_ID;
		// anything else gives NO_MATCH, which delete, query and update reject with
		// IllegalArgumentException and getType answers with null.
		sURIMatcher.addURI(AUTHORITY, BASE_PATH, IMAGES);
		sURIMatcher.addURI(AUTHORITY, BASE_PATH + "/#", IMAGE_ID);
	}

	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
			+ "/mt-images";
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
			+ "/mt-image";

	private DatabaseHandler mDB;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) { 

		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase database = mDB.getWritableDatabase();

		int rowsDeleted = 0;
		switch (uriType) {
		case IMAGES:
			rowsDeleted = database.delete("ImagesMaster",
					selection, selectionArgs);
			break;
		case IMAGE_ID:
			// The caller's selection is wrapped in parentheses so an OR inside it cannot widen the
			// match past this id; e.g. images/5 with "folderid=2" deletes where (folderid=2) and
			// _id=5.
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("ImagesMaster",
						"_id=" + id, null);
			} else {
				rowsDeleted = database
						.delete("ImagesMaster", "(" + selection + ") and "
								+ "_id=" + id,
								selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}
		// Observers of this URI are told after either branch, even when rowsDeleted is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		int uriType = sURIMatcher.match(uri);
		switch (uriType) {
		case IMAGES:
			return CONTENT_TYPE;
		case IMAGE_ID:
			return CONTENT_ITEM_TYPE;
		default:
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = mDB.getWritableDatabase();

		long id = 0;
		// Only the collection URI inserts; for any other URI id stays 0, and SQLiteDatabase.insert
		// returns -1 on failure, so both cases fall through to the exception below.
		switch (uriType) {
		case IMAGES:
			id = sqlDB.insert("ImagesMaster", null, values);
			break;
		}

		if (id > 0) {

			Uri newUri = ContentUris.withAppendedId(uri, id);
			getContext().getContentResolver().notifyChange(uri, null);
			return newUri;

		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		mDB = new DatabaseHandler(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		if (sortOrder != null
				&& (sortOrder.equalsIgnoreCase("DISTINCT_AUTHOR") || sortOrder
						.equalsIgnoreCase("DISTINCT_CATEGORY"))) {
			// special sort keys mean the selection is a raw SQL statement
			SQLiteDatabase database = mDB.getReadableDatabase();
			// This cursor gets no notification URI, so unlike the builder path it does not reload
			// after later changes.
			return database.rawQuery(selection, null);
		} else {

			int uriType = sURIMatcher.match(uri);
			switch (uriType) {
			case IMAGES:

				queryBuilder.setTables("ImagesMaster");
				break;
			case IMAGE_ID:
				 queryBuilder.setTables("ImagesMaster");
				// SQLiteQueryBuilder ANDs this clause with the caller's selection, so images/5
				// plus a selection still returns at most row 5.
				queryBuilder.appendWhere("_id" + "="
						+ uri.getLastPathSegment());
			 
				break;
			default:
				throw new IllegalArgumentException("Unknown URI");
			}
			Cursor cursor = queryBuilder.query(mDB.getReadableDatabase(),
					projection, selection, selectionArgs, null, null, sortOrder);
			// Registers the cursor for the notifyChange calls that insert, update and delete make
			// on this URI.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;

		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = mDB.getWritableDatabase();

		int rowsUpdated = 0;

		switch (uriType) {
		case IMAGES:
			rowsUpdated = sqlDB.update("ImagesMaster", values,
					selection, selectionArgs);
			break;
		case IMAGE_ID:
			String id = uri.getLastPathSegment();
			// Same narrowing as delete but with the id first: images/5 with "folderid=2" becomes
			// _id=5 AND (folderid=2).
			StringBuilder modSelection = new StringBuilder(
					"_id" + "=" + id);

			if (!TextUtils.isEmpty(selection)) {
				modSelection.append(" AND (" + selection + ")");
			}

			rowsUpdated = sqlDB.update("ImagesMaster", values,
					modSelection.toString(), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI");
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}
}

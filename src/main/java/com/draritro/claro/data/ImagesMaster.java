/*
 * Maps rows of the ImagesMaster table to plain objects and wraps every read and write in static
 * helpers that go through ImagesContentProvider via the content resolver of
 * MyApplication.mContext. Reads copy cursor columns into the fields through the setters, and
 * writes build ContentValues or selections against the provider's collection or single-row URI.
 * Two helpers keep per-folder state in MyApplication.mysettings: getNextImageByFolderId stores the
 * last shown _id under "last_shown_image_<folder>" to step through a folder in id order and wrap
 * around, and getRandomImageByFolderId keeps a "~"-separated list under "visited_images_<folder>"
 * so an image is not picked again until the folder's unvisited rows run out.
 * MyApplication.mContext, and for those two MyApplication.mysettings, must be set before any call.
 */
package com.draritro.claro.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.claro.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImagesMaster {

	/**
	 * Each field holds one table column: KEY_ID holds _id, KEY_IMAGE_URL holds imageuri,
	 * KEY_STATUS holds statusreason, and the others hold the columns of matching names; the two
	 * flag fields keep the int read from the row as it is.
	 */
	String KEY_COMMENT;
	long KEY_EXECUTION_DATETIME;
	int KEY_FOLDER_ID;
	int KEY_ID;
	String KEY_IMAGE_URL;
	int KEY_IS_CHANGED;
	int KEY_IS_COMPLETED;
	String KEY_STATUS;

	/**
	 * Inserts through the collection URI and, on success, stores the new row id in the same object
	 * it returns.
	 */
	public static ImagesMaster addImages(ImagesMaster image) {
		// Any exception here, including the SQLException the provider throws when no row is made,
		// is caught, so the image comes back with its KEY_ID unchanged.
		try {
			ContentValues cv = new ContentValues();
			cv.put("comment", image.getKEY_COMMENT());
			cv.put("folderid", image.getKEY_FOLDER_ID());
			cv.put("ischanged", image.isKEY_IS_CHANGED());
			cv.put("iscompleted", image.isKEY_IS_COMPLETED());
			cv.put("statusreason", image.getKEY_STATUS());
			cv.put("imageuri", image.getKEY_IMAGE_URL());
			cv.put("executiondatetime", image.getKEY_EXECUTION_DATETIME());
			Uri uri = ImagesContentProvider.CONTENT_URI;
			Uri imageUri = MyApplication.mContext.getContentResolver().insert(
					uri, cv);
			// parseId reads the trailing id of the returned URI as a long; it is narrowed to int
			// to fit KEY_ID.
			int imageId = (int) ContentUris.parseId(imageUri);
			image.setKEY_ID(imageId);

		} catch (Exception e) {
		}

		return image;
	}

	public static void deleteImageByPath(int folderId, String imagePath) {
		Uri contentUri = ImagesContentProvider.CONTENT_URI;
		// The collection URI routes to the provider's IMAGES branch, so this selection alone
		// decides the rows; for folder 3 it is folderid=3 AND imageuri=? with the path bound as
		// the argument.
		MyApplication.mContext.getContentResolver().delete(
				contentUri,
				"folderid=" + folderId + " AND imageuri=?",
				new String[] { imagePath });
	}

	public static ArrayList<Uri> getAllImageURLsByFolderId(int folderId) {
		 
		ArrayList<Uri> images = new ArrayList<Uri>();
		Uri contentUri = ImagesContentProvider.CONTENT_URI;
 
		// retrive all images using folder id
		String selection = "folderid = ? ";
		String[] selectionArgs = { String.valueOf(folderId) };

		// Only the imageuri column is used: rows come in ascending _id order, each string is
		// parsed into a Uri, and a folder with no rows gives an empty list.
		Cursor cursor = MyApplication.mContext.getContentResolver().query(
				contentUri, DatabaseHandler.CLS_IMAGES, selection,
				selectionArgs, "_id ASC ");

		// and if we have it then lets move to first one
		if (cursor.moveToFirst()) {
			

			do {
				// construct the master from the db
				ImagesMaster image = new ImagesMaster();

				image.setKEY_IMAGE_URL(cursor.getString(cursor.getColumnIndex("imageuri")));
				images.add(Uri.parse(image.getKEY_IMAGE_URL() ));
			} while (cursor.moveToNext());
		}
		// close the cursor reference
		cursor.close();

		return images;
	}

	public static List<ImagesMaster> getAllImages() {
		List<ImagesMaster> images = new ArrayList<ImagesMaster>();
		Uri contentUri = ImagesContentProvider.CONTENT_URI;

		// Every row of the table, in _id order; the sort string becomes the ORDER BY clause.
		Cursor cursor = MyApplication.mContext.getContentResolver().query(
				contentUri, DatabaseHandler.CLS_IMAGES, null, null, "_id");

		// and if we have it then lets move to first one
		if (cursor.moveToFirst()) {

			do {
				// construct the master from the db
				ImagesMaster image = new ImagesMaster();
				image.setKEY_COMMENT(cursor.getString(cursor
						.getColumnIndex("comment")));
				image.setKEY_EXECUTION_DATETIME(cursor.getLong(cursor
						.getColumnIndex("executiondatetime")));
				image.setKEY_FOLDER_ID(cursor.getInt(cursor
						.getColumnIndex("folderid")));
				image.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));

				image.setKEY_IMAGE_URL(cursor.getString(cursor
						.getColumnIndex("imageuri")));

				image.setKEY_IS_CHANGED(cursor.getInt(cursor
						.getColumnIndex("ischanged")));


				image.setKEY_IS_COMPLETED(cursor.getInt(cursor
						.getColumnIndex("iscompleted")));

				image.setKEY_STATUS(cursor.getString(cursor
						.getColumnIndex("statusreason")));

				images.add(image);
			} while (cursor.moveToNext());
		}
		// close the cursor reference
		cursor.close();

		return images;
	}
	  
	
	
	/**
	 * Same row-to-object copy as getAllImages, limited to one folder by a bound folderid argument
	 * and ordered by ascending _id.
	 */
	public static List<ImagesMaster> getAllImagesByFolderId(int folderId) {
		List<ImagesMaster> images = new ArrayList<ImagesMaster>();
		Uri contentUri = ImagesContentProvider.CONTENT_URI;

		// retrive all images using folder id
		String selection = "folderid = ? ";
		String[] selectionArgs = { String.valueOf(folderId) };

		Cursor cursor = MyApplication.mContext.getContentResolver().query(
				contentUri, DatabaseHandler.CLS_IMAGES, selection,
				selectionArgs, "_id ASC");

		// and if we have it then lets move to first one
		if (cursor.moveToFirst()) {

			do {
				// construct the master from the db
				ImagesMaster image = new ImagesMaster();
				image.setKEY_COMMENT(cursor.getString(cursor
						.getColumnIndex("comment")));
				image.setKEY_EXECUTION_DATETIME(cursor.getLong(cursor
						.getColumnIndex("executiondatetime")));
				image.setKEY_FOLDER_ID(cursor.getInt(cursor
						.getColumnIndex("folderid")));
				image.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
 
				image.setKEY_IMAGE_URL(cursor.getString(cursor
						.getColumnIndex("imageuri")));

				image.setKEY_IS_CHANGED(cursor.getInt(cursor
						.getColumnIndex("ischanged")));


				image.setKEY_IS_COMPLETED(cursor.getInt(cursor
						.getColumnIndex("iscompleted")));

				image.setKEY_STATUS(cursor.getString(cursor
						.getColumnIndex("statusreason")));

				images.add(image);
			} while (cursor.moveToNext());
		}
		// close the cursor reference
		cursor.close();

		return images;
	}

	public static ImagesMaster getImageById(int imageId) {
		ImagesMaster image = new ImagesMaster();
		String[] projection = DatabaseHandler.CLS_IMAGES;
		Uri contentUri = ImagesContentProvider.CONTENT_URI;
		// Appending the id yields images/<id>, which the provider treats as a single-row query, so
		// at most one row comes back.
		Uri imageUri = Uri.parse(contentUri + "/" + imageId);

		Cursor cursor = MyApplication.mContext.getContentResolver().query(
				imageUri, projection, null, null, null);

		// and if we have it then lets move to first one
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) cursor.close();
			return null;
		}

		image.setKEY_COMMENT(cursor.getString(cursor.getColumnIndex("comment")));
		image.setKEY_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("executiondatetime")));
		image.setKEY_FOLDER_ID(cursor.getInt(cursor.getColumnIndex("folderid")));
		image.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));

		image.setKEY_IMAGE_URL(cursor.getString(cursor.getColumnIndex("imageuri")));

		image.setKEY_IS_CHANGED(cursor.getInt(cursor.getColumnIndex("ischanged")));
		image.setKEY_IS_COMPLETED(cursor.getInt(cursor.getColumnIndex("iscompleted")));

		image.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("statusreason")));

		// close the cursor reference
		cursor.close();

		return image;
	}
	
	 

	 
	public static ImagesMaster getNextImageByFolderId(int folderId) {
		// Defaults to 0 so the first call for a folder starts from its lowest _id.
		int lastShownId = MyApplication.mysettings.getInt("last_shown_image_"+folderId, 0);
		List<ImagesMaster> images = new ArrayList<ImagesMaster>();
		Uri contentUri = ImagesContentProvider.CONTENT_URI;

		// first image of the folder after the last shown one
		String selection = "folderid = ? and _id > ?";
		String[] selectionArgs = { String.valueOf(folderId), String.valueOf(lastShownId) };

		// The sort string is placed after ORDER BY, so the trailing LIMIT 1 caps the result at one
		// row and the loop below runs at most once.
		Cursor cursor = MyApplication.mContext.getContentResolver().query(
				contentUri, DatabaseHandler.CLS_IMAGES, selection,
				selectionArgs, "_id ASC LIMIT 1");
		
		// past the end: start over with the first image of the folder
		if (cursor == null || cursor.getCount() == 0){
			// With ids 4 and 9 in a folder, successive calls return 4, then 9, then find nothing
			// above 9, clear the key and return 4 again.
			MyApplication.mysettings.edit().remove("last_shown_image_"+folderId).commit();
			if (cursor != null) cursor.close();
			cursor = MyApplication.mContext.getContentResolver().query(
					contentUri, DatabaseHandler.CLS_IMAGES, "folderid = ? ",
					new String[]{ String.valueOf(folderId)}, "_id ASC LIMIT 1" );
		}

		// and if we have it then lets move to first one
		if (cursor.moveToFirst()) {

			do {
				// construct the master from the db
				ImagesMaster image = new ImagesMaster();
				image.setKEY_COMMENT(cursor.getString(cursor
						.getColumnIndex("comment")));
				image.setKEY_EXECUTION_DATETIME(cursor.getLong(cursor
						.getColumnIndex("executiondatetime")));
				image.setKEY_FOLDER_ID(cursor.getInt(cursor
						.getColumnIndex("folderid")));
				image.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
 
				image.setKEY_IMAGE_URL(cursor.getString(cursor
						.getColumnIndex("imageuri")));

				image.setKEY_IS_CHANGED(cursor.getInt(cursor
						.getColumnIndex("ischanged")));


				image.setKEY_IS_COMPLETED(cursor.getInt(cursor
						.getColumnIndex("iscompleted")));

				image.setKEY_STATUS(cursor.getString(cursor
						.getColumnIndex("statusreason")));

				images.add(image);
				// Stores this id so the next call asks for an _id greater than it.
				MyApplication.mysettings.edit().putInt("last_shown_image_"+ folderId, image.getKEY_ID()).commit();
			} while (cursor.moveToNext());
		}
		// close the cursor reference
		cursor.close();

		// Null only when the folder has no rows at all; the stored key has already been removed in
		// that case.
		return images.isEmpty() ? null : images.get(0);
	}
	
	/**
	 * Picks one image at random from the folder's rows whose ids are not yet in the visited list,
	 * then adds the pick to that list.
	 */
	public static ImagesMaster getRandomImageByFolderId(int folderId, int lastShownId) {
		  
		// The base clause always ends in "AND " so each exclusion can be appended the same way
		// before the tail is trimmed.
		String selection = "folderid = ? AND ";
		ArrayList<String> selectionArgs = new ArrayList<String>();
		selectionArgs.add(String.valueOf(folderId) );
		
		
		// ids already shown are kept "~"-separated and excluded from the pick
		String visitedImages = MyApplication.mysettings.getString("visited_images_"+folderId,"");
		String[] visitedIds = null;
		String newVisitedId = "";
		
		// For a stored value "4~9~12" the split gives 4, 9 and 12; each adds "_id != ? AND " plus
		// a bound argument and is rebuilt into newVisitedId as "4~9~12~", while empty pieces such
		// as those from "4~~9" are skipped.
		if (visitedImages.length() > 0 ){
			visitedIds = visitedImages.split("~");
			for (int i=0;i<visitedIds.length;i++){
				if (visitedIds[i].length() > 0){
					selection = selection + "_id != ? AND "; 
					selectionArgs.add(visitedIds[i]);
					 
					newVisitedId += visitedIds[i] + "~";
				}
			}
		}
		
		// drop the trailing "AND "
		if (selection.contains("AND")){
			selection = selection.substring(0, selection.length() -4);
		}
		
		 
		 
		List<ImagesMaster> images = new ArrayList<ImagesMaster>();
		Uri contentUri = ImagesContentProvider.CONTENT_URI;

		
		Cursor cursor = MyApplication.mContext.getContentResolver().query(
				contentUri, DatabaseHandler.CLS_IMAGES, selection,
				selectionArgs.toArray(new String[0]), "_id ASC");
		
		// all images visited: reset and pick from the whole folder
		if (cursor == null || cursor.getCount() == 0){
			// Cleared so the list saved below restarts with just the image picked from the whole
			// folder.
			newVisitedId = "";
			MyApplication.mysettings.edit().remove("visited_images_"+folderId).commit();
			if (cursor != null) cursor.close();
			cursor = MyApplication.mContext.getContentResolver().query(
					contentUri, DatabaseHandler.CLS_IMAGES, "folderid = ? ",
					new String[]{ String.valueOf(folderId)}, "_id ASC" );
		}

		// and if we have it then lets move to first one
		if (cursor.moveToFirst()) {

			do {
				// construct the master from the db
				ImagesMaster image = new ImagesMaster();
				image.setKEY_COMMENT(cursor.getString(cursor
						.getColumnIndex("comment")));
				image.setKEY_EXECUTION_DATETIME(cursor.getLong(cursor
						.getColumnIndex("executiondatetime")));
				image.setKEY_FOLDER_ID(cursor.getInt(cursor
						.getColumnIndex("folderid")));
				image.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
 
				image.setKEY_IMAGE_URL(cursor.getString(cursor
						.getColumnIndex("imageuri")));

				image.setKEY_IS_CHANGED(cursor.getInt(cursor
						.getColumnIndex("ischanged")));


				image.setKEY_IS_COMPLETED(cursor.getInt(cursor
						.getColumnIndex("iscompleted")));

				image.setKEY_STATUS(cursor.getString(cursor
						.getColumnIndex("statusreason")));

				images.add(image);
			} while (cursor.moveToNext());
		}
		// close the cursor reference
		cursor.close();
		// Reached when the folder has no rows even after the reset, so nothing is saved.
		if (images.isEmpty()) return null;
		
		// nextInt gives an index from 0 to size-1 among the remaining rows; the picked id is
		// appended, e.g. "4~9~" plus 12 gives "4~9~12", so it is excluded next time.
		Random rand = new Random();
	    int random = rand.nextInt(images.size());
	    
	    newVisitedId = newVisitedId + images.get(random).getKEY_ID();
	    
	    MyApplication.mysettings.edit().putString("visited_images_" + folderId, newVisitedId).commit();
		return images.get( random );
		
		 
	}
	
	/**
	 * Goes through the collection URI, so the IMAGES branch deletes every row whose folderid
	 * equals the given number.
	 */
	public static void removeAllImagesForFolder(int folderId) {
		Uri contentUri = ImagesContentProvider.CONTENT_URI;
		MyApplication.mContext.getContentResolver().delete(contentUri,
				"folderid=" + folderId, null);
	}

	/**
	 * Uses the collection URI with an _id selection rather than images/<id>, so the provider's
	 * IMAGES branch runs; the rows hit are those with that _id.
	 */
	public static void removeImage(int imageId) {
		Uri contentUri = ImagesContentProvider.CONTENT_URI;
		MyApplication.mContext.getContentResolver().delete(contentUri,
				"_id=" + imageId, null);

	}

	/**
	 * Uses images/<id> so the provider's IMAGE_ID branch makes _id=<id> the whole where clause and
	 * changes only that row; an id with no row updates nothing.
	 */
	public static void updateImage(ContentValues cv, int imageId) {

		Uri contentUri = ImagesContentProvider.CONTENT_URI;
		Uri imageUri = Uri.parse(contentUri + "/" + imageId);
		MyApplication.mContext.getContentResolver().update(imageUri, cv, null,
				null);
	}
	

	public String getKEY_COMMENT() {
		return KEY_COMMENT;
	}

	public long getKEY_EXECUTION_DATETIME() {
		return KEY_EXECUTION_DATETIME;
	}

	public int getKEY_FOLDER_ID() {
		return KEY_FOLDER_ID;
	}

	public int getKEY_ID() {
		return KEY_ID;
	}

	public String getKEY_IMAGE_URL() {
		return KEY_IMAGE_URL;
	}

	 

	public String getKEY_STATUS() {
		return KEY_STATUS;
	}

	/**
	 * Returns the raw int read from ischanged, which addImages writes back unchanged.
	 */
	public int isKEY_IS_CHANGED() {
		return KEY_IS_CHANGED;
	}

	public int isKEY_IS_COMPLETED() {
		return KEY_IS_COMPLETED;
	}

	public void setKEY_COMMENT(String kEY_COMMENT) {
		KEY_COMMENT = kEY_COMMENT;
	}

	public void setKEY_EXECUTION_DATETIME(long kEY_EXECUTION_DATETIME) {
		KEY_EXECUTION_DATETIME = kEY_EXECUTION_DATETIME;
	}

	public void setKEY_FOLDER_ID(int kEY_FOLDER_ID) {
		KEY_FOLDER_ID = kEY_FOLDER_ID;
	}

	public void setKEY_ID(int kEY_ID) {
		KEY_ID = kEY_ID;
	}

	public void setKEY_IMAGE_URL(String kEY_IMAGE_URL) {
		KEY_IMAGE_URL = kEY_IMAGE_URL;
	}

	public void setKEY_IS_CHANGED(int kEY_IS_CHANGED) {
		KEY_IS_CHANGED = kEY_IS_CHANGED;
	}

	public void setKEY_IS_COMPLETED(int kEY_IS_COMPLETED) {
		KEY_IS_COMPLETED = kEY_IS_COMPLETED;
	}

	public void setKEY_STATUS(String kEY_STATUS) {
		KEY_STATUS = kEY_STATUS;
	}
	

}

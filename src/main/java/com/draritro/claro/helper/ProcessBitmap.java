/*
 * Turns an image file into the device wallpaper and builds a notification from the final bitmap.
 * The colour mode given to the constructor steers all four public pipelines, with 'grayscale' or
 * 'sepia' picking a LibraryWallpaperBitmaps converter; the aspect mode goes to scaleBitmap in all
 * but executeDifferentWay. execute, executeDifferentWay and executeOld differ in how the image is
 * first loaded and sized, and each creates the notification before setting the wallpaper.
 * getImageForNotification runs the colour and scaling steps on a thumbnail-sized image and returns
 * it instead.
 */
package com.draritro.claro.helper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.b.a.a;
import com.draritro.claro.MyApplication;
import com.draritro.claro.NotificationHelper;
import com.draritro.claro.WallpaperHelper;
import com.draritro.claro.data.FolderMaster;
import com.draritro.claro.data.ImagesMaster;

import java.io.File;
import java.io.IOException;

public class ProcessBitmap {
	public static final String LOG_NAME = "Bitmap Example: ", LOG_PROV = "LibWallBitLog";
	/**
	 * Created with each instance and shared by all its methods; the manager is bound to the
	 * application context.
	 */
	final WallpaperManager wallpaperManager = WallpaperManager.getInstance(MyApplication.mContext);
	final LibraryWallpaperBitmaps wallBits = new LibraryWallpaperBitmaps();

	/**
	 * Defaults that the constructor always replaces; any value other than grayscale or sepia
	 * leaves colours as loaded.
	 */
	String bColor = "original", bAspect = "autofill";
	
	public ProcessBitmap(String bColor, String bAspect) {
		this.bColor = bColor;
		this.bAspect = bAspect;
	}

	/**
	 * Picks a decode subsample factor from the bounds in options: when either side exceeds the
	 * request, each side's ratio is rounded and the smaller is used, e.g. 4000x3000 against
	 * 1000x1000 gives 4 and 3, so 3; images within the request give 1.
	 */
	public static int calculateInSampleSizeTemp(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / reqHeight);
			final int widthRatio = Math.round((float) width / reqWidth);

			// Use the smaller ratio so the result is not smaller than requested
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	// Draws the second bitmap centered over the first one
	private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		double width1 = bmp1.getWidth();
		double height1 = bmp1.getHeight();
		double width2 = bmp2.getWidth();
		double height2 = bmp2.getHeight();

		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp1, new Matrix(), null);
		// Offsets put bmp2's centre on bmp1's centre, e.g. 40x20 over 100x100 lands at (30, 40);
		// the result keeps bmp1's size and config.
		canvas.drawBitmap(bmp2, (float) (width1 * 0.5 - width2 * 0.5), (float) (height1 * 0.5 - height2 * 0.5), null);
		return bmOverlay;
	}

	/**
	 * Loads the file, filters colour, scales by aspect mode and prepares through
	 * LibraryWallpaperBitmaps, then sets the wallpaper; any exception ends the method silently.
	 */
	public void execute(String imagePath, WindowManager windowManager, FolderMaster folderMaster, ImagesMaster imagesMaster) {
		try {
			
			
			Bitmap bitmap = wallBits.loadBitmap(imagePath, wallpaperManager);

			if (bitmap != null && !bitmap.isRecycled()) {

				if(bColor.equals("grayscale")) bitmap = wallBits.ConvertToGrayscale(bitmap);

				if(bColor.equals("sepia")) bitmap = wallBits.ConvertToSepia(bitmap);

				bitmap = wallBits.scaleBitmap(bitmap, bAspect, wallpaperManager);

				bitmap = wallBits.prepareBitmap(bitmap, wallpaperManager);

				// Scaling or preparing may yield null or a recycled bitmap; then neither
				// notification nor wallpaper is produced.
				if(bitmap==null) return;

				if(bitmap.isRecycled()) return;

				// When the folder's flag is 1, the bitmap is replaced by a.a's result at the
				// folder's level.
				if(folderMaster.getKEY_IS_BLUR() == 1) {
					bitmap = a.a(bitmap, folderMaster.getKEY_BLUR_LEVEL());
				}

				NotificationHelper.createNotification(bitmap, MyApplication.mContext, folderMaster, imagesMaster, windowManager);

				wallpaperManager.setWallpaperOffsetSteps(1, 1);

				wallpaperManager.setBitmap(bitmap);
			} else {
				if(bitmap!=null) bitmap.isRecycled();
			}

			// Recycles the final bitmap after both the notification and the wallpaper have used
			// it.
			if (bitmap != null && !bitmap.isRecycled()) 
				bitmap.recycle();

		} catch (Exception e) {
		}
	}

	/**
	 * Scales the loaded image to twice the screen width keeping its aspect ratio, e.g. a
	 * 1080-pixel screen and a 1000x1500 image give 2160x3240, and requests those wallpaper
	 * dimensions; no aspect-mode scaling or preparing happens here.
	 */
	public void executeDifferentWay(String imagePath, WindowManager windowManager, FolderMaster folderMaster, ImagesMaster imagesMaster) {
		try {
			Bitmap bitmap = wallBits.loadBitmap(imagePath, wallpaperManager);

			DisplayMetrics dm = MyApplication.mContext.getResources().getDisplayMetrics();

			int mScreenWidth = dm.widthPixels;
			
			int scaleWidth = mScreenWidth*2;
			// Float division keeps the ratio before truncating; a null load throws here and is
			// swallowed by the outer catch.
			int scaleHeight = (int)((float)scaleWidth/bitmap.getWidth()*bitmap.getHeight());
			
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
			
			if(scaledBitmap!=null && !scaledBitmap.isRecycled()) {
				if(bColor.equals("grayscale")) scaledBitmap = wallBits.ConvertToGrayscale(scaledBitmap);

				if(bColor.equals("sepia")) scaledBitmap = wallBits.ConvertToSepia(scaledBitmap);

				if(scaledBitmap==null) return;
				
				if(scaledBitmap.isRecycled()) return;
				
				if(folderMaster.getKEY_IS_BLUR() == 1) {
					scaledBitmap = a.a(scaledBitmap, folderMaster.getKEY_BLUR_LEVEL());
				}

				NotificationHelper.createNotification(scaledBitmap, MyApplication.mContext, folderMaster, imagesMaster, windowManager);

				wallpaperManager.setWallpaperOffsetSteps(1, 1);
				wallpaperManager.suggestDesiredDimensions(scaleWidth, scaleHeight);
				wallpaperManager.setBitmap(scaledBitmap);
			} else {
				if(scaledBitmap!=null) scaledBitmap.isRecycled();
			}
			
			if (scaledBitmap != null && !scaledBitmap.isRecycled()) 
				scaledBitmap.recycle();
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Starts from WallpaperHelper.createThumbnail at the default wallpaper size for this window,
	 * passing the rotation from getRotationFromExif, then runs the same colour, scale and prepare
	 * steps as execute.
	 */
	@SuppressWarnings("deprecation")
	public void executeOld(String imagePath, WindowManager windowManager, FolderMaster folderMaster, ImagesMaster imagesMaster) {
		try {
			wallBits.loadBitmap(imagePath, wallpaperManager);

			int rotation = WallpaperHelper.getRotationFromExif(MyApplication.mContext, Uri.fromFile(new File(imagePath)));
			
			Bitmap scaledBitmap = WallpaperHelper.createThumbnail(WallpaperHelper.getDefaultWallpaperSize(MyApplication.mContext.getResources(), windowManager), 
																MyApplication.mContext, Uri.fromFile(new File(imagePath)), null, null, 0, rotation, false);
			
			if(scaledBitmap!=null && !scaledBitmap.isRecycled()) {
				if(bColor.equals("grayscale")) scaledBitmap = wallBits.ConvertToGrayscale(scaledBitmap);

				if(bColor.equals("sepia")) scaledBitmap = wallBits.ConvertToSepia(scaledBitmap);

				scaledBitmap = wallBits.scaleBitmap(scaledBitmap, bAspect, wallpaperManager);
				scaledBitmap = wallBits.prepareBitmap(scaledBitmap, wallpaperManager);

				if(scaledBitmap==null) return;
				
				if(scaledBitmap.isRecycled()) return;
				
				// An IOException from these steps is printed here; other exceptions reach the
				// outer catch.
				try
				{
					if(folderMaster.getKEY_IS_BLUR() == 1) {				
						scaledBitmap = a.a(scaledBitmap, folderMaster.getKEY_BLUR_LEVEL());
					}
	
					NotificationHelper.createNotification(scaledBitmap, MyApplication.mContext, folderMaster, imagesMaster, windowManager);
					wallpaperManager.setBitmap(scaledBitmap);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			} else {
				if(scaledBitmap!=null) scaledBitmap.isRecycled();
			}
			
			if (scaledBitmap != null && !scaledBitmap.isRecycled()) 
				scaledBitmap.recycle();
			
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the processed thumbnail-sized image, or null when the thumbnail or a later step
	 * yields null; unlike the execute methods, nothing is caught here.
	 */
	@SuppressWarnings("deprecation")
	public Bitmap getImageForNotification(String imagePath, WindowManager windowManager) {
			wallBits.loadBitmap(imagePath, wallpaperManager);

			 int rotation = WallpaperHelper.getRotationFromExif(MyApplication.mContext, Uri.fromFile(new File(imagePath)));
			
			Bitmap scaledBitmap = WallpaperHelper.createThumbnail(WallpaperHelper.getDefaultThumbnailSize(MyApplication.mContext.getResources()), MyApplication.mContext, 
					Uri.fromFile(new File(imagePath)), null, null, 0, rotation, false);
			
			if(scaledBitmap!=null && !scaledBitmap.isRecycled()) {
				if(bColor.equals("grayscale")) scaledBitmap = wallBits.ConvertToGrayscale(scaledBitmap);
	
				if(bColor.equals("sepia")) scaledBitmap = wallBits.ConvertToSepia(scaledBitmap);
				
				scaledBitmap = wallBits.scaleBitmap(scaledBitmap, bAspect, wallpaperManager);
				scaledBitmap = wallBits.prepareBitmap(scaledBitmap, wallpaperManager);
				
				// A non-null processed bitmap is returned without being recycled.
				if(scaledBitmap!=null) return scaledBitmap;				
			}
			
			if (scaledBitmap != null && !scaledBitmap.isRecycled()) 
				scaledBitmap.recycle();
			
			return scaledBitmap;
	}

}

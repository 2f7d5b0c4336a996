package com.draritro.claro.helper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.draritro.claro.MyApplication;

/**
 * The bitmap steps of a wallpaper change: load the image sampled down, colour filters, fit or
 * fill, and the wallpaper's own size.
 */
public class LibraryWallpaperBitmaps {

	/** The wallpaper's desired size; the screen's where the wallpaper manager reports none. */
	Point wallpaperSize(WallpaperManager wpm) {
		int width = wpm.getDesiredMinimumWidth(), height = wpm.getDesiredMinimumHeight();
		// Zero or less means the manager reports no desired size.
		if (width > 0 && height > 0) return new Point(width, height);
		DisplayMetrics dm = MyApplication.mContext.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/** Decodes the image file, sampled down toward the wallpaper size; null when it can't be read. */
	public Bitmap loadBitmap(String path, WallpaperManager wpm) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions, so no pixels are allocated for a large file.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A file that is missing or can't be decoded leaves the sizes unset, so it stops here.
		if (options.outWidth <= 0 || options.outHeight <= 0) return null;
		Point size = wallpaperSize(wpm);
		options.inSampleSize = ProcessBitmap.calculateInSampleSizeTemp(options, size.x, size.y);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(path, options);
	}

	public Bitmap ConvertToGrayscale(Bitmap bitmap) {
		return filter(bitmap, false);
	}

	public Bitmap ConvertToSepia(Bitmap bitmap) {
		return filter(bitmap, true);
	}

	private Bitmap filter(Bitmap bitmap, boolean sepia) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Pixels are handled one row at a time, so only one row of ints is held besides the two
		// bitmaps.
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(row, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				int p = row[x], r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
				int nr, ng, nb;
				if (sepia) {
					// The sepia weights add up to more than 1, so bright pixels are clamped. White
					// becomes 255, 255, 238.
					nr = Math.min(255, (int) (0.393 * r + 0.769 * g + 0.189 * b));
					ng = Math.min(255, (int) (0.349 * r + 0.686 * g + 0.168 * b));
					nb = Math.min(255, (int) (0.272 * r + 0.534 * g + 0.131 * b));
				} else {
					// The grey weights add up to 1, so no clamp is needed. The +0.5 rounds instead
					// of truncating.
					nr = ng = nb = (int) (0.299 * r + 0.587 * g + 0.114 * b + 0.5);
				}
				// The source alpha is kept.
				row[x] = (p & 0xff000000) | nr << 16 | ng << 8 | nb;
			}
			out.setPixels(row, 0, width, 0, y, width, 1);
		}
		return out;
	}

	/**
	 * Scales keeping the aspect: "autofit" shows the whole image inside the wallpaper size,
	 * "autofill" covers the wallpaper size.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, String aspect, WallpaperManager wpm) {
		Point size = wallpaperSize(wpm);
		float sx = size.x / (float) bitmap.getWidth(), sy = size.y / (float) bitmap.getHeight();
		// Take a 1080x1920 wallpaper and a 2000x1000 image: sx is 0.54 and sy is 1.92. Autofit
		// gives 1080x540 and autofill gives 3840x1920. Any other aspect value acts as autofit.
		float scale = "autofill".equals(aspect) ? Math.max(sx, sy) : Math.min(sx, sy);
		// At least 1 pixel, since createScaledBitmap rejects a zero size.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Puts the bitmap centred on a black bitmap of the wallpaper's size, cutting what overhangs. */
	public Bitmap prepareBitmap(Bitmap bitmap, WallpaperManager wpm) {
		Point size = wallpaperSize(wpm);
		Bitmap out = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
		out.eraseColor(Color.BLACK);
		// The copied window fits inside both bitmaps. A larger bitmap is cropped around its
		// centre, and a smaller one leaves black borders. For example, 3840x1920 on 1080x1920
		// copies columns 1380 to 2459.
		int width = Math.min(size.x, bitmap.getWidth()), height = Math.min(size.y, bitmap.getHeight());
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
		out.setPixels(pixels, 0, width, (size.x - width) / 2, (size.y - height) / 2, width, height);
		return out;
	}
}

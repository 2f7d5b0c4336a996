package com.draritro.claro;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lb.wallpaper_picker_library.CropView;
import com.lb.wallpaper_picker_library.ak;
import com.lb.wallpaper_picker_library.al;
import com.lb.wallpaper_picker_library.b;
import com.lb.wallpaper_picker_library.i;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Contains helper methods and constants used for choosing a wallpaper.
 */
public class WallpaperHelper {
    private static final int DEFAULT_COMPRESS_QUALITY = 90;
    /**
     * Number of screen widths the wallpaper spans on screens that are not large.
     */
    private static final float WALLPAPER_SCREENS_SPAN = 2f;
    /**
     * These keys must stay equal to the literal names written and removed in
     * updateWallpaperDimensions, or suggestWallpaperDimension will never find a saved size.
     */
    protected static final String WALLPAPER_WIDTH_KEY = "wallpaper.width";
    protected static final String WALLPAPER_HEIGHT_KEY = "wallpaper.height";


    /**
     * Filled on the first call to getDefaultWallpaperSize and kept for the life of the process, so
     * a later display change does not alter it.
     */
    protected static Point sDefaultWallpaperSize;
    BitmapFactory.Options mOptions = new BitmapFactory.Options();

    WallpaperHelper(Context context) {
        mOptions.inDither = false;
        mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * Creates a thumbnail of an original image so that it fits within the
     * area specified for the thumbnail.
     *
     * @param sizeThumbnail
     *            The size of the thumbnail.
     * @param context
     * @param original
     *            The {@link Uri} of the original photo.
     * @param data
     *            The array of image data.
     * @param res
     * @param resId
     * @param wallpaperRotation
     *            The rotation of the wallpaper relative to its natural
     *            orientation.
     * @param centerCrop
     * @return The {@link Bitmap} of the thumbnail, or {@code null}
     */
    public static Bitmap createThumbnail(
            Point sizeThumbnail, Context context,
            Uri original, byte[] data, Resources res, int resId,
            int wallpaperRotation, boolean centerCrop) {
        int width = sizeThumbnail.x;
        int height = sizeThumbnail.y;
        al.a task;

        // The source is picked in a fixed order: the Uri wins over data, and the resource is used
        // only when both are null.
        if (original != null) {
            task = new al.a(context, original, null, wallpaperRotation, width, height, false, true, null);
        } else if (data != null) {
            task = new al.a(context, data, null, wallpaperRotation, width, height, false, true, null);
        } else {
            task = new al.a(context, res, resId, null, wallpaperRotation, width, height, false, true, null);
        }

        // A null size or a zero side means the source could not be measured, and no thumbnail is
        // made.
        Point size = task.a();
        if (size != null && size.x != 0 && size.y != 0) {
            // Rotation can swap width and height and make them negative. For example, 4000x3000
            // rotated by 90 maps to (-3000, 4000), and abs gives 3000x4000.
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.setRotate(wallpaperRotation);
            float[] rotatedSize = new float[] { size.x, size.y };
            rotateMatrix.mapPoints(rotatedSize);
            rotatedSize[0] = Math.abs(rotatedSize[0]);
            rotatedSize[1] = Math.abs(rotatedSize[1]);
            // When centerCrop is true, getMaxCropRect anchors a too-wide crop at the left edge.
            // When it is false, the crop is centered.
            RectF cropRectToUse = getMaxCropRect((int) rotatedSize[0], (int) rotatedSize[1], width, height, centerCrop);
            task.a(cropRectToUse);
            if (task.c()) {
                return task.b();
            }
        }
        return null;
    }

    public static void cropImageAndSetWallpaper(final Uri uri,
                                                final Context context) {
        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        b.c bitmapSource = new b.c(
                context, uri, 1024);
        final CropView cropView = (CropView) LayoutInflater.from(context).inflate(
                R.layout.cropview_layout, null, false);
        cropView.a(new b(
                context, bitmapSource), null);
        final boolean centerCrop = context.getResources().getBoolean(R.bool.center_crop);
        boolean isLeftToRight = cropView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
        Display display = wm.getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        // The view is never attached, so it is measured and laid out by hand at the display size.
        // Without this, getWidth stays 0 and scaleFactor below would be 0.
        cropView.measure(View.MeasureSpec.makeMeasureSpec(displaySize.x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(displaySize.y, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, displaySize.x, displaySize.y);
        boolean isPortrait = displaySize.x < displaySize.y;
        final Point bounds = getDefaultWallpaperSize(
                context.getResources(), wm);


        RectF crop = cropView.getCrop();
        Point sourceSize = cropView.getSourceDimensions();
        int wallpaperRotation = cropView.getImageRotation();
        // View pixels per source pixel. For example, a 1080-wide view over a 2160-wide crop gives
        // 0.5.
        float scaleFactor = cropView.getWidth() / (crop.width());
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(wallpaperRotation);
        float[] rotatedSize = new float[]{sourceSize.x, sourceSize.y};
        rotateMatrix.mapPoints(rotatedSize);
        rotatedSize[0] = Math.abs(rotatedSize[0]);
        rotatedSize[1] = Math.abs(rotatedSize[1]);
        // Clamp the crop to the rotated image so the growth below starts inside the photo.
        crop.left = Math.max(0, crop.left);
        crop.right = Math.min(rotatedSize[0], crop.right);
        crop.top = Math.max(0, crop.top);
        crop.bottom = Math.min(rotatedSize[1], crop.bottom);

        // Change crop's size to have the right aspect ratio
        // Try to increase the size of the crop around its center in order to
        // fit the screen aspect ratio.
        // Try to increase the size of the crop by as much as possible without
        // going outside of the photo and without making it bigger than the
        // screen.
        float extraX = Math.min(
                (centerCrop ? 2 * Math
                        .min(rotatedSize[0] - crop.right, crop.left)
                        : (isLeftToRight ? rotatedSize[0] - crop.right
                        : crop.left)), bounds.x
                / scaleFactor - crop.width());


        // extraX is capped by the room left in the photo and by bounds.x / scaleFactor minus the
        // current width. For example, with bounds.x 2160, scale 0.5, width 2160 and 1000 pixels
        // free to the right, a left-to-right layout grows by 1000. With centerCrop, the growth is
        // split evenly between both sides. Otherwise it goes to the right for left-to-right and to
        // the left for right-to-left.
        if (centerCrop) {
            crop.left -= extraX / 2;
            crop.right += extraX / 2;
        } else {
            if (isLeftToRight) {
                crop.right += extraX;
            } else {
                crop.left -= extraX;
            }
        }
        if (isPortrait) {
            // Portrait sets the height so the scaled output is exactly bounds.y tall.
            crop.bottom = crop.top + bounds.y / scaleFactor;
        } else {
            float extraY = bounds.y / scaleFactor - crop.height();
            float availableExtraY = Math.min(rotatedSize[1] - crop.bottom,
                    crop.top);
            // The crop grows evenly around its center, by at most twice the smaller margin, so
            // that neither edge leaves the photo.
            extraY = Math.min(extraY, availableExtraY * 2);
            crop.top -= extraY / 2;
            crop.bottom += extraY / 2;
        }

        // Output size is the crop in view pixels. For example, a 4320x3840 crop at 0.5 gives
        // 2160x1920.
        final int outWidth = Math.round(scaleFactor * crop.width());
        final int outHeight = Math.round(scaleFactor * crop.height());

        final al.a task = new al.a(
                context, uri, crop, wallpaperRotation, outWidth, outHeight, true, false, new Runnable() {
            @Override
            public void run() {
                updateWallpaperDimensions(outWidth, outHeight, context, wm);
            }
        });


        task.execute();
    }


    /**
     * Reads the whole file into memory. A missing file throws FileNotFoundException. A read error
     * is only logged, and the bytes read so far are returned.
     */
    private static byte[] getByteArrayFromImage(String path) throws FileNotFoundException {
        File file = new File(path);

        System.out.println(file.exists() + "!!");

        FileInputStream fileInputStream = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int bytesRead = 0;
        try {
            while ((bytesRead = fileInputStream.read(buff)) != -1) {
                bos.write(buff, 0, bytesRead);
                System.out.println("read " + bytesRead + " bytes,");
            }
        } catch (IOException e) {
            Log.d("error", "error");
        } finally {
            ak.a(fileInputStream);
        }
        return bos.toByteArray();
    }

    public static Point getDefaultThumbnailSize(Resources res) {
        return new Point(res.getDimensionPixelSize(R.dimen.wallpaperThumbnailWidth),
                res.getDimensionPixelSize(R.dimen.wallpaperThumbnailHeight));
    }

    /**
     * Estimates the minimum wallpaper size needed so that the wallpaper will
     * fill the screen no matter how it scrolls across a page in landscape mode.
     *
     * @param res
     * @param wm
     */
    @SuppressLint("NewApi")
    public static Point getDefaultWallpaperSize(Resources res,
                                                WindowManager wm) {
        // Computed once, then served from the cache.
        if (sDefaultWallpaperSize == null) {
            Point minDims = new Point();
            Point maxDims = new Point();
            // Below JELLY_BEAN both points stay 0,0.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                wm.getDefaultDisplay().getCurrentSizeRange(minDims, maxDims);
            }
            int maxDim = Math.max(maxDims.x, maxDims.y);
            int minDim = Math.max(minDims.x, minDims.y);
            // We need to ensure that there is enough extra space in the wallpaper
            // for the intended
            // parallax effects
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                wm.getDefaultDisplay().getRealSize(realSize);
                maxDim = Math.max(realSize.x, realSize.y);
                minDim = Math.min(realSize.x, realSize.y);
            }
            int defaultWidth;
            if (isScreenLarge(res)) {
                // For example, maxDim 2560 and minDim 1600 give a ratio of about 1.5 and a width
                // of 3839 after truncation.
                defaultWidth = (int) (maxDim *
                        wallpaperTravelToScreenWidthRatio(maxDim, minDim));
            } else {
                // For example, 1080x1920 gives max(2160, 1920) = 2160.
                defaultWidth = Math.max((int) (minDim * WALLPAPER_SCREENS_SPAN), maxDim);
            }
            // The height is always the longer screen side, so the image covers the screen in
            // either orientation.
            sDefaultWallpaperSize = new Point(defaultWidth, maxDim);
        }
        return sDefaultWallpaperSize;
    }

    /**
     * Calculates the desired maximum of the cropping rectangle.
     *
     * @param imgWidth
     *            The width of the full image to be cropped.
     * @param imgHeight
     *            The height of the full image to be cropped.
     * @param cropWidth
     *            The width of the desired cropping rectangle.
     * @param cropHeight
     *            The height of the desired cropping rectangle.
     * @return The rectangle representing the maximum bounds that the desired
     *         cropping rectangle can be.
     */
    protected static RectF getMaxCropRect(
            int imgWidth, int imgHeight, int cropWidth, int cropHeight, boolean rtl) {
        // Largest rectangle with the crop's aspect ratio that fits in the image. For example, a
        // 4000x3000 image with a 1080x1920 target gives a height of 3000, a width of 1687.5 and a
        // left edge of 1156.25. With rtl, it becomes 0 to 1687.5 instead.
        RectF cropRect = new RectF();
        // Get the crop
        float cropRectWidth;
        float cropRectHeight;

        if (imgWidth / (float) imgHeight > cropWidth / (float) cropHeight) {
            cropRect.top = 0;
            cropRect.bottom = imgHeight;
            cropRectWidth = cropWidth / (float) cropHeight * imgHeight;
            cropRect.left = (imgWidth - cropRectWidth) / 2;
            cropRect.right = imgWidth - cropRect.left;
            if (rtl) {
                cropRect.right -= cropRect.left;
                cropRect.left = 0;
            }
        } else {
            // An image that is too tall is always centered vertically; rtl only affects the wider
            // case.
            cropRect.left = 0;
            cropRect.right = imgWidth;
            cropRectHeight = cropHeight / (float) cropWidth * imgWidth;
            cropRect.top = (imgHeight - cropRectHeight) / 2;
            cropRect.bottom = imgHeight - cropRect.top;
        }
        return cropRect;
    }

    /**
     * Uses EXIF information to determine the rotation angle of the image at
     * {@code uri}.
     *
     * @param context
     * @param uri
     *            The source image that may have been rotated.
     * @return The angle to rotate the image to display correctly.
     */
    public static int getRotationFromExif(Context context, Uri uri) {

        return getRotationFromExifHelper(null, null, 0, context, uri);

    }

    /**
     * Uses EXIF information to determine the rotation angle of the image in
     * resource {@code resId}.
     *
     * @param res
     * @param resId
     *            The source image that may have been rotated.
     * @return The angle to rotate the image to display correctly.
     */
    public static int getRotationFromExif(Resources res, int resId) {
        return getRotationFromExifHelper(null, res, resId, null, null);

    }

    /**
     * Uses EXIF information to determine the rotation angle of the image in
     * {@code src}.
     *
     * @param src
     *            The source image that may have been rotated.
     * @return The angle to rotate {@code src} to display correctly.
     */
    public static int getRotationFromExif(String src) {
        return getRotationFromExifHelper(src, null, 0, null, null);
    }

    /**
     * Exactly one source is read: src if set, else uri through context, else the resource. An
     * IOException or NullPointerException yields 0.
     */
    private static int getRotationFromExifHelper(String src, Resources res,
                                                 int resId, Context context, Uri uri) {
        int ret = 0;
        i exif = new i();
        InputStream is = null;
        try {
            if (src != null) {
                exif.a(src);
            } else {
                if (uri != null) {
                    is = context.getContentResolver().openInputStream(uri);
                    is = new BufferedInputStream(is);
                } else {
                    is = res.openRawResource(resId);
                    is = new BufferedInputStream(is);
                }
                exif.a(is);
            }
            Integer val = exif.c(i.j);
            // An absent orientation tag means no rotation.
            ret = (val == null) ? 0 : i.b(val.shortValue());
        } catch (IOException e) {
            // Do nothing
        } catch (NullPointerException e) {
            // Do nothing
        } finally {
            ak.a(is);
        }
        return ret;
    }

    private static boolean isScreenLarge(Resources res) {
        // Screens with a smallest width of 720dp or more count as large.
        return res.getConfiguration().smallestScreenWidthDp >= 720;
    }

    /**
     * Set the wallpaper of the device to be the image at {@code path}.
     *
     * @param path
     *            The path of the image file.
     */
    public static void setWallpaper(final String path) {
        // The rotation comes from the file's own EXIF data.
        int rotation = getRotationFromExif(path);
        WindowManager wm = (WindowManager) MyApplication.mContext
                .getSystemService(Context.WINDOW_SERVICE);

        byte[] data = null;
        try {
            data = getByteArrayFromImage(path);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            // A missing file ends here without touching the wallpaper.
            return;
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        final al.a task = new al.a(
                MyApplication.mContext,
                data,
                null, rotation,
                0, 0, true, true, null);
        final Point bounds = task.a();
        task.a(new Runnable() {
            @Override
            public void run() {
                updateWallpaperDimensions(bounds.x, bounds.y, MyApplication.mContext, wm);
            }
        });
        task.a(false);
        task.execute();


    }




    /**
     * Ratio of the wallpaper width to the screen width on large screens,
     * derived from the screen aspect ratio.
     */
    private static float wallpaperTravelToScreenWidthRatio(int width,
                                                           int height) {
        // Grows linearly with the aspect ratio. For example, an aspect ratio of 1.6 gives about
        // 1.5.
        float aspectRatio = width / (float) height;

        // Grows linearly with the aspect ratio.
        return aspectRatio * 0.30769226f + 1.0076923f;
    }

    /**
     * Suggests a wallpaper size to the {@link WallpaperManager}. Saved
     * dimensions are used if present; otherwise the default size is used
     * only if {@code returnDefault} is {@code true}.
     *
     * @param res
     * @param prefs
     * @param wm
     * @param wpm
     * @param returnDefault
     */
    public static void suggestWallpaperDimension(Resources res,
                                                 SharedPreferences prefs, WindowManager wm, WallpaperManager wpm,
                                                 boolean returnDefault) {
        Point defaultWallpaperSize = getDefaultWallpaperSize(res, wm);
        // -1 marks a missing value. Both width and height must be saved for them to be used.
        int savedWidth = prefs.getInt(WALLPAPER_WIDTH_KEY, -1);
        int savedHeight = prefs.getInt(WALLPAPER_HEIGHT_KEY, -1);
        // If we have no saved wallpaper width/height, fall back to the default
        if (savedWidth == -1 || savedHeight == -1) {
            if (!returnDefault) {
                return;
            }
            savedWidth = defaultWallpaperSize.x;
            savedHeight = defaultWallpaperSize.y;
        }
        // The size is suggested only when it differs from the current desired minimum.
        if (savedWidth != wpm.getDesiredMinimumWidth()
                || savedHeight != wpm.getDesiredMinimumHeight()) {
            wpm.suggestDesiredDimensions(savedWidth,
                    savedHeight);
        }
    }

    /**
     * Saves the wallpaper dimensions and suggests them to the
     * {@link WallpaperManager}.
     *
     * @param width
     *            The width to be saved
     * @param height
     *            The height to be saved
     * @param context
     *            The context
     * @param wm
     */
    protected static void updateWallpaperDimensions(final int width,
                                                    final int height, final Context context, WindowManager wm) {
        SharedPreferences prefs = MyApplication.mysettings;
        SharedPreferences.Editor e = prefs.edit();
        // A zero side clears the saved size, so the suggestion below falls back to the default.
        if (width != 0 && height != 0) {
            e.putInt("wallpaper.width", width);
            e.putInt("wallpaper.height", height);
        } else {
            e.remove("wallpaper.width");
            e.remove("wallpaper.height");
        }
        // commit completes before suggestWallpaperDimension reads the same preferences.
        e.commit();
        suggestWallpaperDimension(context.getResources(), MyApplication.mysettings, wm,
                WallpaperManager.getInstance(context), true);
    }
}

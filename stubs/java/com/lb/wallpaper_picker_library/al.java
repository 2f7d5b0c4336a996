package com.lb.wallpaper_picker_library;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the wallpaper-picker library's crop task. */
public class al {

    /**
     * Crops an image (from a Uri, bytes or a resource) to bounds given in upright image pixels,
     * turns it by the rotation, scales it to the out size (0 keeps the crop's size) and, when
     * asked, sets it as the wallpaper.
     */
    public static class a extends AsyncTask<Void, Void, Boolean> {
        private final Context context;
        private Uri uri;
        private byte[] data;
        private Resources res;
        private int resId;
        private RectF crop;
        private final int rotation, outWidth, outHeight;
        private final boolean setWallpaper, keepResult;
        private Runnable onEnd;
        private boolean noCrop;
        private Bitmap result;

        public a(Context context, Uri uri, RectF crop, int rotation, int outWidth, int outHeight,
                 boolean setWallpaper, boolean keepResult, Runnable onEnd) {
            this(context, crop, rotation, outWidth, outHeight, setWallpaper, keepResult, onEnd);
            this.uri = uri;
        }

        public a(Context context, byte[] data, RectF crop, int rotation, int outWidth, int outHeight,
                 boolean setWallpaper, boolean keepResult, Runnable onEnd) {
            this(context, crop, rotation, outWidth, outHeight, setWallpaper, keepResult, onEnd);
            this.data = data;
        }

        public a(Context context, Resources res, int resId, RectF crop, int rotation, int outWidth, int outHeight,
                 boolean setWallpaper, boolean keepResult, Runnable onEnd) {
            this(context, crop, rotation, outWidth, outHeight, setWallpaper, keepResult, onEnd);
            this.res = res;
            this.resId = resId;
        }

        private a(Context context, RectF crop, int rotation, int outWidth, int outHeight,
                  boolean setWallpaper, boolean keepResult, Runnable onEnd) {
            this.context = context;
            this.crop = crop;
            this.rotation = rotation;
            this.outWidth = outWidth;
            this.outHeight = outHeight;
            this.setWallpaper = setWallpaper;
            this.keepResult = keepResult;
            this.onEnd = onEnd;
        }

        private Bitmap decode(BitmapFactory.Options options) {
            InputStream in = null;
            try {
                if (uri != null) in = new BufferedInputStream(context.getContentResolver().openInputStream(uri));
                else if (data != null) in = new ByteArrayInputStream(data);
                else in = new BufferedInputStream(res.openRawResource(resId));
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException | RuntimeException e) {
                return null;
            } finally {
                ak.a(in);
            }
        }

        /** The image's size as stored, or null when it cannot be read. */
        public Point a() {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decode(o);
            return o.outWidth > 0 && o.outHeight > 0 ? new Point(o.outWidth, o.outHeight) : null;
        }

        public void a(RectF crop) {
            this.crop = crop;
        }

        public void a(Runnable onEnd) {
            this.onEnd = onEnd;
        }

        /** True takes the whole image, whatever the bounds. */
        public void a(boolean noCrop) {
            this.noCrop = noCrop;
        }

        public Bitmap b() {
            return result;
        }

        public boolean c() {
            Point size = a();
            if (size == null) return false;
            boolean turned = rotation % 180 != 0;
            float fullW = turned ? size.y : size.x, fullH = turned ? size.x : size.y;
            // With noCrop the image is still decoded, turned and rescaled here; when it also sets
            // the wallpaper, the library's task hands the unchanged stream to WallpaperManager
            // instead.
            RectF r = noCrop || crop == null ? new RectF(0, 0, fullW, fullH) : new RectF(crop);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 1;
            // sample down as long as the crop stays at least as big as the out size
            while (outWidth > 0 && outHeight > 0
                    && r.width() / (o.inSampleSize * 2) >= outWidth && r.height() / (o.inSampleSize * 2) >= outHeight) {
                o.inSampleSize *= 2;
            }
            // Decodes the whole image and cuts it afterwards; the library's task decodes only the
            // crop region with BitmapRegionDecoder.
            Bitmap bm = decode(o);
            if (bm == null) return false;
            if (rotation % 360 != 0) {
                Matrix m = new Matrix();
                m.setRotate(rotation);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            }
            float scale = bm.getWidth() / fullW;
            int x = Math.max(0, Math.round(r.left * scale)), y = Math.max(0, Math.round(r.top * scale));
            int w = Math.min(bm.getWidth() - x, Math.round(r.width() * scale));
            int h = Math.min(bm.getHeight() - y, Math.round(r.height() * scale));
            if (w <= 0 || h <= 0) return false;
            if (x != 0 || y != 0 || w != bm.getWidth() || h != bm.getHeight()) bm = Bitmap.createBitmap(bm, x, y, w, h);
            if (outWidth > 0 && outHeight > 0 && (w != outWidth || h != outHeight)) {
                bm = Bitmap.createScaledBitmap(bm, outWidth, outHeight, true);
            }
            if (setWallpaper) {
                try {
                    WallpaperManager.getInstance(context).setBitmap(bm);
                } catch (IOException e) {
                    return false;
                }
            }
            if (keepResult) result = bm;
            return true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return c();
        }

        @Override
        protected void onPostExecute(Boolean done) {
            if (onEnd != null) onEnd.run();
        }
    }
}

package com.lb.wallpaper_picker_library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the wallpaper-picker library's image source that CropView shows. */
public class b {
    final c source;

    public b(Context context, c source) {
        this.source = source;
        source.load();
    }

    /** An image at a Uri: its full size, EXIF rotation, and a preview at most previewSize a side, turned upright. */
    public static class c {
        private final Context context;
        private final Uri uri;
        private final int previewSize;
        /**
         * Only this preview is ever shown; the library's source also hands the view
         * full-resolution tiles from a region decoder as it is zoomed.
         */
        Bitmap preview;
        int width, height, rotation;

        public c(Context context, Uri uri, int previewSize) {
            this.context = context;
            this.uri = uri;
            this.previewSize = previewSize;
        }

        private InputStream open() throws IOException {
            return new BufferedInputStream(context.getContentResolver().openInputStream(uri));
        }

        void load() {
            InputStream in = null;
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                in = open();
                BitmapFactory.decodeStream(in, null, o);
                ak.a(in);
                width = Math.max(o.outWidth, 0);
                height = Math.max(o.outHeight, 0);
                o.inJustDecodeBounds = false;
                o.inSampleSize = 1;
                while (Math.max(width, height) / (o.inSampleSize * 2) >= previewSize) o.inSampleSize *= 2;
                in = open();
                preview = BitmapFactory.decodeStream(in, null, o);
                ak.a(in);
                i exif = new i();
                in = open();
                exif.a(in);
                Integer orientation = exif.c(i.j);
                rotation = orientation == null ? 0 : i.b(orientation.shortValue());
                if (preview != null && rotation != 0) {
                    Matrix m = new Matrix();
                    m.setRotate(rotation);
                    preview = Bitmap.createBitmap(preview, 0, 0, preview.getWidth(), preview.getHeight(), m, true);
                }
            } catch (IOException | RuntimeException ignored) {
            } finally {
                ak.a(in);
            }
        }
    }
}

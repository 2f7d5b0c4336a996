package com.lb.wallpaper_picker_library;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the wallpaper-picker library's EXIF reader; hands on to android.media.ExifInterface. */
public class i {
    /** The EXIF orientation tag. */
    public static final int j = 0x0112;

    private ExifInterface exif;

    public void a(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    public void a(InputStream stream) throws IOException {
        exif = new ExifInterface(stream);
    }

    /** The tag's value, or null when the image has none. */
    public Integer c(int tag) {
        // Other tags give null here; the library's reader reads every tag.
        if (tag != j || exif == null) return null;
        int value = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        return value < 0 ? null : value;
    }

    /** Degrees to rotate for an EXIF orientation value. */
    public static int b(short orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: return 90;
            case ExifInterface.ORIENTATION_ROTATE_180: return 180;
            case ExifInterface.ORIENTATION_ROTATE_270: return 270;
            default: return 0;
        }
    }
}

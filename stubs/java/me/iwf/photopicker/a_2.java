package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's builder: opens PhotoPickerActivity, which returns the
 * chosen file paths as "SELECTED_PHOTOS".
 */
public class a_2 {

    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static a a() {
        return new a();
    }

    public static class a {
        private final Intent intent = new Intent();

        /** The paths that start out checked. */
        public a a(ArrayList<String> selectedPaths) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPaths);
            return this;
        }

        /** Show a camera tile; the stand-in offers no camera. */
        public a b(boolean showCamera) {
            return this;
        }

        /** List GIF images too. */
        public a a(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        /** Preview a photo on tap; the stand-in checks it instead. */
        public a c(boolean previewEnabled) {
            return this;
        }

        public void a(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

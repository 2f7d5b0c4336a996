package com.lb.wallpaper_picker_library;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draritro.claro.R;

import java.io.File;

/**
 * Stand-in for the wallpaper-picker library's screen: shows the image given as extra "imageuri"
 * (a path or a Uri) and sets it as the wallpaper when the user confirms.
 */
public class WallpaperPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        final CropView cropView = (CropView) findViewById(R.id.cropView);
        Button setButton = (Button) findViewById(R.id.btnSetWallpaper);

        String image = getIntent().getStringExtra("imageuri");
        if (image == null || image.length() == 0) {
            finish();
            return;
        }
        final Uri uri = image.contains("://") ? Uri.parse(image) : Uri.fromFile(new File(image));
        cropView.a(new b(this, new b.c(this, uri, 1024)), null);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                new al.a(WallpaperPickerActivity.this, uri, cropView.getCrop(), cropView.getImageRotation(),
                        0, 0, true, false, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }).execute();
            }
        });
    }
}

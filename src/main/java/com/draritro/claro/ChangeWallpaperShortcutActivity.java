/*
 * In onCreate, shows its layout, starts RWGWallpaperChangerService with the action
 * "action_WallpaperChangeFromWidget" and then finishes, so the activity only hands the request to
 * the service.
 */
package com.draritro.claro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ChangeWallpaperShortcutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_wallpaper_shortcut);

        Intent intent = new Intent(ChangeWallpaperShortcutActivity.this, RWGWallpaperChangerService.class);
        intent.setAction("action_WallpaperChangeFromWidget");
        startService(intent);

        // Finishing inside onCreate closes the activity right after the service request is sent.
        ChangeWallpaperShortcutActivity.this.finish();
    }
}

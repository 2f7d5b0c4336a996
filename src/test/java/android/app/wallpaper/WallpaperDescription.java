package android.app.wallpaper;

/**
 * Test-only placeholder for an SDK 36 class that Robolectric 4.18's ShadowWallpaperManager names
 * in its signatures (robolectric issue 11520); without it WallpaperManager fails to load on SDK 35.
 */
public final class WallpaperDescription {
}

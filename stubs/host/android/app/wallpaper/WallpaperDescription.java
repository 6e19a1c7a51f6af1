/*
 * Stand-in, on the test class path only, for an Android 16 class that Robolectric 4.18.1's
 * ShadowWallpaperManager names in its methods: android-all 15 lacks it, and without it
 * WallpaperManager can't even load in Robolectric. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

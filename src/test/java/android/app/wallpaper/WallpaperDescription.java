package android.app.wallpaper;

/** Named by Robolectric 4.18.1's ShadowWallpaperManager but absent from SDK 35: lets WallpaperManager load in tests. */
public final class WallpaperDescription {
}

package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the SDK 35 jar lacks, so
 * WallpaperManager fails to load without it. Only the member the shadow calls.
 */
public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}

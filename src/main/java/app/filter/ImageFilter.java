/*
 * Contract for an operation that takes a bitmap and returns the processed bitmap.
 */
package app.filter;

import android.graphics.Bitmap;

public interface ImageFilter {
    Bitmap apply(Bitmap bitmap);
}

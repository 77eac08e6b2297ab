/*
 * Tints a bitmap in place. The pixels are copied into an int array and handed to the native
 * overlay routine with the depth and the three color factors. They are then written back, and the
 * same bitmap is returned.
 */
package app.filter.effect;

import android.graphics.Bitmap;

import app.filter.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class ColorOverlayFilter implements ImageFilter {
    public final int depth;
    public final float blue, green, red;

    /**
     * The arguments arrive as red, green, blue and are stored by name, so the native call receives
     * them in that order whatever the field declaration order.
     */
    public ColorOverlayFilter(int level, float r, float g, float b){
        depth = level;
        red = r;
        blue = b;
        green = g;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        int[] pix = new int[mWidth*mHeight];
        bitmap.getPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);
        NativeImageProcessor.doColorOverlay(pix, depth, red, green, blue, mWidth, mHeight);
        bitmap.setPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);
        return bitmap;
    }
}

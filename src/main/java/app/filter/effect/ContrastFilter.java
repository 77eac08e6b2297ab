/*
 * Changes a bitmap's contrast in place by reading every pixel into an array of width times height
 * ints, letting the native contrast routine rewrite them and storing them back. Because setPixels
 * writes into the bitmap, the bitmap must be mutable.
 */
package app.filter.effect;

import android.graphics.Bitmap;

import app.filter.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class ContrastFilter implements ImageFilter{

    public float contrast=0;

    public ContrastFilter(float contrast){
        this.contrast=contrast;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();

        int[] pix = new int[mWidth*mHeight];
        bitmap.getPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);
        NativeImageProcessor.doContrast(pix, contrast, mWidth, mHeight);
        bitmap.setPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);

        // Return final image
        return bitmap;
    }
}

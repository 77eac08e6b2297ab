/*
 * Adjusts a bitmap's brightness in place. Its pixels are copied into an int array, passed with the
 * stored level to the native brightness routine, written back into the same bitmap, and that
 * bitmap is returned.
 */
package app.filter.effect;

import android.graphics.Bitmap;

import app.filter.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class BrightnessFilter implements ImageFilter{

    public int brightness=0;
    
    public BrightnessFilter(int brightness){
        this.brightness=brightness;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        int[] pix = new int[mWidth*mHeight];
        bitmap.getPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);
        NativeImageProcessor.doBrightness(pix, brightness, mWidth, mHeight);
        bitmap.setPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);
        return bitmap;
    }
}

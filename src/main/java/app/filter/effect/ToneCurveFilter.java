/*
 * Applies tone curves to a bitmap through lookup tables built from control points: one combined
 * curve plus one curve each for red, green and blue. On each apply, the point arrays are sorted by
 * x in place and any missing tables are generated. The pixels then pass through the combined curve
 * and the channel curves in native code before being written back.
 */
package app.filter.effect;

import android.graphics.Bitmap;

import app.graphics.curve.util.CurveUtils;
import app.imaging.filters.curve.CurvePoint;
import app.filter.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class ToneCurveFilter implements ImageFilter{
    /**
     * Once a table is set it is reused on later calls, so editing a point array after the first
     * apply changes nothing unless this field is set back to null.
     */
    public int[] rgbLut;
    public int[] redLut;
    public int[] greenLut;
    public int[] blueLut;

    public CurvePoint[] rgbPoints;
    public CurvePoint[] redPoints;
    public CurvePoint[] greenPoints;
    public CurvePoint[] bluePoints;

    public ToneCurveFilter(CurvePoint[] rgbPoints, CurvePoint[] redPoints, CurvePoint[] greenPoints, CurvePoint[] bluePoints){
        // One array serves every channel passed as null; its points are already in x order, so
        // sorting it in place changes nothing.
        CurvePoint[] defaultPoints = new CurvePoint[] {
            new CurvePoint(0, 0),
            new CurvePoint(255, 255)
        };

        // rgbPoints gets no default and may remain null.
        this.rgbPoints = rgbPoints;
        this.redPoints = redPoints == null ? defaultPoints : redPoints;
        this.greenPoints = greenPoints == null ? defaultPoints : greenPoints;
        this.bluePoints = bluePoints == null ? defaultPoints : bluePoints;

    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        rgbPoints = sortPoints(rgbPoints);
        redPoints = sortPoints(redPoints);
        greenPoints = sortPoints(greenPoints);
        bluePoints = sortPoints(bluePoints);

        if (rgbLut == null) {
            rgbLut = CurveUtils.generateLookupTable(rgbPoints);
        }

        if (redLut == null) {
            redLut = CurveUtils.generateLookupTable(redPoints);
        }

        if (greenLut == null) {
            greenLut = CurveUtils.generateLookupTable(greenPoints);
        }

        if (blueLut == null) {
            blueLut = CurveUtils.generateLookupTable(bluePoints);
        }

        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        int[] pix = new int[mWidth*mHeight];
        bitmap.getPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);

        if (rgbLut != null) {
            pix = NativeImageProcessor.applyRGBCurve(pix, rgbLut, mWidth, mHeight);
        }

        if (redLut != null || greenLut != null || blueLut != null) {
            pix = NativeImageProcessor.applyChannelCurves(pix, redLut, greenLut, blueLut, mWidth, mHeight);
        }
        try
        {
            // On an immutable bitmap, setPixels throws IllegalStateException. That is caught, and
            // the bitmap is returned without the curve output.
            bitmap.setPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);	
        }
        catch(IllegalStateException ie)
        {	        	        	
        	
        }

        return bitmap;
    }

    /**
     * Returns null for null input. Otherwise it sorts the points by x inside the given array and
     * returns that same array.
     */
    public CurvePoint[] sortPoints(CurvePoint[] points) {
        if (points == null) {
            return null;
        }
        // Bubble sort with n-1 full passes that swaps only on strictly greater x, so points with
        // equal x keep their order. Example: x values 255, 0, 128 become 0, 128, 255 during the
        // first pass.
        for (int i = 1; i < points.length; i++) {
            for (int j = 0; j <= points.length-2; j++) {
                if (points[j].x > points[j+1].x) {
                    CurvePoint temp = points[j];
                    points[j] = points[j+1];
                    points[j+1] = temp;
                }
            }
        }

        return points;
    }
}

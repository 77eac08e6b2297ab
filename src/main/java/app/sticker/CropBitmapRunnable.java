/*
 * Cuts the traced shape out of the source image on the crop screen. The ImageCropView points are
 * drawn as a filled path on a screen-sized bitmap, and SRC_IN then keeps source pixels only where
 * the path painted. A non-blank result with cropCount above 12 is trimmed to the box around its
 * non-zero pixels and shown. Otherwise the user is asked to crop again and the crop view is reset.
 * On both branches SaveCropRunnable is posted 600 ms later.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dalladex.babyphotoeditor.CropActivity;

public class CropBitmapRunnable implements Runnable {
    public final  CropActivity activity;

    public CropBitmapRunnable(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.out.println("boolean_valuetrue");

        // Draw the traced path and keep only the source pixels inside it
        System.out.println("ImageCrop=-=-=-=-=-");
        // The canvas is screenWidth by screenHeight with the source's pixel config, so source
        // pixels beyond that area are not kept.
        activity.firstBitmap = Bitmap.createBitmap(activity.screenWidth, activity.screenHeight, activity.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(activity.firstBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The path begins at the first traced point and then joins each traced point in order.
        Path path = new Path();
        // With no points, moveTo is skipped and the path stays empty, so nothing is painted and
        // the crop comes out blank.
        if (!ImageCropView.points.isEmpty()) {
            path.moveTo(ImageCropView.points.get(0).x, ImageCropView.points.get(0).y);
        }

        for(int i = 0; i<ImageCropView.points.size();i++)
        {
            path.lineTo(ImageCropView.points.get(i).x,ImageCropView.points.get(i).y);
        }
        System.out.println("points"+ImageCropView.points.size());

        // The default FILL style paints the interior, closing the path from the last point back to
        // the first.
        canvas.drawPath(path, paint);
        // SRC_IN keeps each source pixel only where the canvas already has alpha, so the source
        // shows only inside the filled path.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(activity.sourceBitmap, 0, 0, paint);

        // An empty result equals a blank bitmap of the same size
        activity.placeholderBitmap = Bitmap.createBitmap(activity.firstBitmap.getWidth(), activity.firstBitmap.getHeight(), activity.firstBitmap.getConfig());
        // sameAs compares size, config and every pixel, so a single painted pixel makes the crop
        // non-empty.
        if(activity.firstBitmap.sameAs(activity.placeholderBitmap)){
            activity.emptyCrop = true;
            System.out.println("eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
        } else {
            activity.emptyCrop = false;
        }

            // cropCount must exceed 12: a count of 13 passes and 12 fails.
            if(activity.firstBitmap!=null && activity.cropCount > 12 && activity.emptyCrop == false){

                    // -1 until an edge is found, so an edge at column or row 0 counts.
                    int firstX = -1;
                    int firstY=-1;

                    int lastX=-1;
                    int lastY=-1;



                    int imgHeight = activity.firstBitmap.getHeight();
                    int imgWidth  = activity.firstBitmap.getWidth();
                    // Columns are scanned left to right, stopping at the first column with any
                    // pixel whose ARGB value is non-zero; that column is firstX.
                    for(int i=0; i<imgWidth; i++)
                    {
                        if(firstX != -1)
                            break;
                        for(int j=0; j<imgHeight; j++)
                        {
                            if (activity.firstBitmap.getPixel(i, j) != 0)
                            {
                                firstX = i;
                                break;
                            }
                        }
                    }

                    // The same scan from the right edge inward gives lastX.
                    for(int i=imgWidth-1; i>=0; i--)
                    {
                        if(lastX != -1)
                            break;
                        for(int j=0; j<imgHeight; j++)
                        {
                            if (activity.firstBitmap.getPixel(i, j) != 0)
                            {
                                lastX = i;
                                break;
                            }
                        }
                    }

                    // Rows top to bottom give firstY, with each row checked across its full width.
                    for(int j=0; j<imgHeight; j++)
                    {
                        if(firstY != -1)
                            break;
                        for(int i=0; i<imgWidth; i++)
                        {
                            if (activity.firstBitmap.getPixel(i, j) != 0)
                            {
                                firstY = j;
                                break;
                            }
                        }
                    }

                    // Rows bottom to top give lastY. A non-empty crop has a non-zero pixel, so
                    // none of the four bounds stays -1.
                    for(int j=imgHeight-1; j>=0; j--)
                    {
                        if(lastY != -1)
                            break;
                        for(int i=0; i<imgWidth; i++)
                        {
                            if (activity.firstBitmap.getPixel(i, j) != 0)
                            {
                                lastY = j;
                                break;
                            }
                        }
                    }



                    // Both found edges are kept. For example, columns 40 and 240 give a width of 201.
                    final Bitmap res = Bitmap.createBitmap(activity.firstBitmap, firstX, firstY, lastX - firstX + 1, lastY - firstY + 1);
                    activity.ourImageView.setImageBitmap(res);
                    System.out.println("rrrrrrres  "+""+activity.firstBitmap+" ppp "+""+activity.cropCount);
            } else {
                    // A blank crop, or one with cropCount of 12 or less, restores the buttons,
                    // resets the crop view and stops the shake animation instead of showing a
                    // result.
                    Toast.makeText(activity, "Please crop it properly", Toast.LENGTH_SHORT).show();

                    activity.adLayout.setVisibility(View.INVISIBLE);
                    activity.buttonsLayout.setVisibility(View.VISIBLE);
                    activity.resetCropView();
                    activity.shakeAnimation.reset();
                    activity.shakeAnimation.cancel();
            }

        // The Handler is bound to the calling thread's looper. After 600 ms SaveCropRunnable
        // captures and saves the screen, whichever branch ran.
        new Handler().postDelayed(new SaveCropRunnable(activity), 600L);


        // This runs at once, before the delayed save, so the buttons show on both branches.
        activity.buttonsLayout.setVisibility(View.VISIBLE);
    }

}

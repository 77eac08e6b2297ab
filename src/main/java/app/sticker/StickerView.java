/*
 * Holds one sticker's transform in matrix and edits it from touch: a single finger inside the
 * mapped quad drags it, a second finger starts a pinch scale, dragging the rotate handle rotates
 * and scales it, and taps on the other handles delete, mirror or raise it. onDraw recomputes the
 * mapped corners and handle rects on each draw, and onTouchEvent hit-tests against those rects, so
 * they reflect the last drawn transform. Any handled touch makes this sticker the activity's
 * currentSticker through operationListener.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.dalladex.babyphotoeditor.ImageEditActivity;

/**
 * A sticker bitmap placed through `matrix`, with handles at the mapped corners: delete at
 * top-right, flip at bottom-left, rotate at bottom-right and bring-to-front at top-left. Only the
 * sticker in edit mode draws its border and handles.
 */
public class StickerView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * onTouchEvent reads this bitmap's size in its flip and body branches without a null check, so
     * it must be set before touches arrive; onDraw skips drawing while it is null.
     */
    public Bitmap image;
    /**
     * The four icons are drawn only in edit mode and must then be non-null.
     */
    public Bitmap deleteIcon;
    public Bitmap flipIcon;
    public Bitmap frontIcon;
    public Bitmap rotateIcon;
    public interface OperationListener {

    }
    /**
     * Last clamped drag point; each move translates by the difference from it.
     */
    public float lastX, lastY;
    public OperationListener operationListener;
    public boolean dragging;
    public Rect deleteRect ;
    public Rect rotateRect ;
    public Rect flipRect ;
    public Rect frontRect ;
    public PointF center = new PointF();
    public boolean scaling = false;
    /**
     * Finger distance when the pinch began; every pinch step scales relative to it, not to the
     * previous step.
     */
    public float initialPinchDistance ;
    /**
     * Divides distanceFromCenter in the rotate limit check, so minScale and maxScale act there as
     * ratios to it.
     */
    public double initialDiagonal ;
    public boolean rotating = false;
    public float lastAngle,lastDistance;
    public int screenWidth;
    /**
     * Upper bounds of the dragged touch point; the lower bound is a fixed 100 pixels on each axis.
     */
    public int maxX;
    public int maxY;
    public Matrix matrix = new Matrix();
    public float minScale;
    public float maxScale;
    /**
     * Icon sizes set the handle rects; their halves use integer division, so a 45 px icon yields a
     * 44 px rect.
     */
    public int deleteIconWidth;
    public int deleteIconHeight;
    public int rotateIconWidth;
    public int rotateIconHeight;
    public int flipIconWidth;
    public int flipIconHeight;
    public DisplayMetrics displayMetrics;
    public boolean inEdit = true;
    /**
     * Divisor of the pinch size estimate, so minScale and maxScale act there as ratios to it; it
     * must be set before pinching.
     */
    public float initialScale = 0;
    public boolean flipped = false;
    public Paint borderPaint;


    public StickerView (Context context) {
        super(context,null);

        deleteRect = new Rect();
        rotateRect = new Rect();
        flipRect = new Rect();
        frontRect = new Rect();

        minScale = 0.4f;
        maxScale = 1.2f;

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);


        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
       boolean handled = true;

       switch (event.getActionMasked()) {
           // A second finger starts pinch scaling only if the two fingers are over 20 px apart;
           // either way dragging and rotating stop so one mode runs at a time.
           case MotionEvent.ACTION_POINTER_DOWN:
               if(pinchDistance(event)>20f){

                   initialPinchDistance = pinchDistance(event);
                   scaling = true;
                   updateCenter(event);
               }else{
                   scaling = false;
               }
               dragging = false;
               rotating = false;
               break;

           case MotionEvent.ACTION_DOWN:
               // Handles are tested in the order delete, rotate, flip, front, so where rects
               // overlap the earlier one wins; a touch on none falls through to the body test.
               if(isTouchInRect(event,deleteRect)){

                   // Deleting works only in edit mode with a listener set, and removes the view
                   // from both the parent layout and the activity's stickerViews list before
                   // decrementing StickerCounter.
                   if (inEdit) {
                       if (operationListener != null) {
                           ImageEditCallback imageEditCallback = (ImageEditCallback)operationListener;

                           imageEditCallback.activity.hideEditPanels();
                           imageEditCallback.activity.hideSubPanels();
                           imageEditCallback.activity.resetTopButtons();
                           imageEditCallback.activity.resetEditControls();

                           imageEditCallback.activity.stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                           imageEditCallback.activity.parentLayout.removeView(imageEditCallback.stickerView);

                           imageEditCallback.activity.stickerViews.remove(imageEditCallback.stickerView);
                           StickerCounter.count--;
                       }
                   }
               }else if(isTouchOnRotateHandle(event)) {

                   // Rotation keeps the start angle, pivot and finger distance, which the move
                   // steps then update incrementally.
                   rotating = true;
                   lastAngle = angleFromCenter(event);
                   updateCenter(event);
                   lastDistance = distanceFromCenter(event);
               }else if(isTouchInRect(event,flipRect)){

                   if (inEdit) {
                       PointF flipPos = new PointF();
                       float[] val = new float[9];
                       matrix.getValues(val);
                       float w = image.getWidth();
                       float h = image.getHeight();


                       // Corners (0,0) and (w,h) are mapped by hand and their midpoint is the
                       // sticker's center: with translation (100,50), scale 1 and a 200×100 bitmap
                       // this gives (200,100), and postScale(-1,1) about it maps x to 400 - x, so
                       // the sticker mirrors in place.
                       float x1 = val[Matrix.MTRANS_X]
                               + val[Matrix.MSCALE_X] * 0 + val[Matrix.MSKEW_X] * 0;
                       float y1 = val[Matrix.MTRANS_Y]
                               + val[Matrix.MSKEW_Y] * 0 + val[Matrix.MSCALE_Y] * 0;

                       float x4 = val[Matrix.MSCALE_X] * w + val[Matrix.MSKEW_X] * h
                               + val[Matrix.MTRANS_X];
                       float y4 = val[Matrix.MSKEW_Y] * w + val[Matrix.MSCALE_Y] * h
                               + val[Matrix.MTRANS_Y];

                       // mirror around the center of the sticker
                       float cx = (x1 + x4) / 2.0f;
                       float cy = (y1 + y4) / 2.0f;

                       flipPos.set(cx, cy);

                       matrix.postScale(-1, 1, flipPos.x, flipPos.y);
                       flipped = !flipped;
                       invalidate();
                   }

               }else if(isTouchInRect(event,frontRect)) {
                   // bringToFront moves this view to the top of its parent's draw order; appending
                   // it to stickerViews keeps that list in the same order.
                   bringToFront();
                   if (operationListener != null) {
                       StickerView stickerView = this;
                       ImageEditCallback imageEditCallback = (ImageEditCallback)operationListener;

                       int currentIndex =  imageEditCallback.activity.stickerViews.indexOf(stickerView);

                       if(currentIndex != (imageEditCallback.activity.stickerViews.size()-1)) {
                           StickerView stickerView1 = (StickerView) imageEditCallback.activity.stickerViews.remove(currentIndex);
                           imageEditCallback.activity.stickerViews.add(imageEditCallback.activity.stickerViews.size(),stickerView1);
                       }
                   }

               }else{

                   // Maps the bitmap corners (0,0), (w,0), (0,h) and (w,h) to x1..x4; pointX and
                   // pointY then list them around the edge as top-left, top-right, bottom-right,
                   // bottom-left in bitmap terms.
                   float [] values = new float[9];
                   matrix.getValues(values);

                   float x1 = values[Matrix.MTRANS_X]
                           + values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0;
                   float y1 = values[Matrix.MTRANS_Y]
                           + values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0;

                   float x2 = values[Matrix.MTRANS_X]
                           + values[Matrix.MSCALE_X] * image.getWidth() + values[Matrix.MSKEW_X] * 0;
                   float y2 = values[Matrix.MTRANS_Y]
                           + values[Matrix.MSKEW_Y] * image.getWidth() + values[Matrix.MSCALE_Y] * 0;

                   float x3 = values[Matrix.MTRANS_X]
                           + values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * image.getHeight();
                   float y3 = values[Matrix.MTRANS_Y]
                           + values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * image.getHeight();

                   float x4 = values[Matrix.MSCALE_X] * image.getWidth() + values[Matrix.MSKEW_X] * image.getHeight()
                           + values[Matrix.MTRANS_X];
                   float y4 = values[Matrix.MSKEW_Y] * image.getWidth() + values[Matrix.MSCALE_Y] * image.getHeight()
                           + values[Matrix.MTRANS_Y];


                   float x = event.getX(0);
                   float y = event.getY(0);

                   float[] pointX = {x1, x2,x4, x3};
                   float[] pointY = {y1, y2,y4, y3};

                   boolean isOnStickerTouched = false;


                   // a to d are the side lengths; while the matrix holds only translations,
                   // rotations, mirrors and uniform scales, as the steps in this class apply, the
                   // quad stays a rectangle of area a*b.
                   double a = Math.hypot((pointX[0] - pointX[1]), (pointY[0] - pointY[1]));
                   double b = Math.hypot((pointX[1] - pointX[2]), (pointY[1] - pointY[2]));
                   double c = Math.hypot((pointX[3] - pointX[2]), (pointY[3] - pointY[2]));
                   double d = Math.hypot((pointX[0] - pointX[3]), (pointY[0] - pointY[3]));

                   //hypot  point to point distance
                   double p1 = Math.hypot((x - pointX[0]), (y - pointY[0]));
                   double p2 = Math.hypot((x - pointX[1]), (y - pointY[1]));
                   double p3 = Math.hypot((x - pointX[2]), (y - pointY[2]));
                   double p4 = Math.hypot((x - pointX[3]), (y - pointY[3]));

                   //heron formula  S = √ S(S-a)(S-b)(S-c).

                   double S1 = (a + p1 + p2) / 2.0;
                   // For a 200×100 sticker and a touch at its center each triangle has area 5000,
                   // summing to a*b = 20000; a touch outside makes the sum larger. The tolerance
                   // is 0.5 square pixels.
                   double area1 = Math.sqrt(S1 * (S1 - a) * (S1 - p1) * (S1 - p2));

                   double S2 = (b + p2 + p3) / 2.0;
                   double area2 = Math.sqrt(S2 * (S2 - b) * (S2 - p2) * (S2 - p3));

                   double S3 = (c + p3 + p4) / 2.0;
                   double area3 = Math.sqrt(S3 * (S3 - c) * (S3 - p3) * (S3 - p4));

                   double S4 = (d + p4 + p1) / 2.0;
                   double area4 = Math.sqrt(S4 * (S4 - d) * (S4 - p4) * (S4 - p1));

                   // the touch is inside the sticker when the four triangles add up to its area
                   if (Math.abs((a * b) - (area1 + area2 + area3 + area4)) < 0.5) {
                       dragging = true;
                       isOnStickerTouched = true;
                       // Clamped as in ACTION_MOVE, so the first move does not jump.
                       lastX = Math.min(Math.max(event.getX(0), 100), maxX);
                       lastY = Math.min(Math.max(event.getY(0), 100), maxY);
                   }

                   // Returning false lets the touch reach views beneath this one and leaves the
                   // current sticker unchanged.
                   if (!isOnStickerTouched) {

                       handled = false;
                   }
               }
               break;

           case MotionEvent.ACTION_MOVE:
               if(scaling) {
                   float scaleFactor = 1.0f;
                   float pDist = pinchDistance(event);

                   if(pDist != 0.0f){
                       if(pDist<20f){

                       }else {
                           // Only 9% of the pinch's change is applied, but it is reapplied on
                           // every move event: fingers going from 200 to 300 px apart give (1.5 -
                           // 1) * 0.09 + 1 = 1.045 per event while held there.
                           scaleFactor = (pDist / initialPinchDistance - 1) * MAX_SCALE_SENSITIVITY + 1.0f;
                       }
                   }


                   // Estimates the size after this step from the distance between the flip and
                   // rotate handles, which sit on the bottom corners, relative to initialScale.
                   float newValue = (float) Math.hypot(flipRect.left - rotateRect.left, flipRect.top - rotateRect.top) * scaleFactor / initialScale;

                   // Growth stops once the estimate reaches maxScale and shrinking once it reaches
                   // minScale, while a step in the opposite direction is still applied.
                   if ((newValue <= minScale && scaleFactor < 1.0f) || (newValue >= maxScale && scaleFactor > 1.0)) {
                       scaleFactor = 1.0f;
                   } else {
                       lastDistance = distanceFromCenter(event);
                   }

                   // Scaling pivots on center, set by updateCenter when the second finger went
                   // down.
                   matrix.postScale(scaleFactor, scaleFactor, center.x, center.y);

                   invalidate();
               }else if(rotating){

                   // The angle change is doubled, so a 5° finger move about the corner turns the
                   // sticker 10°; lastAngle is read after the rotation, so it is measured from the
                   // corner's new position.
                   matrix.postRotate(2 * (angleFromCenter(event) - lastAngle), center.x, center.y);
                   lastAngle = angleFromCenter(event);

                   float scaleFactor = 1.0f;
                   float dist = distanceFromCenter(event);
                   // Scale follows the finger's distance from center relative to the last accepted
                   // distance: moving from 100 to 110 px scales by 1.1.
                   scaleFactor = dist / lastDistance;

                   if ((distanceFromCenter(event) / initialDiagonal <= minScale && scaleFactor < 1.0f) || (distanceFromCenter(event) / initialDiagonal >= maxScale && scaleFactor > 1.0)) {
                       scaleFactor = 1.0f;
                       // At a limit, rotation ends once the finger leaves the enlarged rotate
                       // handle.
                       if(!isTouchOnRotateHandle(event)){
                           rotating = false;
                       }
                   } else {
                       lastDistance = distanceFromCenter(event);
                   }

                   matrix.postScale(scaleFactor, scaleFactor, center.x, center.y);

                   invalidate();

               }
               else if (dragging) {

                   float x = event.getX(0);
                   float y = event.getY(0);

                   // The point is clamped to [100, maxX] × [100, maxY] and lastX, lastY keep the
                   // clamped value, so the sticker stops while the finger is outside that band and
                   // resumes without a jump.
                   if (x <= 100)
                       x = 100;
                   if (y <= 100)
                       y = 100;
                   if (x > maxX)
                       x = maxX;
                   if (y > maxY)
                       y = maxY;
                   matrix.postTranslate(x-lastX,y-lastY);
                   lastX = x;
                   lastY = y;

                   invalidate();
               }
               break;

           // Lifting or cancelling ends all three modes; the next gesture picks one again on
           // ACTION_DOWN or ACTION_POINTER_DOWN.
           case MotionEvent.ACTION_UP:
               rotating = false;
               dragging = false;
               scaling = false;
               break;

           case MotionEvent.ACTION_CANCEL:
               rotating = false;
               dragging = false;
               scaling = false;
               break;

           default:
               // do nothing
               break;
       }

       // Any handled event, moves included, makes this the current sticker: the text item's
       // controls are hidden, the previous sticker leaves edit mode and this one enters it.
       // currentSticker must already be non-null.
       if (handled) {
           if (operationListener != null) {
               ImageEditCallback imageEditCallback = (ImageEditCallback)operationListener;

               DraggableStickerView currentText = ImageEditActivity.currentText;
               if (currentText != null) {
                   currentText.setControlItemsHidden(true);
               }


               imageEditCallback.activity.currentSticker.setInEdit(false);

               imageEditCallback.activity.currentSticker = this;
               setInEdit(true);

               imageEditCallback.activity.hideEditPanels();
               imageEditCallback.activity.hideSubPanels();
               imageEditCallback.activity.resetTopButtons();

               imageEditCallback.activity.resetEditControls();


           }
       }

       return handled;
   }


   /**
    * Distance from the first pointer to center, the pivot set by updateCenter.
    */
   public final float distanceFromCenter(MotionEvent event) {
        float cx = event.getX(0) - center.x;
        float cy = event.getY(0)  - center.y;
        return (float) Math.hypot(cx, cy);
    }
    /**
     * Inclusive on all sides and tests only the first pointer.
     */
    public final boolean isTouchInRect(MotionEvent event, Rect rect) {
        int minx = rect.left;
        int maxx = rect.right;
        int miny = rect.top;
        int maxy = rect.bottom;

        return event.getX(0) >= minx && event.getX(0) <= maxx && event.getY(0) >= miny && event.getY(0) <= maxy;
    }

    /**
     * Same test as isTouchInRect with the rotate rect grown by 20 px on each side, so a 40 px icon
     * has an 80 px target.
     */
    public final boolean isTouchOnRotateHandle(MotionEvent event) {
        int minx = rotateRect.left - 20;
        int maxx = rotateRect.right + 20;
        int miny = rotateRect.top - 20;
        int maxy = rotateRect.bottom + 20;

        return event.getX(0) >= minx && event.getX(0) <= maxx && event.getY(0) >= miny && event.getY(0) <= maxy;

    }
    /**
     * Sets center halfway between the mapped (0,0) corner and the first pointer; with the finger
     * on the rotate handle at the opposite corner this is the sticker's center, and for corner
     * (100,50) and touch (300,150) it is (200,100).
     */
    public final void updateCenter(MotionEvent event) {
        float [] values = new float[9];
        matrix.getValues(values);

        float x1 = values[Matrix.MTRANS_X]
                + values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0;
        float y1 = values[Matrix.MTRANS_Y]
                + values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0;

        float x2 = x1 + event.getX(0);
        float y2 = y1 + event.getY(0);


        center.set(x2/2.0f, y2/2.0f);
    }

    /**
     * Angle of the first pointer seen from the mapped (0,0) corner, in degrees from -180 to 180;
     * since y grows downward, a touch straight below the corner gives 90.
     */
    public final float angleFromCenter(MotionEvent event) {

        float [] values = new float[9];
        matrix.getValues(values);

        float x1 = values[Matrix.MTRANS_X]
                + values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0;
        float y1 = values[Matrix.MTRANS_Y]
                + values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0;


        float y = event.getY(0) - y1;
        float x = event.getX(0) - x1;

        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Returns 0 unless exactly two pointers are down, which callers treat as no pinch.
     */
    public final float pinchDistance(MotionEvent event) {
        if (event.getPointerCount() != 2) {
            return 0;
        }


        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);

    }

    /**
     * Fraction of the pinch ratio's change applied on each move event.
     */
    private final float MAX_SCALE_SENSITIVITY = 0.09f;

    @Override
    public void onDraw(Canvas canvas) {
        if(image!=null) {
            float width = image.getWidth();
            float height = image.getHeight();
            float [] values = new float[9];
            matrix.getValues(values);

            // Same corner mapping as in onTouchEvent; each handle is centred on one of these
            // corners.
            float x1 = values[Matrix.MTRANS_X]
                    + values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0;
            float y1 = values[Matrix.MTRANS_Y]
                    + values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0;

            float x2 = values[Matrix.MTRANS_X]
                    + values[Matrix.MSCALE_X] * width + values[Matrix.MSKEW_X] * 0;
            float y2 = values[Matrix.MTRANS_Y]
                    + values[Matrix.MSKEW_Y] * width + values[Matrix.MSCALE_Y] * 0;

            float x3 = values[Matrix.MTRANS_X]
                    + values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * height;
            float y3 = values[Matrix.MTRANS_Y]
                    + values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * height;

            float x4 = values[Matrix.MSCALE_X] * width + values[Matrix.MSKEW_X] * height
                    + values[Matrix.MTRANS_X];
            float y4 = values[Matrix.MSKEW_Y] * width + values[Matrix.MSCALE_Y] * height
                    + values[Matrix.MTRANS_Y];


                        canvas.save();
            canvas.drawBitmap(image, matrix, null);


            // Rects are refreshed on each draw, even outside edit mode, so handle hit tests also
            // work while handles are hidden; the delete and flip branches check inEdit themselves.
            deleteRect.left = (int) (x2 - deleteIconWidth / 2);
            deleteRect.right = (int) (x2 + deleteIconWidth / 2);
            deleteRect.top = (int) (y2 - deleteIconHeight / 2);
            deleteRect.bottom = (int) (y2 + deleteIconHeight / 2);

            rotateRect.left = (int) (x4 - rotateIconWidth / 2);
            rotateRect.right = (int) (x4 + rotateIconWidth / 2);
            rotateRect.top = (int) (y4 - rotateIconHeight / 2);
            rotateRect.bottom = (int) (y4 + rotateIconHeight / 2);

            flipRect.left = (int) (x3 - flipIconWidth / 2);
            flipRect.right = (int) (x3 + flipIconWidth / 2);
            flipRect.top = (int) (y3 - flipIconHeight / 2);
            flipRect.bottom = (int) (y3 + flipIconHeight / 2);

            // The bring-to-front handle is the size of the delete handle.
            frontRect.left = (int) (x1 - deleteIconWidth / 2);
            frontRect.right = (int) (x1 + deleteIconWidth / 2);
            frontRect.top = (int) (y1 - deleteIconHeight / 2);
            frontRect.bottom = (int) (y1 + deleteIconHeight / 2);

            // The border runs 1-2-4-3 and back to 1, tracing the quad.
            if (inEdit) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);

                canvas.drawLine(x2, y2, x4, y4, borderPaint);

                canvas.drawLine(x3, y3, x4, y4, borderPaint);

                canvas.drawLine(x3, y3, x1, y1, borderPaint);

                canvas.drawBitmap(deleteIcon, null, deleteRect, null);
                canvas.drawBitmap(rotateIcon, null, rotateRect, null);

                canvas.drawBitmap(flipIcon, null, flipRect, null);

                canvas.drawBitmap(frontIcon, null, frontRect, null);
            }
                canvas.restore();
        }

    }

    /**
     * onTouchEvent casts operationListener to ImageEditCallback, so only that type should be
     * passed.
     */
    public void setOperationListener(OperationListener operationListener) {
    	this.operationListener = operationListener;
    }

    /**
     * Invalidates so the border and handles appear or vanish on the next draw.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        this.invalidate();
    }

}

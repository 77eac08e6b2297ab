/*
 * Tracks the mean position of all pointers between successive touch events and turns its movement
 * into a pan: each accepted move adds the change of that mean to totalOffset and to the listener
 * activity's focusX and focusY, clamped to the parent layout's size. previousEvent holds a private
 * copy of the last accepted event, recycled when replaced, so each delta is measured from that
 * copy.
 */
package app.sticker;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.dalladex.babyphotoeditor.ImageEditActivity;

public class PanGestureDetector extends MultiTouchDetector {

    public static interface PanListener {

    }

    public static class DefaultPanListener implements PanListener {
    }

    /**
     * Shared by every detector as the delta when a finger is added or lifted, so delta must never
     * be modified in place.
     */
    public static final PointF zeroPoint = new PointF();

    public final PanListener listener;

    public PointF totalOffset = new PointF(), delta = new PointF();
    public PointF currentCenter, previousCenter;

    public PanGestureDetector(Context context, PanListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void updateTouchPoints(MotionEvent event) {
        super.updateTouchPoints(event);

        MotionEvent prev = previousEvent;

        currentCenter = midpoint(event);
        previousCenter = midpoint(prev);

        // Adding or lifting a finger shifts the mean without any motion, so that event contributes
        // a zero delta.
        boolean pointerAddedOrRemoved = prev.getPointerCount() != event.getPointerCount();
        delta = pointerAddedOrRemoved ? zeroPoint : new PointF(
                currentCenter.x - previousCenter.x,
                currentCenter.y - previousCenter.y);
        totalOffset.x += delta.x;
        totalOffset.y += delta.y;
    }

    /**
     * ACTION_DOWN clears state and stores a copy of the event before updating, because
     * updateTouchPoints reads previousEvent.
     */
    @Override
    public void onPointerDown(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                reset();
                previousEvent = MotionEvent.obtain(event);  // store event for later
                updateTouchPoints(event);
                break;
            case MotionEvent.ACTION_MOVE:
                gestureInProgress = true;
                break;
        }
    }

    @Override
    public void onPointerMove(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_UP:
                // fall through
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;

            case MotionEvent.ACTION_MOVE:
                updateTouchPoints(event);

                // Events whose pressure falls below about two thirds of the previous one are
                // ignored, and previousEvent is then kept, so the next delta spans from the last
                // accepted event.
                if (currentPressure / previousPressure > 0.67f) {
                    // The listener passed to the constructor must be an
                    // ImageEditActivity.DragGestureListener, or this cast fails.
                    ImageEditActivity.DragGestureListener gl = (ImageEditActivity.DragGestureListener) listener;

                    PointF translation = delta;
                    float currentX = gl.activity.focusX + translation.x;
                    gl.activity.focusX = currentX;
                    float currentY = gl.activity.focusY + translation.y;
                    gl.activity.focusY = currentY;


                    // Clamps the focus to 0 through the parent's width and height, each axis on
                    // its own, so a move past a corner clamps both.
                    if (currentX <= 0) {
                        gl.activity.focusX = 0;
                    } else if (currentX > gl.activity.parentLayout.getWidth()) {
                        gl.activity.focusX = gl.activity.parentLayout.getWidth();
                    }
                    if (currentY <= 0) {
                        gl.activity.focusY = 0;
                    } else if (gl.activity.focusY > gl.activity.parentLayout.getHeight()) {
                        gl.activity.focusY = gl.activity.parentLayout.getHeight();
                    }


                    previousEvent.recycle();
                    previousEvent = MotionEvent.obtain(event);  // store event for later
                }
                break;
        }
    }

    /**
     * Averages the coordinates of all pointers; pointers at (0,0) and (100,40) give (50,20).
     */
    public final PointF midpoint(MotionEvent event) {
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        return new PointF(x / count, y / count);
    }
}

/*
 * Turns a two-finger vertical drag into a change of ImageEditActivity's alpha. A second pointer
 * going down starts tracking unless isNearEdge rejects the touch. Each move compares the two
 * pointers' midpoint in a saved baseline event with the current one and adds the difference to
 * alpha, clamped to 0..255. Pointer up or cancel clears the state. Pressure and span values come
 * from BaseTwoPointerGestureDetector.
 */
package app.sticker;

import android.content.Context;
import android.view.MotionEvent;

import com.dalladex.babyphotoeditor.ImageEditActivity;

public class TwoPointerGestureDetector extends BaseTwoPointerGestureDetector {


    public final GestureListener listener;
    /**
     * True while a two-pointer touch is held back by isNearEdge; later moves keep re-testing it.
     */
    public boolean scrolling;
    /**
     * Midpoint Y of the two pointers in the baseline event (lastMidY) and in the latest event
     * (midY).
     */
    public float lastMidY, midY;

    public TwoPointerGestureDetector(Context context, GestureListener listener) {
        super(context);
        this.listener = listener;
    }


    /**
     * While a touch is held back, each move re-checks it, and the gesture starts once the check
     * passes. Other actions leave the state unchanged.
     */
    @Override
    public void onPointerDown(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) return;
                scrolling = isNearEdge(event);
                if (scrolling) return;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                // A copy is kept as the baseline for midpoint deltas, since the framework may
                // reuse the passed event.
                previousEvent = MotionEvent.obtain(event);
                updateTouchPoints(event);
                scrolling = isNearEdge(event);
                if (scrolling) return;
                break;
            default:
                return;
        }
        gestureInProgress = true;
    }

    @Override
    public void onPointerMove(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateTouchPoints(event);
                // Applies only when pressure is above about two thirds of the previous value and
                // the midpoint moved more than 0.5 px.
                if (currentPressure / previousPressure > 0.67f && Math.abs(midY - lastMidY) > 0.5f) {
                    ImageEditActivity.RotateGestureListener rotateGestureListener=(ImageEditActivity.RotateGestureListener)listener;

                    // Vertical two-finger drag adjusts the alpha
                    ImageEditActivity imageEditActivity = rotateGestureListener.outerActivity;
                    // A midpoint going from 300 to 312 adds 12, so alpha 250 becomes 262 and is
                    // clamped to 255. The (int) cast truncates, so alpha 100 plus 0.9 stays 100.
                    imageEditActivity.alpha = (int) (imageEditActivity.alpha + (midY - lastMidY));
                    if (imageEditActivity.alpha > 255) {
                        imageEditActivity.alpha = 255;
                    } else if (imageEditActivity.alpha < 0) {
                        imageEditActivity.alpha = 0;
                    }
                    // The baseline advances only after an applied update, so small moves add up
                    // until they pass the threshold.
                    previousEvent.recycle();
                    previousEvent = MotionEvent.obtain(event);

                }


                break;
            case MotionEvent.ACTION_POINTER_UP:
                updateTouchPoints(event);
                // Lifting either pointer clears the tracked state after one last update of the
                // points.
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
    }

    @Override
    public void reset() {
        super.reset();
        scrolling = false;
        // Zeroing both midpoints keeps a stale delta from being applied after a reset.
        lastMidY = midY = 0;
    }

    @Override
    public void updateTouchPoints(MotionEvent event) {
        super.updateTouchPoints(event);
        // lastMidY comes from the saved baseline event, so the delta covers every move since the
        // baseline was last replaced; that event must hold two pointers.
        float y0 = previousEvent.getY(0), y1 = previousEvent.getY(1);
        lastMidY = (y0 + y1) / 2;
        y0 = event.getY(0);
        y1 = event.getY(1);
        midY = (y0 + y1) / 2;
    }

    @Override
    public boolean isNearEdge(MotionEvent event) {
        // A touch the base check rejects stays rejected.
        if (super.isNearEdge(event)) return true;
        // Accept the gesture only when the two pointers lie roughly side by side
        double alpha = Math.abs(Math.atan2(currentSpanY, currentSpanX));
        // The angle of the line between the pointers must be under 0.35 rad (about 20 degrees) or
        // over 2.79 rad. Spans x=200, y=50 give about 0.24 rad and pass; a vertical pair near 1.57
        // rad is rejected.
        return !(0 <= alpha && alpha < 0.35f) && !(2.79f < alpha && alpha <= Math.PI);
    }


    /**
     * Marker interface with no methods; onPointerMove casts the instance to
     * ImageEditActivity.RotateGestureListener, so other implementations fail that cast.
     */
    public interface GestureListener {

    }

    /**
     * Empty implementation of the marker interface.
     */
    public static class GestureListenerAdapter implements GestureListener {

    }
}

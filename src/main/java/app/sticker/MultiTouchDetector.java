package app.sticker;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the touch detectors. Each event goes to onPointerDown until a gesture is in progress,
 * and to onPointerMove while one is.
 */
public abstract class MultiTouchDetector {
    public final Context context;
    /**
     * The detector's own copy of the last event it kept, recycled when replaced or reset.
     */
    public MotionEvent previousEvent;
    public float currentPressure;
    public float previousPressure;
    public boolean gestureInProgress;

    public MultiTouchDetector(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!gestureInProgress) {
            onPointerDown(action, event);
        } else {
            onPointerMove(action, event);
        }
        return true;
    }

    public abstract void onPointerDown(int action, MotionEvent event);

    public abstract void onPointerMove(int action, MotionEvent event);

    public void updateTouchPoints(MotionEvent event) {
        currentPressure = event.getPressure();
        previousPressure = previousEvent.getPressure();
    }

    public void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        gestureInProgress = false;
    }
}

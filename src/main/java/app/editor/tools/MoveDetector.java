/*
 * Tracks a one-finger drag through MultiTouchDetector's routing. A down starts the gesture and
 * keeps a copy of the event, each move reads pressures against that copy and then replaces it, and
 * up or cancel recycles the copy and ends the gesture. Other actions, such as a second finger, are
 * ignored.
 */
package app.editor.tools;

import android.content.Context;
import android.view.MotionEvent;

import app.sticker.MultiTouchDetector;

/**
 * Follows a one-finger move from its first finger down to its last finger up.
 */
public class MoveDetector extends MultiTouchDetector {

    public static class MoveListener {
    }

    public final MoveListener listener;

    public MoveDetector(Context context, MoveListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onPointerDown(int action, MotionEvent event) {
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
            previousEvent = MotionEvent.obtain(event);
            gestureInProgress = true;
        }
    }

    @Override
    public void onPointerMove(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                updateTouchPoints(event);
                // updateTouchPoints reads the old copy's pressure first, so the copy is recycled
                // only after that read.
                previousEvent.recycle();
                previousEvent = MotionEvent.obtain(event);
                break;
        }
    }
}

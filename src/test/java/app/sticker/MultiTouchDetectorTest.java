/*
 * Checks MultiTouchDetector's dispatch. While no gesture is in progress, events go to
 * onPointerDown; once the subclass sets gestureInProgress, they go to onPointerMove until reset.
 * reset clears the gesture and recycles previousEvent. The anonymous subclass logs each callback
 * with the action it received, and the final list traces the whole event sequence.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchDetectorTest {

    @Test
    public void eventsGoToPointerDownUntilAGestureStartsAndToPointerMoveUntilReset() {
        final List<String> calls = new ArrayList<>();
        // Starts a gesture at the second finger, as the two-finger detectors do.
        MultiTouchDetector detector = new MultiTouchDetector(RuntimeEnvironment.getApplication()) {
            @Override
            public void onPointerDown(int action, MotionEvent event) {
                calls.add("down " + action);
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    previousEvent = MotionEvent.obtain(event);
                    gestureInProgress = true;
                }
            }

            @Override
            public void onPointerMove(int action, MotionEvent event) {
                calls.add("move " + action);
            }
        };
        // Puts pointer index 1 into the action bits; the logged actions show the index is masked
        // off before the callbacks get them.
        int secondFinger = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_DOWN | secondFinger, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | secondFinger};
        for (int action : actions) {
            // onTouchEvent must report every event as handled.
            assertTrue(detector.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0)));
        }
        // Kept so that, after reset, the test can show this same event was recycled.
        MotionEvent kept = detector.previousEvent;
        detector.reset();
        assertFalse(detector.gestureInProgress);
        assertNull(detector.previousEvent);
        // A recycled event is the next one handed out.
        assertSame(kept, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // After reset the move goes back to onPointerDown, giving the final down 2.
        detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        // DOWN 0 and MOVE 2 go to down; POINTER_DOWN 5 goes to down and starts the gesture; MOVE 2
        // and POINTER_UP 6 then go to move.
        assertEquals(Arrays.asList("down 0", "down 2", "down 5", "move 2", "move 6", "down 2"), calls);
    }
}
